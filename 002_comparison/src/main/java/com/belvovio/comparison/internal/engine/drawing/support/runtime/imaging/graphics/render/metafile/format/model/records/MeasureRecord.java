/*
 * FlaggedRecord whose height and width codes are fixed by hasFlag(14): 28 when isExtended() is
 * true and 36 otherwise. The getters return that number and the setters accept only it. It also
 * stores float width and height values and a live PointList.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.streams.PointList;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.io.InvalidValueException;

public class MeasureRecord extends FlaggedRecord {
    private PointList points = new PointList();
    private float width;
    private float height;

    public MeasureRecord(Operation a) {
        super(a);
    }

    @Override
    public int getHeight() {
        // Computed on each call, so changing position 14 switches the result between 28 and 36
        // without any setter call.
        return (isExtended() ? 28 : 36);
    }

    @Override
    public void setHeight(int value) {
        // With isExtended() true only 28 passes, and with it false only 36; any other value, such
        // as 30, throws InvalidValueException.
        if ((isExtended() && value == 28)
                || (!isExtended() && value == 36)) {
            super.setWidthCode(value);
        } else {
            throw new InvalidValueException("Invalid value");
        }
    }

    public final boolean isExtended() {
        return hasFlag(14);
    }

    @Override
    public int getWidthCode() {
        return (isExtended() ? 28 : 36);
    }

    @Override
    public void setWidthCode(int value) {
        if ((isExtended() && value == 28)
                || (!isExtended() && value == 36)) {
            super.setWidthCode(value);
        } else {
            throw new InvalidValueException("Invalid value");
        }
    }

    public final float getWidth() {
        return this.width;
    }

    public final void setWidth(float width) {
        this.width = width;
    }

    /**
     * Returns the stored float, not the 28 or 36 code from getHeight.
     */
    public final float getHeightValue() {
        return this.height;
    }

    public final void setHeightValue(float height) {
        this.height = height;
    }

    public final PointList getPoints() {
        return this.points;
    }

    public final void copyPointsTo(PointList points) {
        points.copyFrom(this.points);
    }
}
