/*
 * Holds x and y value arrays with two scale factors, exposed as PointLike.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class CurveData implements PointLike {
    private double[] xValues;
    private double[] yValues;
    private double scaleX;
    private double scaleY;

    public CurveData(double[] xValues, double[] yValues, double scaleX, double scaleY) {
        // Each non-null array is stored through DoubleArrayUtil.copy. A null argument leaves that
        // field null.
        if (xValues != null) {
            this.xValues = DoubleArrayUtil.copy(xValues);
        }

        if (yValues != null) {
            this.yValues = DoubleArrayUtil.copy(yValues);
        }

        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
