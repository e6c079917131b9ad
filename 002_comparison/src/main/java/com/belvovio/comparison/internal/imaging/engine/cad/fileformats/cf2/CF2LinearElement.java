package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// basic element for linear objects of the main section (basis)
/// </summary>
/// <seealso cref="CF2GeometryElement" />
public abstract class CF2LinearElement extends CF2GeometryElement
{
    /// <summary>
    /// Gets the n bridges.
    /// </summary>
    public final int getNBridges()
    {
        return this.nBridges;
    }
    /// <summary>
    /// Sets the n bridges.
    /// </summary>
    public final void setNBridges(int value)
    {
        // The count is stored unchecked. A nonzero wBridges with a zero count is accepted.
        this.nBridges = value;
    }

    /// <summary>
    /// Gets the w bridges.
    /// </summary>
    public final float getWBridges()
    {
        return this.wBridges;
    }
    public final void setWBridges(float value)
    {
        // The width is independent of the bridge count and is also unchecked.
        this.wBridges = value;
    }

    /// <summary>
    /// number of bridge section
    /// </summary>
    public int nBridges;

    /// <summary>
    /// the width of the bridge portion
    /// </summary>
    public float wBridges;
}
