/*
 * An immutable pair of a field tag and its number encoding, returned unchanged by the two FieldTag
 * accessors.
 */
package app.core;

public final class FieldTagImpl implements FieldTag {
    private final int tag;
    private final NumberEncoding encoding;

    public FieldTagImpl(int tag, NumberEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public NumberEncoding encoding() {
        return encoding;
    }
}
