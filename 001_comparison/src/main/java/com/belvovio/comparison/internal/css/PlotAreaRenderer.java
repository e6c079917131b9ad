/*
 * Measures and lays out children, then adds one shape for the owning chart part, placed inside
 * this element's bounds.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;

final class PlotAreaRenderer extends ShapeLayoutBase
{
    private ChartPart owner;

    public PlotAreaRenderer(Document3 ws, ChartPart chart)
    {
        super(ws, chart);

        this.owner = chart;
    }

    @Override
    protected final void arrange() throws Exception
    {
        this.measure();
        this.layoutChildren();

        shapes.add(PartShapeFactory.create(this.owner, renderContext).toShape(this.getInnerBounds()));
    }

    // The element's bounds with fixed insets on each side.
    private ByteSource getInnerBounds()
    {
        // Insets are 9 left, 4 top, 3 right and 2 bottom: bounds 0,0 to 100,50 become 9,4 to
        // 97,48.
        return ByteSource.fromEdges(this.getBounds().getLeft() + 9.0f, this.getBounds().getTop() + 4.0f, this.getBounds().getRight() - 3.0f, this.getBounds().getBottom() - 2.0f);
    }
}
