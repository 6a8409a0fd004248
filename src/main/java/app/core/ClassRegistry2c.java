/*
 * Singleton ValueEncoder whose reject always ends in a throw from EncodingUtils.unsupported. When
 * the class loads, INSTANCE is created first, then FieldTag descriptors 1 and 2 are built in that
 * order with default number encoding.
 */
package app.core;

import base.EncodingUtils;
import encoding.ValueEncoder;

public final class ClassRegistry2c implements ValueEncoder{

public static final ClassRegistry2c INSTANCE = new ClassRegistry2c();

@Override
public final void reject(Object value, Object context) {
        throw EncodingUtils.unsupported(value);
}

static {
        FieldTagImpl tag1 = new FieldTagImpl(1, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag1));
        FieldTagImpl tag2 = new FieldTagImpl(2, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag2));
}
}
