/*
 * Holds one alpha value, fixed when the object is built, and returns it from the overridden
 * getAlpha.
 */
package com.belvovio.comparison.internal.core.office.shapes;

public class AlphaColor extends ColorFormatBase implements BaseArtifact
{
    private final float alpha;

    @Override
    public float getAlpha()
    {
        return this.alpha;
    }

    AlphaColor(float f)
    {
        this.alpha = f;
    }

}
