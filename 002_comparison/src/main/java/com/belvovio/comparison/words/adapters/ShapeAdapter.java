/*
 * Adapts an em source to the ShapeFormat contract. Fill, stroke, size and rotation are read
 * straight from the source itself rather than through an intermediate accessor, and none of the
 * getters declare checked exceptions.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.internal.fields2.em;
import com.belvovio.comparison.words.contracts.formats.ShapeFormat;

public class ShapeAdapter implements ShapeFormat {
    private final em shapeSource;

    public ShapeAdapter(em shapeSource) {
        this.shapeSource = shapeSource;
    }

    /**
     * The two color getters do not return the source's value directly. Each passes it to the
     * static a_2.g and returns what that gives, which is the type ShapeFormat requires.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.ms.a.c.a_2 getFillColor() {
        return com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(shapeSource.getFillColor());
    }

    @Override
    public com.belvovio.comparison.internal.c.a.ms.a.c.a_2 getStrokeColor() {
        return com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(shapeSource.getStrokeColor());
    }

    @Override
    public boolean getFilled() {
        return shapeSource.getFilled();
    }

    @Override
    public boolean getStroked() {
        return shapeSource.getStroked();
    }

    @Override
    public double getStrokeWeight() {
        return shapeSource.getStrokeWeight();
    }

    @Override
    public double getWidth() {
        return shapeSource.getWidth();
    }

    @Override
    public double getHeight() {
        return shapeSource.getHeight();
    }

    @Override
    public double getRotation() {
        return shapeSource.getRotation();
    }
}
