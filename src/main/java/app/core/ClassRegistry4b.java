/*
 * Singleton ValueEncoder: reject never returns normally, since it throws via
 * EncodingUtils.unsupported. Loading the class creates INSTANCE and then builds four FieldTag
 * descriptors, numbered 1 to 4, each with default number encoding.
 */
package app.core;

import base.EncodingUtils;
import encoding.ValueEncoder;

public final class ClassRegistry4b implements ValueEncoder{

public static final ClassRegistry4b INSTANCE = new ClassRegistry4b();

@Override
public final void reject(Object value, Object context) {
        throw EncodingUtils.unsupported(value);
}

static {
        // Each build call is separate and runs in ascending tag order; an exception in any one
        // stops class initialization.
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
