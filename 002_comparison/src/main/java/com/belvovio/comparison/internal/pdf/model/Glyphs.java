package com.belvovio.comparison.internal.pdf.model;

import com.belvovio.comparison.internal.core.shared.pdf.engine.layout.NodeUtils;

/**
 * Container for common glyphs information.
 */
public class Glyphs extends Node2
{
    private Font2 font;
    private Color2 color;
    // origin of the string
    private Point2 origin;
    // bounding box of the string
    private Bounds bounds;
    // coordinate system the origin is given in
    NodeUtils.CoordinateSystem mode;
    private String text;

    /**
     * Creates object with specified parameters.
     * 
     * @param font
     *            - Text style.
     * @param color
     *            - Text color.
     * @param origin
     *            - Text origin.
     * @param text
     *            - Text value.
     * @param bounds
     *            - Container width and height.
     */
    public Glyphs(Font2 font, Color2 color, Point2 origin, String text, Bounds bounds, NodeUtils.CoordinateSystem mode)
    {
        this.font = font;
        this.color = color;
        this.origin = origin;
        this.text = text;
        this.bounds = bounds;
        // Any mode other than Decartes, including null, takes the Screen branch in getAscent and
        // getDescent.
        this.mode = mode;
    }

    /**
     * Gets text style.
     * 
     * @return Text style.
     */
    public Font2 getFont()
    {
        return this.font;
    }

    /**
     * Gets text color.
     * 
     * @return Text color.
     */
    public Color2 getColor()
    {
        return this.color;
    }

    /**
     * Gets text origin.
     * 
     * @return Text origin.
     */
    public Point2 getOrigin()
    {
        return this.origin;
    }

    /**
     * Gets text value.
     * 
     * @return Text value.
     */
    public String getText()
    {
        return this.text;
    }

    /**
     * Gets glyphs' bounds.
     */
    public Bounds getBounds()
    {
        return this.bounds;
    }

    // In the Decartes system y grows upwards, so the ascent is added to the baseline;
    // in the Screen system y grows downwards, so it is subtracted.
    public float getAscent()
    {
        return this.origin.y + (mode == NodeUtils.CoordinateSystem.Decartes ? this.font.getAscent() : -this.font.getAscent());
    }

    public float getDescent()
    {
        // This mirrors getAscent. For origin.y = 100 and descent 3, the result is 97 in Decartes
        // mode and 103 in Screen mode. Both getters need non-null origin and font.
        return this.origin.y + (mode == NodeUtils.CoordinateSystem.Decartes ? -this.font.getDescent() : this.font.getDescent());
    }

    public float getX()
    {
        // This is the left edge of the string's origin; origin must be non-null.
        return this.origin.x;

    }

    @Override
    public String toString()
    {
        return "ApsGlyphs [mOrigin=" + this.origin + ", mText=" + this.text + "]";
    }
}
