package com.ixsalia.util;

import android.content.Context;

public class MResource {
    /**
     * Reflects on <package>.R, e.g. ("drawable", "icon") reads R.drawable.icon. Returns 0 when the
     * R class, type or field is missing.
     */
    public static int getResourceId(Context context, String typeName, String resName) {
        String packageName = context.getPackageName();
        Class<?> c = null;
        Class<?>[] f = null;
        try {
            f = Class.forName(packageName + ".R").getClasses();
            for (int i = 0; i < f.length; i++) {
                // Nested class names look like "pkg.R$drawable", so part [1] is the type name.
                if (f[i].getName().split("\\$")[1].equals(typeName)) {
                    c = f[i];
                    break;
                }
            }
            // The field is static, so the object argument is ignored.
            if (c != null) return c.getField(resName).getInt(c);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
