/*
 * Typeface attribute holding a line width that is fixed at construction; both the no-argument
 * constructor and createStroke give 9.0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.strokes;

import com.belvovio.comparison.internal.core.engine.document.typeface.attributes.TypefaceAttribute;

public class Stroke2 extends TypefaceAttribute
{
    @SuppressWarnings("unused")
	private final double lineWidth;
    public Stroke2()
    {
        this(9.0);
    }
    public Stroke2(double lineWidth)
    {
        this.lineWidth = lineWidth;
    }
    /**
     * Each call builds a new instance through the no-argument constructor.
     */
    public static Stroke2 createStroke()
    {
        return new Stroke2();
    }
}
