// Stand-in for the host toolkit's ClassSpec: names a class that the host instantiates later.
package com.anchorfree.toolkit.clz;

import java.io.Serializable;
import java.lang.reflect.Constructor;

public final class ClassSpec<T> implements Serializable {
    private final Class<T> clazz;

    private ClassSpec(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T> ClassSpec<T> createClassSpec(Class<T> clazz) {
        return new ClassSpec<>(clazz);
    }

    public T create(Object... args) throws ReflectiveOperationException {
        for (Constructor<?> constructor : clazz.getConstructors()) {
            if (constructor.getParameterCount() == args.length) {
                return clazz.cast(constructor.newInstance(args));
            }
        }
        throw new NoSuchMethodException(clazz.getName());
    }
}
