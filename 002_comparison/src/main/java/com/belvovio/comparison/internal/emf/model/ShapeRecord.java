/*
 * Holds two integers and a ShapeData reference. The integers have only setters, so they cannot be
 * read back through this class.
 */
package com.belvovio.comparison.internal.emf.model;

public class ShapeRecord extends ShapeBase {

    private int first;
    private int second;
    private ShapeData data;

    // region Properties

    public final void setFirst(int value) {
        first = value;
    }

    public final void setSecond(int value) {
        second = value;
    }

    public final ShapeData getData() {
        return data;
    }

    public final void setData(ShapeData value) {
        data = value;
    }

    // endregion
}
