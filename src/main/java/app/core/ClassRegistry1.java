/*
 * Singleton ValueEncoder whose reject never returns normally, always throwing via
 * EncodingUtils.unsupported. Loading the class builds one FieldTag descriptor, number 1, with
 * default number encoding.
 */
package app.core;

import base.EncodingUtils;
import encoding.ValueEncoder;

public final class ClassRegistry1 implements ValueEncoder{

public static final ClassRegistry1 INSTANCE = new ClassRegistry1();

@Override
public final void reject(Object value, Object context) {
        throw EncodingUtils.unsupported(value);
}

static {
        FieldTagImpl tag1 = new FieldTagImpl(1, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag1));
}
}
