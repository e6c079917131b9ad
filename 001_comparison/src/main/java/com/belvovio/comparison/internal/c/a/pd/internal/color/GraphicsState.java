package com.belvovio.comparison.internal.c.a.pd.internal.color;

import com.belvovio.comparison.internal.pdf.TextRenderMode;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ColorSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.paths.DashPattern;

/**
 * Stroke and fill colors are readable here, but only the stroke color can be replaced through this
 * interface.
 */
public interface GraphicsState extends GraphicsBase {
    /**
     * Gets or sets the width of the line.
     *
     * @return The width of the line.
     */
    double getLineWidth();

    void setLineWidth(double value);

    /**
     * Gets or sets the miter limit.
     * @return The miter limit.
     */
    double getMiterLimit();

    void setMiterLimit(double value);

    /**
     * Gets or sets the dash phase.
     *
     * @return The dash phase.
     */
    double getDashPhase();

    void setDashPhase(double value);

    /**
     * Gets or sets the dash pattern.
     *
     * @return The dash pattern.
     */
    DashPattern getDashPattern();

    void setDashPattern(DashPattern value);

    /**
     * The opacity range is not constrained by this interface.
     */
    double getOpacity();
    void setOpacity(double value);


    TextRenderMode getLineCap();
    void setLineCap(TextRenderMode value);


    double getFlatness();
    void setFlatness(double value);


    double getLineJoin();
    void setLineJoin(double value);

    ColorSpec getStrokeColor();

    ColorSpec getFillColor();

    Object getTag();
    void setTag(Object value);
    /**
     * Unlike the other setters, this returns a ColorSpec rather than void.
     */
    ColorSpec setStrokeColor(ColorSpec color);
}
