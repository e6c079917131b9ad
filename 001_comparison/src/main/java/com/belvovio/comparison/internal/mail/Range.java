/*
 * A NumberingLevel that stores a width and passes listId to the inherited setListId.
 */
package com.belvovio.comparison.internal.mail;

public final class Range extends NumberingLevel {
    private int width;

    public Range(int width, int listId) {
        this.setWidth(width);
        this.setListId(listId);
    }

    public final void setWidth(int newValue) {
        this.width = newValue;
    }
}
