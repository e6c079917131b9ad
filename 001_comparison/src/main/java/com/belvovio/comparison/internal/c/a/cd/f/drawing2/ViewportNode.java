/*
 * Holds an int index with a getter and a setter, and a LayerSet frame that this class exposes only
 * through a getter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

import com.belvovio.comparison.internal.core.shared.graphics.impl.layers.LayerSet;

public class ViewportNode extends StyleNode
{
    private LayerSet frame;

    private int index;

    public LayerSet getFrame()
    {
        return this.frame;
    }

    public int getIndex()
    {
        return this.index;
    }

    public void setIndex(int value)
    {
        this.index = value;
    }
}
