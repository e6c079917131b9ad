/*
 * Empty abstract base type whose only member is a public no-argument constructor.
 */
package com.belvovio.comparison.internal.pdf.annotation2.graph;

public abstract class ShapeBase
{
    public ShapeBase()
    {
    }
}
