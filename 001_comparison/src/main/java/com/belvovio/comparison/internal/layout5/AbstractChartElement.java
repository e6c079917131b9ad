/*
 * Base for chart elements whose draw pass runs in a fixed order: subclass hooks prepare the
 * layout, header and footer, then come an optional border, each item's prepare step, an optional
 * four-line frame through the LineDrawer, a clip region one unit larger than the bounds, an
 * optional title, and last the base DrawingElement draw. drawItems lays items out in rows from the
 * bottom of the bounds, sizing cells from the items' summed weights and the per-line count. Every
 * walk over the shared ItemCollection disposes a closeable iterator in a finally block.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.core.engine.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout5.system.drawing.DrawingElement;
import com.belvovio.comparison.internal.core.engine.layout5.system.drawing.Region;
import com.belvovio.comparison.internal.core.engine.layout5.system.drawing.RenderContext;
import com.belvovio.comparison.internal.core.engine.layout5.system.drawing.TextBlock;
import com.belvovio.comparison.internal.core.engine.layout5.system.geometry.PointF;
import com.belvovio.comparison.internal.core.engine.layout5.system.geometry.RectangleF;
import com.belvovio.comparison.internal.core.engine.layout5.system.geometry.SizeF;
import com.belvovio.comparison.internal.core.engine.layout5.system.util.CloseableIterator;

import java.util.Iterator;

abstract class AbstractChartElement extends DrawingElement
{
    /**
     * Kept private and handed out only as copies through getBounds, so callers cannot change the
     * layout rectangle through the returned value.
     */
    private RectangleF bounds;
    /**
     * Items per row in drawItems; zero or less means no wrapping, with cell width taken from the
     * total weight instead.
     */
    private int itemsPerLine;
    /**
     * Copied on both set and get, so neither side shares the stored rectangle.
     */
    private RectangleF secondaryBounds;
    private ItemCollection<ComparisonOptions> items;
    private CompareOptions2 options;
    private int flags;
    private LineDrawer renderer;

    @Override
    public void draw(RenderContext visitor)
    {
        // Layout hooks run before any drawing, so the border, items and frame see the prepared
        // bounds.
        this.prepareLayout();
        this.layoutHeader();
        this.layoutFooter();
        if (this.getOptions().isBorderVisible())
        {
            this.drawBorder();
        }
        this.renderItems();
        // The frame depends on isFlagged, not on isBorderVisible, so a chart can have both, either
        // or neither.
        if (this.getOptions().isFlagged())
        {
            this.drawFrame();
        }
        // The clip is the bounds shifted up one unit and widened and heightened by one. For
        // example, bounds at (10,20) sized 100x50 give a clip at (10,19) sized 101x51.
        this.setClip(Region.fromRectangle(new RectangleF(
                        new PointF(this.getBounds().getLocation().getX(), this.getBounds().getLocation().getY() - 1.0F),
                        new SizeF(this.getBounds().getWidth() + 1.0F, this.getBounds().getHeight() + 1.0F))));
        if (this.getOptions().isEnabled())
        {
            this.drawTitle();
        }
        // The base draw runs last, after the clip and the title are set.
        super.draw(visitor);
    }

    /**
     * Draws the four edges from the location to the right, then by the height, back left and up to
     * the start, all in the options' border style; each point is copied per call, so the renderer
     * never shares a corner object.
     */
    private void drawFrame()
    {
        PointF corner = this.getBounds().getLocation().copy();
        PointF corner1 = new PointF(corner.getX() + this.getBounds().getWidth(), corner.getY());
        PointF corner2 = new PointF(corner1.getX(), corner1.getY() + this.getBounds().getHeight());
        PointF corner3 = new PointF(corner.getX(), corner2.getY());
        this.renderer.drawLine(this, corner.copy(), corner1.copy(), this.getOptions().getBorderStyle());
        this.renderer.drawLine(this, corner1.copy(), corner2.copy(), this.getOptions().getBorderStyle());
        this.renderer.drawLine(this, corner2.copy(), corner3.copy(), this.getOptions().getBorderStyle());
        this.renderer.drawLine(this, corner3.copy(), corner.copy(), this.getOptions().getBorderStyle());
    }

    protected abstract void drawBorder();

    protected abstract void drawTitle();

    /**
     * Cells start at the source's left edge, rowHeight plus 5 units above the bottom of the
     * bounds, and measure returns the x for the next cell. For example, with 4 per line, a total
     * weight of 8 and a source width of 200, itemWidth is 200/4 = 50 and rowHeight is 8/4*10 = 20.
     */
    protected final void drawItems(LayoutItem item)
    {
        final int gap = 10;
        int total = this.totalHeight();
        float itemWidth = this.getItemsPerLine() > 0
                ? item.getSource().getWidth() / this.getItemsPerLine()
                : item.getSource().getWidth() / total;
        float rowHeight = ((this.getItemsPerLine() > 0)
                ? (float) total / this.getItemsPerLine() * (float) gap
                : (float) gap);
        float y = this.getBounds().getTop() + this.getBounds().getHeight() - rowHeight - 5.0F;
        float x = item.getSource().getLeft();
        int count = 0;
        Iterator iterator = this.getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ComparisonOptions option = (ComparisonOptions) iterator.next();
                count++;
                x = option.measure(this,
                        new RectangleF(x, y, itemWidth, rowHeight));
                // With a positive per-line count, the layout wraps after every itemsPerLine-th
                // item: x returns to the source's left and y grows by the 10-unit gap.
                if (this.getItemsPerLine() > 0 && count % this.getItemsPerLine() == 0)
                {
                    x = item.getSource().getLeft();
                    y = y + gap;
                }
            }
        }
        finally
        {
            // Disposal sits in finally so a closeable iterator is released even if measure throws.
            if (Iterables.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Calls prepare on each item in collection order, before the frame, clip and title are drawn.
     */
    private void renderItems()
    {
        Iterator iterator = this.getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ComparisonOptions) iterator.next()).prepare(this);
            }
        }
        finally
        {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    protected abstract void layoutHeader();

    protected abstract void layoutFooter();

    public final RectangleF getBounds()
    {
        return bounds.copy();
    }

    public final LineDrawer getRenderer()
    {
        return renderer;
    }

    /**
     * Sums the items' integer weights; an empty collection gives 0.
     */
    private int totalHeight()
    {
        int total = 0;
        Iterator iterator = this.getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                total += ((ComparisonOptions) iterator.next()).getWeight();
            }
        }
        finally
        {
            if (Iterables.isInstance(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return total;
    }

    public final int getItemsPerLine()
    {
        return itemsPerLine;
    }

    public abstract PointF resolvePoint(StyleState2 state);

    /**
     * The flag is not consulted; the result is always that of resolvePoint.
     */
    public PointF resolvePointWithOption(StyleState2 state, boolean f)
    {
        return this.resolvePoint(state);
    }

    public final RectangleF getSecondaryBounds()
    {
        return secondaryBounds.copy();
    }

    protected final void setSecondaryBounds(RectangleF value)
    {
        secondaryBounds = value.copy();
    }

    public final ItemCollection<ComparisonOptions> getItems()
    {
        return items;
    }

    public final CompareOptions2 getOptions()
    {
        return options;
    }

    abstract TextBlock render(PointF point, float lt, String text);

    public final int getFlags()
    {
        return flags;
    }

    protected abstract void prepareLayout();

}
