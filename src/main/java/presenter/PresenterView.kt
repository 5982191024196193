package presenter

/**
 * MVP View 层通用接口
 *
 * 所有 View 实现此接口，供 P 层通过统一接口向 View 发送消息
 */
interface PresenterView {
    /**
     * Takes a string resource id, while showError takes ready text.
     */
    fun showMessageRes(stringRes: Int)
    fun showError(message: String)
}
