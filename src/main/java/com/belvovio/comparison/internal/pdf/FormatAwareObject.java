/*
 * Abstract base that stores the VectorFormat passed by a subclass constructor and returns it
 * through getGraphicsFormat.
 */
package com.belvovio.comparison.internal.pdf;

public abstract class FormatAwareObject
{
    private VectorFormat graphicsFormat;
    protected FormatAwareObject(VectorFormat format)
    {
        graphicsFormat = format;
    }

    public VectorFormat getGraphicsFormat()
    {
        return graphicsFormat;
    }
}
