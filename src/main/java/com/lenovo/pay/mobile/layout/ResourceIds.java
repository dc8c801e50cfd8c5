/*
 * Holds two public, mutable static integer ids with fixed initial values.
 */
package com.lenovo.pay.mobile.layout;

public final class ResourceIds {
    public static int idPrimary = 2131361792;
    public static int idSecondary = 143165712;
}
