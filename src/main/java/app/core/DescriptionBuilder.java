/*
 * Keeps a chain of cells behind a fixed head cell and prints their values in chain order; with no
 * cells toString gives "Name{}", and cells holding 1 and x give "Name{1, x}".
 */
package app.core;

import common.Cell;

// Builds "Name{value, value}" from the cells appended after head.
public final class DescriptionBuilder {
    private final String className;
    /**
     * The head is never printed, since printing starts at head.next.
     */
    private final Cell head = new Cell(27, false);
    /**
     * Starts at head, so the first cell added is linked right behind it.
     */
    public Cell tail = head;

    public DescriptionBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(className).append('{');
        String separator = "";
        for (Cell cell = head.next; cell != null; cell = cell.next) {
            builder.append(separator).append(cell.value);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
