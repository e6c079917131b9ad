package com.belvovio.comparison.internal.pdf.model;

/**
 * Artifact that is rendered as a solid fill.
 */
public class SolidFill extends Artifact
{
    private com.belvovio.comparison.internal.pdf.model.Color2 Fill;

    /**
     * Gets fill color.
     */
    public com.belvovio.comparison.internal.pdf.model.Color2 getFill()
    {
        return Fill;
    }

    /**
     * Sets fill color.
     * 
     * @param value
     */
    public void setFill(com.belvovio.comparison.internal.pdf.model.Color2 value)
    {
        // The value goes through checkNotNull before it is stored. The constructor uses this
        // setter, so new instances get the same check.
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(value, "value");
        Fill = value;
    }

    /**
     * Initializes a new instance of the SolidFill class. @param fill set fill.
     */
    public SolidFill(com.belvovio.comparison.internal.pdf.model.Color2 fill)
    {
        // The artifact kind is fixed to Solid before the fill is assigned.
        super(Kind.Solid);
        setFill(fill);
    }
}
