/*
 * Extends ShapeBase with a PathRecord that is created eagerly and returned live, so it is non-null
 * until setContainer replaces it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class ShapeContainer extends ShapeBase
{
    private PathRecord container = new PathRecord();

    public PathRecord getContainer()
    {
        return this.container;
    }

    public void setContainer(PathRecord value)
    {
        this.container = value;
    }
}
