package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.CadPointF;
import com.belvovio.comparison.internal.imaging.engine.cad.core.visitors.CadVisitor;

/// <summary>
/// a common element for objects of main section
/// </summary>
public abstract class CF2DrawnElement
{
    /// <summary>
    /// Gets the start point.
    /// </summary>
    /// <value>
    /// The start point.
    /// </value>
    public final CadPointF getStartPoint()
    {
        // Returns the live field, so callers can move the element by editing the returned point.
        return this.startPoint;
    }
    /// <summary>
    /// Sets the start point.
    /// </summary>
    /// <value>
    /// The start point value.
    /// </value>
    public final void setStartPoint(CadPointF value)
    {
        // The argument is not kept. Its data is written into the existing startPoint through
        // copyTo. A null value throws here.
        value.copyTo(this.startPoint);
    }

    /// <summary>
    /// Gets the type d element.
    /// </summary>
    /// <value>
    /// The type d element.
    /// </value>
    public final CF2TypeDElement getTypeDElement()
    {
        return this.typeDElement;
    }

    /// <summary>
    /// Initial point
    /// </summary>
    public CadPointF startPoint = new CadPointF();
    /**
     * Assigned by concrete subclass constructors such as CF2Line. It is null for any subclass that
     * does not set it.
     */
    protected CF2TypeDElement typeDElement;

    /**
     * Accepts the specified visitor.
     *
     * @param visitor The visitor.
     */
    void accept(CadVisitor visitor)
    {
        // A null visitor is ignored rather than reported.
        if (visitor == null)
		{
			return;
		}
        visitor.visit(this);
    }
}
