// Stand-in for the host SDK's DepsLocator: one shared instance per type.
package unified.vpn.sdk;

import java.util.HashMap;
import java.util.Map;

public class DepsLocator {
    private static final DepsLocator INSTANCE = new DepsLocator();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static DepsLocator instance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> type, T instance) {
        instances.put(type, instance);
    }

    public synchronized <T> T provide(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Nothing registered for " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
