/*
 * Has one constant, DEFAULT, which FieldTagImpl carries next to its tag.
 */
package app.core;

public enum NumberEncoding {
    DEFAULT
}
