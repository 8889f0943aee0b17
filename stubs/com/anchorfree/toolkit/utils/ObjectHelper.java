// Stand-in for the host toolkit's ObjectHelper: only the null check the module calls.
package com.anchorfree.toolkit.utils;

public final class ObjectHelper {
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
