package com.belvovio.comparison.internal.fields2;

/**
 * provides information about one column in a document.
 */
public class ColumnFormat implements Cloneable {
    /**
     * Both values are stored in twips. The public getters return points, so a raw width of 1440
     * reads as 72.0.
     */
    private int width;
    private int spaceAfter;

    ColumnFormat() {
    }

    /**
     * Specifies the width of the column.
     * @return Read-only double.
     */
    public double getWidth() {
        return this.width / 20.0;
    }

    /**
     * Specifies the space after the column.
     * @return Read-only double.
     */
    public double getSpaceAfter() {
        return this.spaceAfter / 20.0;
    }

    ColumnFormat copy() {
        return (ColumnFormat) this.memberwiseClone();
    }

    int getRawWidth() {
        return this.width;
    }

    void setRawWidth(int value) {
        this.width = value;
    }

    int getRawSpaceAfter() {
        return this.spaceAfter;
    }

    void setRawSpaceAfter(int value) {
        this.spaceAfter = value;
    }

    /**
     * Cannot throw while the class implements Cloneable. Both fields are primitives, so a copy
     * shares nothing with its source.
     */
    protected Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
