/*
 * Holds drawing parameters as private fields that the constructor sets to fixed starting values.
 */
package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.core.engine.rendering.common.colors.Matrix;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;

/**
 * Holds current drawing context parameters.
 */
public class GraphicsState implements Cloneable {
    /**
     * Starts with a new Matrix and DeviceGray for both stroke and fill colour spaces. Both colours
     * are the default named colour, with full stroke alpha, unit line width and flatness, and a
     * miter limit of 10, the PDF default.
     */
    public GraphicsState() {
        this.matrix = new Matrix();
        this.strokeColorSpace = ColorSpace2.deviceGray();
        this.fillColorSpace = ColorSpace2.deviceGray();
        this.strokeColor = NamedColor.DEFAULT;
        this.fillColor = NamedColor.DEFAULT;
        this.strokeAlpha = 1;
        this.lineWidth = 1;
        this.flatness = 1;
        this.miterLimit = 10;
    }

    private Matrix matrix;
    private ColorSpace2 strokeColorSpace;
    private ColorSpace2 fillColorSpace;
    private NamedColor strokeColor;
    private NamedColor fillColor;
    private float strokeAlpha;
    private float lineWidth;
    private float flatness;
    private float miterLimit;

}
