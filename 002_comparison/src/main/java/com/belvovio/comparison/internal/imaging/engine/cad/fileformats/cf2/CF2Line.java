package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.CadPointF;

/// <summary>
/// Class for describing a straight line in the main section
/// </summary>
/// <seealso cref="CF2LinearElement" />
public class CF2Line extends CF2LinearElement
{
    /// <summary>
    /// Gets or sets the end point.
    /// </summary>
    /// <value>
    /// The end point.
    /// </value>
    public final CadPointF getEndPoint()
    {
        return this.endPoint;
    }
    public final void setEndPoint(CadPointF value)
    {
        // Copies into the existing endPoint through copyTo instead of keeping the argument. A null
        // value throws.
        value.copyTo(this.endPoint);
    }

    /// <summary>
    /// End point of the straight line
    /// </summary>
    public CadPointF endPoint = new CadPointF();

    public CF2Line()
    {
        // Marks the element kind, which getTypeDElement reports to callers.
        this.typeDElement = CF2TypeDElement.Line;
    }
}
