/*
 * Singleton ValueEncoder whose reject never returns normally, throwing via
 * EncodingUtils.unsupported. Loading the class creates INSTANCE and then builds FieldTag
 * descriptors numbered 1, 2 and 3, each with default number encoding.
 */
package app.core;

import base.EncodingUtils;
import encoding.ValueEncoder;

public final class ClassRegistry3 implements ValueEncoder{

public static final ClassRegistry3 INSTANCE = new ClassRegistry3();

@Override
public final void reject(Object value, Object context) {
        throw EncodingUtils.unsupported(value);
}

static {
        // Each tag gets its own build call; an exception from any of them makes class
        // initialization fail.
        FieldTagImpl tag1 = new FieldTagImpl(1, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag1));
        FieldTagImpl tag2 = new FieldTagImpl(2, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag2));
        FieldTagImpl tag3 = new FieldTagImpl(3, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag3));
}
}
