/*
 * Typeface attribute holding one double spacing value, fixed at construction since the field is
 * final and has no setter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.spacing;

import com.belvovio.comparison.internal.core.engine.document.typeface.attributes.TypefaceAttribute;

public class Spacing extends TypefaceAttribute
{
    private final double spacing;
    public Spacing()
    {
        this(11.5);
    }
    public Spacing(double spacing)
    {
        this.spacing = spacing;
    }
    public double getSpacing()
    {
        return spacing;
    }
    /**
     * Factory for the default instance, so getSpacing on its result returns 11.5.
     */
    public static Spacing createSpacing()
    {
        return new Spacing();
    }
}
