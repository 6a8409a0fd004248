package app.core;

// The tag and number encoding of an encoded field.
public interface FieldTag {
    int tag();

    NumberEncoding encoding();
}
