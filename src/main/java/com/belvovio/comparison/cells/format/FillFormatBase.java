/*
 * Abstract read-only contract for a fill's appearance as a CellElement: fore and back colors,
 * separate red, green and blue components, pattern and gradient details, and flags for visibility,
 * transparency and rotation, with every value supplied by subclasses.
 */
package com.belvovio.comparison.cells.format;

import com.belvovio.comparison.cells.model2.CellElement;

import java.awt.Color;

public abstract class FillFormatBase implements CellElement {
    public abstract Color getForeColor();
    public abstract Color getBackColor();
    public abstract boolean isPatterned();
    public abstract String getPatternName();
    public abstract int getRed();
    public abstract int getGreen();
    public abstract int getBlue();
    public abstract int getStyle();
    public abstract boolean isVisible2();
    public abstract boolean isTransparent();
    public abstract boolean isGradient();
    public abstract String getGradientStyle();
    public abstract boolean isRotated();
}
