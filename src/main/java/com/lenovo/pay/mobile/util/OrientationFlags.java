/*
 * Holds one mutable static landscape-orientation flag shared across the process.
 */
package com.lenovo.pay.mobile.util;

public final class OrientationFlags {
    /**
     * Starts false until some caller assigns it directly.
     */
    public static boolean landscape = false;
}
