package com.lenovo.lsf.telephony;

import java.lang.reflect.Method;

/**
 * Calls methods by name through reflection. Every failure (missing class or method, an exception
 * thrown inside the call) gives null, so callers can fall through to their next source.
 */
public final class ReflectionHelper {

    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = target.getClass().getMethod(methodName, types);
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
