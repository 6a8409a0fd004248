package common;

// A link of a singly linked list.
public final class Cell {
    public final int kind;
    public final boolean named;
    public Object value;
    public Cell next;

    public Cell(int kind, boolean named) {
        this.kind = kind;
        this.named = named;
    }
}
