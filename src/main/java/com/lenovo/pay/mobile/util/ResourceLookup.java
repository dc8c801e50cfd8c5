/*
 * Looks up resource ids by name and type within the context's own package through
 * Resources.getIdentifier. Each public method fixes one type, such as layout or drawable. A null
 * context or name gives -1 without a lookup, while an unknown name gives 0, the getIdentifier
 * not-found value.
 */
package com.lenovo.pay.mobile.util;

import android.content.Context;

public final class ResourceLookup {

    /**
     * Rechecks context and type, so the shared lookup also returns -1 when reached with either one
     * null.
     */
    private static int getIdentifier(Context context, String type, String name) {
        return (context != null && type != null) ? context.getResources().getIdentifier(name, type, context
                .getPackageName()) : -1;
    }

    public static int getId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier(context, "id", name);
    }

    public static int getStringId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier(context, "string", name);
    }

    public static int getLayoutId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier(context, "layout", name);
    }

    public static int getDrawableId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier(context, "drawable", name);
    }

    public static int getColorId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier(context, "color", name);
    }

    public static int getArrayId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier(context, "array", name);
    }

    public static int getAnimId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier(context, "anim", name);
    }
}
