// Stand-in for one border line of the engine's formatting: style, width and color.
package com.belvovio.comparison.internal.css;

import java.awt.Color;

public class K {
    int lineStyle;
    double lineWidth;
    Color color = new Color(0, 0, 0, 0);

    public double getLineWidth() { return lineWidth; }
    public void setLineWidth(double value) { lineWidth = value; }
    public Color getColor() { return color; }
    public void setColor(Color value) { color = value; }
    /** Line style: 0 none, 1 single ... */
    public void aj(int value) { lineStyle = value; }

    void copyFrom(K source) {
        lineStyle = source.lineStyle;
        lineWidth = source.lineWidth;
        color = source.color;
    }
}
