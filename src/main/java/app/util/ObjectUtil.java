package app.util;

public final class ObjectUtil {

    /**
     * 判断两个对象是否相等
     *
     * @return true if the arguments are equal to each other and false
     * otherwise.
     */
    public static boolean isEqual(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    /**
     * 检查指定对象的引用不为空
     *
     * @return non-null reference that was validated
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

}
