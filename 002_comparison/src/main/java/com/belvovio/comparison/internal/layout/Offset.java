/*
 * Holds a GlyphSource matrix together with a scale and an order value, and gives the object copy
 * and value-equality behaviour. copyTo writes all three fields into an existing instance. copy,
 * clone and Clone each build a new Offset through copyTo. equals compares the three fields.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.core.helpers.GraphicsRenderer;
import com.belvovio.comparison.internal.pdf.annotation2.system.lang.CloneableBase;

public class Offset extends CloneableBase
{

    public GlyphSource matrix = new GlyphSource();
    
    public float scale;
    
    public int order;

    public final void copyTo(Offset dst) {
        // dst keeps its own GlyphSource instance and matrix.copyTo fills it, so dst.matrix must be
        // non-null.
        matrix.copyTo(dst.matrix);        
        dst.scale = this.scale;
        dst.order = this.order;
    }

    private Offset copy() {
        Offset offset = new Offset();
        this.copyTo(offset);
        return offset;
    }
    
    @Override
    public Object clone() {
        return copy();
    }

    private static boolean assertionsDisabled = !Offset.class
            .desiredAssertionStatus();

    @Override
    public boolean equals(Object other) {
        // With assertions enabled, a null argument throws AssertionError before the null check
        // below can return false.
        if (!assertionsDisabled && other == null)
            throw new AssertionError();

        if (GraphicsRenderer.referenceEquals(null, other))
            return false;
        if (GraphicsRenderer.referenceEquals(this, other))
            return true;

        if (!(other instanceof Offset))
            return false;

        Offset that = (Offset) other;
        return GraphicsRenderer.objectsEqual(that.matrix, this.matrix) && that.scale == this.scale
                && that.order == this.order;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
