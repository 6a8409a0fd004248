/*
 * Singleton ValueEncoder: reject never returns normally, since it throws via
 * EncodingUtils.unsupported. On class load, after INSTANCE is created, FieldTag descriptors
 * numbered 1 and 2 are built, each with default number encoding.
 */
package app.core;

import base.EncodingUtils;
import encoding.ValueEncoder;

public final class ClassRegistry2b implements ValueEncoder{

public static final ClassRegistry2b INSTANCE = new ClassRegistry2b();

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
