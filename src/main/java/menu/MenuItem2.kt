package menu

/**
 * One entry of a menu grid: either a page (id, url) or a screen (activityClass). isPermitted says
 * whether the user may open it; isPro marks an entry of the paid edition, which shows a badge and
 * sends an expired trial account to the introduction page.
 */
class MenuItem2(
    val id: Long,
    val url: String,
    val title: String,
    val iconRes: Int,
    val isPermitted: Boolean = true,
    val isPro: Boolean = false,
    val description: String = ""
) {
    lateinit var activityClass: Class<*>

    constructor(activityClass: Class<*>, title: String, iconRes: Int, isPermitted: Boolean = true) :
            this(0L, "", title, iconRes, isPermitted) {
        this.activityClass = activityClass
    }
}
