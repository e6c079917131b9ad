/*
 * Holds a stroke width and a line style byte, set only through the two setters.
 */
package com.belvovio.comparison.internal.shapes;

class StrokeStyle extends StyleBase {
    private float strokeWidth;
    private byte lineStyle;


    public void setStrokeWidth(float t) {
        this.strokeWidth = t;
    }


    public void setLineStyle(byte t) {
        this.lineStyle = t;
    }
}
