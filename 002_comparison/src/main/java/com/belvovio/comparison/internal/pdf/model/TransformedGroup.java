package com.belvovio.comparison.internal.pdf.model;

/**
 * Container node that transforms its child nodes.
 */
public class TransformedGroup extends NodeContainer
{
    private com.belvovio.comparison.internal.core.shared.pdf.engine.style.Style style;

    /**
     * Gets container style.
     */
    public com.belvovio.comparison.internal.core.shared.pdf.engine.style.Style getStyle()
    {
        return style;
    }

    /**
     * Sets container style.
     * 
     * @param value
     */
    public void setStyle(com.belvovio.comparison.internal.core.shared.pdf.engine.style.Style value)
    {
        style = value;
    }

    private Clip clip;

    /**
     * Gets clip applied to node.
     */
    public Clip getClip()
    {
        return clip;
    }

    /**
     * This field object is never replaced. Both setMatrix and the two-argument constructor write
     * into it with copyTo, so getMatrix always returns this same instance.
     */
    private com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontMetrics2 matrix = new com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontMetrics2(-1.0F, -1.0F);

    /**
     * Gets transform matrix.
     */
    public com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontMetrics2 getMatrix()
    {
        return matrix;
    }

    /**
     * Sets transform matrix.
     * 
     * @param value
     */
    public void setMatrix(com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontMetrics2 value)
    {
        // value must be non-null, or value.copyTo throws NullPointerException.
        value.copyTo(matrix);
    }

    private Point2 origin;

    /**
     * Gets translate origin.
     */
    public Point2 getOrigin()
    {
        return origin;
    }

    /**
     * Sets translate origin.
     * 
     * @param value
     */
    public void setOrigin(Point2 value)
    {
        // The point is stored as given, so later changes to it show in this group. The no-argument
        // constructor leaves origin null.
        origin = value;
    }

    /**
     * Initializes a new instance of the TransformedGroup class.
     */
    public TransformedGroup()
    {
        super();
    }

    /**
     * Initializes a new instance of the TransformedGroup class. @param origin
     * sets origin @param target sets transformation matrix.
     */
    public TransformedGroup(Point2 origin, com.belvovio.comparison.internal.core.shared.pdf.engine.drawing.FontMetrics2 target)
    {
        super();
        this.origin = origin;
        // target must be non-null. Its contents go into the existing matrix rather than replacing
        // it.
        target.copyTo(matrix);
    }
}
