package base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EncodingUtils {
    // Every field descriptor built so far, in build order.
    public static final List<Map<Class<?>, Object>> descriptors = Collections.synchronizedList(new ArrayList<>());

    // A field descriptor carrying one property under its type.
    public static Map<Class<?>, Object> descriptor(Class<?> type, Object property) {
        return Collections.singletonMap(type, property);
    }

    public static Map<Class<?>, Object> build(Map<Class<?>, Object> descriptor) {
        descriptors.add(descriptor);
        return descriptor;
    }

    public static RuntimeException unsupported(Object value) {
        return new IllegalArgumentException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
