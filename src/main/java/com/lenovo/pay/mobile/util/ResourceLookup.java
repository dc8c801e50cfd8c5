package com.lenovo.pay.mobile.util;

import android.content.Context;

public final class ResourceLookup {

    private static int getIdentifier2(Context context, String type, String name) {
        return (context != null && type != null) ? context.getResources().getIdentifier(name, type, context
                .getPackageName()) : -1;
    }

    public static int getId(Context context, String str) {
        return (context == null || str == null) ? -1 : getIdentifier2(context, "id", str);
    }

    public static int getStringId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier2(context, "string", name);
    }

    public static int getLayoutId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier2(context, "layout", name);
    }

    public static int getDrawableId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier2(context, "drawable", name);
    }

    public static int getColorId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier2(context, "color", name);
    }

    public static int getArrayId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier2(context, "array", name);
    }

    public static int getAnimId(Context context, String name) {
        return (context == null || name == null) ? -1 : getIdentifier2(context, "anim", name);
    }
}
