/*
 * Looks up a resource ID by name through reflection on the app's R class, whose name is built from
 * the context's package name. It finds the nested class for the type, reads the named static int
 * field, and returns 0 when the class, type or field is not found.
 */
package com.ixsalia.util;

import android.content.Context;

public class MResource {
    public static int getResourceId(Context context, String typeName, String resName) {
        String packageName = context.getPackageName();
        Class<?> typeClass = null;
        Class<?>[] rClasses = null;
        try {
            rClasses = Class.forName(packageName + ".R").getClasses();
            for (int i = 0; i < rClasses.length; i++) {
                // Nested names look like "pkg.R$layout", so index 1 after splitting on "$" is
                // "layout". The match is exact and case-sensitive.
                if (rClasses[i].getName().split("\\$")[1].equals(typeName)) {
                    typeClass = rClasses[i];
                    break;
                }
            }
            // The field is static, so the argument to getInt is not used. An unknown type skips
            // this line and falls through to 0.
            if (typeClass != null) return typeClass.getField(resName).getInt(typeClass);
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
        // 0 is also what Resources.getIdentifier returns for a missing resource, so callers must
        // treat 0 as not found.
        return 0;
    }

}
