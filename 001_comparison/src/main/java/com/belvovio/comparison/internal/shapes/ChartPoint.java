/*
 * Holds one chart point as a type byte, a float position and a color; the color goes in and out
 * through ColorRef.copy().
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.drawing.ColorRef;

public final class ChartPoint implements ChartPointItem
{
    private byte pointType;
    private float position;
    private ColorRef pointColor = new ColorRef();
    
    @Override
    public final byte getPointType() {
        return this.pointType;
    }
    
    public final void setPointType(final byte value) {
        this.pointType = value;
    }
    
    @Override
    public final float getPosition() {
        return this.position;
    }
    
    ColorRef getPointColorCopy() {
        return this.pointColor.copy();
    }
    
    void setPointColor(final ColorRef value) {
        this.pointColor = value.copy();
    }
    
    /**
     * Without an explicit color, the point takes a copy of ChartPointCollection.DEFAULT_COLOR_A.
     */
    ChartPoint(final byte type, final float position) {
        this.position = position;
        this.setPointType(type);
        this.setPointColor(ChartPointCollection.DEFAULT_COLOR_A.copy());
    }
    
    /**
     * The color is copied here and copied again inside setPointColor.
     */
    ChartPoint(final byte type, final float position, final ColorRef color) {
        this.position = position;
        this.setPointType(type);
        this.setPointColor(color.copy());
    }
}
