/*
 * Singleton ValueEncoder whose reject always ends in a throw from EncodingUtils.unsupported. When
 * the class loads, INSTANCE is created first, then FieldTag descriptors 1, 2, 3 and 4 are built in
 * turn with default number encoding.
 */
package app.core;

import base.EncodingUtils;
import encoding.ValueEncoder;

public final class ClassRegistry4c implements ValueEncoder{

public static final ClassRegistry4c INSTANCE = new ClassRegistry4c();

@Override
public final void reject(Object value, Object context) {
        throw EncodingUtils.unsupported(value);
}

static {
        // A build that throws makes class initialization fail, so INSTANCE would never become
        // usable.
        FieldTagImpl tag1 = new FieldTagImpl(1, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag1));
        FieldTagImpl tag2 = new FieldTagImpl(2, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag2));
        FieldTagImpl tag3 = new FieldTagImpl(3, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag3));
        FieldTagImpl tag4 = new FieldTagImpl(4, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag4));
}
}
