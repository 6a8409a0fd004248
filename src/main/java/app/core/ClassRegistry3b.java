/*
 * Singleton ValueEncoder whose reject never returns normally, throwing via
 * EncodingUtils.unsupported. Class loading creates INSTANCE first, then builds FieldTag
 * descriptors 1, 2 and 3 in ascending order, all with default number encoding.
 */
package app.core;

import base.EncodingUtils;
import encoding.ValueEncoder;

public final class ClassRegistry3b implements ValueEncoder{

public static final ClassRegistry3b INSTANCE = new ClassRegistry3b();

@Override
public final void reject(Object value, Object context) {
        throw EncodingUtils.unsupported(value);
}

static {
        // If any build call throws, initializing the class fails and INSTANCE cannot be used.
        FieldTagImpl tag1 = new FieldTagImpl(1, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag1));
        FieldTagImpl tag2 = new FieldTagImpl(2, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag2));
        FieldTagImpl tag3 = new FieldTagImpl(3, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag3));
}
}
