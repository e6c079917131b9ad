/*
 * Arranges layout items through a breakpoint layout and then positions them. buildBreakpointLayout
 * creates pageLayout from the current key and the item count, and fills it with items whose keys
 * pass through the key table. The other overridden hooks (emptiness, completion, applying
 * breakpoints, positions and end measurement) all read pageLayout, so they depend on that call
 * having run first. Mode, width, height, limit, axes and key table come from breakpointSettings,
 * whose keys setKeys supplies.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.FloatUtils;
import com.belvovio.comparison.internal.css.Bounds;
import com.belvovio.comparison.internal.crypto.internal.PointUtil;
import com.belvovio.comparison.internal.crypto.internal.ValueList;

import java.util.Iterator;

final class PageBreakLayout extends BreakLayoutBase {
    /**
     * Line style 30 from the metrics, used both for the line height and for scaling the vertical
     * advance.
     */
    private LineStyle lineStyle;
    private BreakpointSettings breakpointSettings = new BreakpointSettings();
    private BreakpointLayout pageLayout;

    public PageBreakLayout(LayoutContext context) {
        super(context);
    }

    @Override
    public final void initialize() {
        super.initialize();
        this.lineStyle = this.getMetrics().getLineStyle(30);
        this.getMetrics().getLineStyle(1);
        this.getMetrics().getLineStyle(4);
        this.getMetrics().getLineStyle(15);
    }

    @Override
    public final void setKeys(ValueList<String> keys) {
        this.breakpointSettings.setKeys(keys);
    }

    @Override
    protected final boolean isLayoutInvalid() {
        // NaN coordinates count as finite here, since only infinity is tested.
        boolean isFinite = !Float.isInfinite(Float.intBitsToFloat((int)this.getCurrentKey())) && !Float.isInfinite(PointUtil.unpackY(this.getCurrentKey()));
        // Returns false only when the mode is 1 and a coordinate of the current key is infinite;
        // every other case reports true.
        return !this.hasMultipleBreakpointModes() && !isFinite ? false : true;
    }

    private boolean hasMultipleBreakpointModes() {
        return this.breakpointSettings.getMode() != 1;
    }

    @Override
    protected final void buildBreakpointLayout() {
        float lineHeight = NodeComparerHelper.measureLineHeight(this.lineStyle);
        this.pageLayout = this.createBreakpoint(this.breakpointSettings.getKeyTable().transform(this.getCurrentKey()), this.getSeriesItems().size(), lineHeight);
        Iterator iterator = this.getSeriesItems().iterator();

        while(iterator.hasNext()) {
            LayoutItem item = (LayoutItem)iterator.next();
            // Each item is wrapped with its key mapped through the key table, the same mapping
            // applied to the start key.
            BreakpointItem breakpointItem = new BreakpointItem(item, this.breakpointSettings.getKeyTable().transform(item.getKey()));
            this.pageLayout.add(breakpointItem);
        }

    }

    @Override
    protected final boolean isCurrentEmpty() {
        return this.pageLayout.getMetrics().getBounds().isEmpty();
    }

    @Override
    protected final boolean isComplete() {
        return this.pageLayout.isComplete();
    }

    @Override
    protected final void applyBreakpoint() {
        // The writer is advanced by the layout offset before any item is placed.
        this.setVerticalOffset(this.pageLayout.getMetrics().getOffset());
        this.applyBreakpoints(this.pageLayout);
    }

    @Override
    protected final void applyPositions() {
        this.alignLineItems(this.pageLayout.getMetrics());
    }

    @Override
    protected final long getPosition() {
        return this.measureEnd(this.pageLayout.getMetrics());
    }

    /**
     * The advance is scaled by the line style: an offset of 10 with scale 1.5 moves the writer by
     * 15.
     */
    private void setVerticalOffset(float offset) {
        LayoutWriter writer = this.getChartWriter().getChart();
        float scaledOffset = this.lineStyle.getScale() * offset;
        writer.advanceBy(scaledOffset, this.lineStyle);
    }

    /**
     * Mode 0 limits the layout by ceilSqrt of the item count, mode 2 by the configured limit, and
     * mode 1 has no limit; any other mode throws.
     */
    private BreakpointLayout createBreakpoint(long startKey, int itemCount, float lineHeight) {
        switch(this.breakpointSettings.getMode()) {
            case 0:
                return new BreakpointLayoutWithLimit(startKey, this.breakpointSettings.getWidth(), this.breakpointSettings.getHeight(), lineHeight, ceilSqrt(itemCount));
            case 1:
                return new BreakpointLayoutSimple(startKey, this.breakpointSettings.getWidth(), this.breakpointSettings.getHeight(), lineHeight);
            case 2:
                return new BreakpointLayoutWithLimit(startKey, this.breakpointSettings.getWidth(), this.breakpointSettings.getHeight(), lineHeight, this.breakpointSettings.getLimit());
            default:
                throw new IllegalStateException("Unexpected breakpoint parameter.");
        }
    }

    /**
     * Returns the smallest root whose square reaches count: 9 gives 3, and 10 gives 4 because 9 <
     * 10 <= 16. A count of 0 or below skips the loop and returns 1.
     */
    private static  int ceilSqrt(int count) {
        for(int root = 1; root <= count; ++root) {
            if (count <= root * root) {
                return root;
            }
        }

        return 1;
    }

    private void applyBreakpoints(BreakpointLayout layout) {
        Iterator iterator = layout.getMetrics().getItems().iterator();

        while(iterator.hasNext()) {
            BreakpointItem item = (BreakpointItem)iterator.next();
            // Keys were transformed when the items were added, so the inverse transform brings
            // them back before placing.
            long key = this.breakpointSettings.getKeyTable().inverseTransform(item.getKey());
            this.getChartWriter().getChart().place(key, item.getOutput());
        }

    }

    /**
     * Shifts every visible slot so the transformed bounds start at the origin. Each item is mapped
     * with its element's height and transformed, then translated along axis G relative to the
     * transformed bounds, then offset by minus that bounds' origin. Hidden items are not
     * repositioned.
     */
    private void alignLineItems(LineItems lineItems) {
        Bounds bounds = lineItems.getBounds();
        Bounds transformed = this.breakpointSettings.getKeyTable().transformBounds(bounds);
        long offset = PointUtil.pack(-transformed.getX(), -transformed.getY());
        BoundsMapper mapper = this.breakpointSettings.getKeyTable().createMapper(this.breakpointSettings.getAxisI(), this.breakpointSettings.getAxisJ());
        Iterator elements = lineItems.getElements().iterator();

        while(elements.hasNext()) {
            LineElement element;
            for(Iterator slots = (element = (LineElement)elements.next()).getSlots().iterator(); slots.hasNext(); ) {
                BreakpointItem item;
                if(!(item = (BreakpointItem)slots.next()).isHidden()) {
                    Bounds mapped = mapper.map(new Bounds(item.getX(), item.getKey()), element.getOffset().getHeight());
                    Bounds local = this.breakpointSettings.getKeyTable().transformBounds(mapped);
                    Bounds translated = this.breakpointSettings.getAxisG().translate(local, transformed);
                    Bounds placed = new Bounds(FloatUtils.pack(Float.intBitsToFloat((int)offset) + translated.getX(), PointUtil.unpackY(offset) + translated.getY()), translated.getSize());
                    item.getOutput().setPosition(placed.getLocation());
                }
            }
        }
    }

    /**
     * The end position is the size of the line items' bounds after the key-table transform.
     */
    private long measureEnd(LineItems lineItems) {
        Bounds bounds = lineItems.getBounds();
        Bounds transformed = this.breakpointSettings.getKeyTable().transformBounds(bounds);
        return transformed.getSize();
    }

    @Override
    public final void offsetTo(long offset) {
        // Resolves a position along axis K from the layout key and a Bounds built from 0 and the
        // given offset.
        long position = this.breakpointSettings.getAxisK().resolve(this.getLayoutKey(), new Bounds( 0L, offset)).getLocation();
        this.setPosition(position);
    }
}
