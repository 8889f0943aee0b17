// Stand-in for the host toolkit's ObjectHelper: only the null check the module calls.
package com.anchorfree.toolkit.utils;

public final class ObjectHelper {
    public static <T> T requireNonNull(T value) {
        return java.util.Objects.requireNonNull(value);
    }
}
