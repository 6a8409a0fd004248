/*
 * Singleton ValueEncoder whose reject never returns normally, throwing via
 * EncodingUtils.unsupported for the value. Static initializers run in textual order, so INSTANCE
 * is created before the nine FieldTag descriptors are built.
 */
package app.core;

import base.EncodingUtils;
import encoding.ValueEncoder;

public final class ClassRegistry9 implements ValueEncoder{

public static final ClassRegistry9 INSTANCE = new ClassRegistry9();

@Override
public final void reject(Object value, Object context) {
        throw EncodingUtils.unsupported(value);
}

static {
        // Tags 1 through 9 are built one at a time in ascending order, each wrapped in a
        // FieldTagImpl with NumberEncoding.DEFAULT and passed through EncodingUtils.descriptor
        // before build. To add a tag, repeat the same pair of lines with the next number. If any
        // build call throws, initializing the class fails and INSTANCE cannot be used.
        FieldTagImpl tag1 = new FieldTagImpl(1, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag1));
        FieldTagImpl tag2 = new FieldTagImpl(2, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag2));
        FieldTagImpl tag3 = new FieldTagImpl(3, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag3));
        FieldTagImpl tag4 = new FieldTagImpl(4, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag4));
        FieldTagImpl tag5 = new FieldTagImpl(5, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag5));
        FieldTagImpl tag6 = new FieldTagImpl(6, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag6));
        FieldTagImpl tag7 = new FieldTagImpl(7, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag7));
        FieldTagImpl tag8 = new FieldTagImpl(8, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag8));
        // Last of the nine; numbering is contiguous from 1 with no gaps.
        FieldTagImpl tag9 = new FieldTagImpl(9, NumberEncoding.DEFAULT);
        EncodingUtils.build(EncodingUtils.descriptor(FieldTag.class, tag9));
}
}
