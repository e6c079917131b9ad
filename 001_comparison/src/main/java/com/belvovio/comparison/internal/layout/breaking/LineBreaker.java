/*
 * Wraps a single child layout item and collects its line measures. The PageLayout constructor
 * creates the child from a source. It then does a dry layout pass that gathers LineMeasure items
 * and sums their widths into totalWidth, and finally lays the child out over those items.
 * layoutItems forwards to the child with size zero and restores the container width afterwards.
 * Most breaking queries return fixed answers: isEmpty is false, isBreakAt is false, canFit is
 * false, trimItems returns null and getName returns an empty string. The page constructor uses a
 * SimpleContainer, so isSimple and isWrapping are true there.
 */
package com.belvovio.comparison.internal.layout.breaking;

import com.belvovio.comparison.internal.vendor.core.render.engine.platform.lang.StringUtils;
import com.belvovio.comparison.internal.vendor.core.render.engine.platform.lang.TiffImageException;
import com.belvovio.comparison.internal.vendor.core.render.engine.platform.lang.util.collections.ElementList;
import com.belvovio.comparison.internal.vendor.core.render.engine.platform.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.core.render.engine.text.ByteStringConverter;
import com.belvovio.comparison.internal.vendor.core.render.engine.boxes.SizedContainer;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout.LayoutContainer;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout.SimpleContainer;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.CadFormatReader;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.LayoutItem;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.LayoutNode;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.LineMeasureList;
import com.belvovio.comparison.internal.c.a.h.f.layout2.PageLayout;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerIterator;
import com.belvovio.comparison.internal.vendor.core.render.engine.layout2.LoadOptions2;
import com.belvovio.comparison.internal.vendor.core.render.imaging.ExtType;
import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;
import com.belvovio.comparison.internal.c.a.h.imaging.LineStyle;

public class LineBreaker extends LayoutNode implements DocumentStyles {
    private int totalWidth;
    private LayoutItem parent;

    private LayoutContainer container;
    /**
     * Set only through setChild; the two-argument container constructor leaves it null, and
     * layoutItems, getChildren and layoutChildren read it.
     */
    private DocumentStyles child = null;


    public LineBreaker(LayoutContainer layoutContainer, LayoutItem range) {
        container = layoutContainer;
        parent = range;
    }

    /**
     * Initialize for layout.
     */
    public LineBreaker(PageLayout range, ByteStringConverter source) {
        parent = range;

        container = new SimpleContainer();
        try {
            // A TiffImageException from item creation propagates to the caller unchanged.
            LayoutItem layoutItem = range.getContext().createItem(source);
            // The child must be set before initLayout, because layoutChildren reads it.
            setChild(layoutItem);

            initLayout(layoutItem);
        } catch (TiffImageException e) {
            throw e;
        }
    }

    @Override
    public void initialize() {
    }

    private void initLayout(LayoutItem layoutItem) {
        int pageLimit = 1000000;

        // The dry pass uses mode 2 with a limit of 1000000 and non-loading options on both the
        // primary and fallback settings.
        LayoutContext dryLayout = new LayoutContext(2, null);
        dryLayout.setOptions(new LoadOptions2(false));
        dryLayout.setFallbackOptions(new LoadOptions2(false));
        dryLayout.setLimit(pageLimit);

        int containerWidth = 14000;

        int stream = 12000;
        int marginCR = 2000;

        int v = (containerWidth - stream - marginCR) / 2;

        // v = (14000 - 12000 - 2000) / 2 = 0
        int start = stream + v;
        int end = v + marginCR;
        int availableWidth = end;

        // Reset here because layoutChildren adds each collected measure's width.
        totalWidth = 0;

        ElementList<LineStyle> elementList = layoutChildren(dryLayout, 73);

        if (end - start > availableWidth) {
            int v2 = end - start;
        }

        // The real pass uses mode 0 with flag 256 and reads the whole collected list, from index 0
        // to its size.
        LayoutContext layoutContext = new LayoutContext(0, null);
        layoutContext.setFlag(256, true);
        layoutContext.setOptions(new LoadOptions2(false));
        layoutContext.setFallbackOptions(new LoadOptions2(false));

        layoutItem.layoutItems(new CadFormatReader(elementList, 0, elementList.size()), layoutContext);

    }

    @Override
    public <T> void layoutItems(BreakerIterator<T> breakerIterator, LayoutContext context) {
        // The container must be a SizedContainer or the cast throws; its width is saved so the
        // child's layout cannot leave it changed.
        int width = ((SizedContainer) container).getWidth();
        LayoutContext layoutContext = new LayoutContext(context);
        // Size zero is set on a new context built from the caller's, not on the caller's own.
        layoutContext.setSize(0.0);
        child.layoutItems(breakerIterator, layoutContext);
        ((SizedContainer) container).setWidth(width);
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    @Override
    public LayoutContainer attachContainer(LayoutContainer layoutContainer) {
        return container;
    }

    @Override
    public void setContainer(LayoutContainer layoutContainer) {
        container.setContainer(layoutContainer);
    }

    @Override
    public LayoutItem getParent() {
        return parent;
    }

    @Override
    public void setParent(LayoutItem range) {
        parent = range;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public void setFlushed(boolean value) {

    }

    @Override
    public boolean isBreakAt(int position) {
        return false;
    }

    @Override
    public ElementList<LayoutItem> getChildren() {
        ElementList<LayoutItem> result = new ElementList<LayoutItem>(1);
        result.addItem(child);
        return result;
    }

    public void setChild(LayoutItem item) {
        // A null item is ignored and the current child kept; otherwise this becomes its parent,
        // and the item must implement DocumentStyles for the cast.
        if (item == null) {
            return;
        }

        item.setParent(this);
        child = (DocumentStyles) item;
    }

    @Override
    public ElementList<LineStyle> layoutChildren(LayoutContext context, int position) {
        ElementList<LineStyle> result = new ElementList<LineStyle>();

        // Initializes the child, then pulls batches until the child reports empty, skipping null
        // batches. Each batch is drained from the front. A stroked item expands into its
        // LineMeasures, and any other item is cast to LineMeasure. Each width is added to
        // totalWidth; a stroked item with widths 30 and 40 plus a plain 50 adds 120.
        child.initialize();
        while (!child.isEmpty()) {
            ElementList<LineStyle> childItems = child.layoutChildren(context, position);
            if (childItems == null) {
                continue;
            }

            while (childItems.size() > 0) {
                LineStyle item = childItems.get_Item(0);
                childItems.removeAt(0);

                if (item.isStroked()) {
                    LineMeasureList measures = item.getStroke();
                    ExtType<LineMeasure> measureIterator = new ItemListIterator<LineMeasure>(measures);
                    while (measureIterator.hasNext()) {
                        LineMeasure measure = measureIterator.next();
                        totalWidth += measure.getWidth();
                        result.addItem(measure);
                    }
                } else {
                    LineMeasure measure = (LineMeasure) item;
                    totalWidth += measure.getWidth();
                    result.addItem(measure);
                }
            }
        }
        setFlushed(true);
        return result;
    }

    @Override
    public ElementList<LineStyle> identityItems(ElementList<LineStyle> source) {
        return source;
    }

    @Override
    public ElementList<LineStyle> passThroughItems(ElementList<LineStyle> source, int position) {
        // The position is ignored; items are returned as given.
        return identityItems(source);
    }

    @Override
    public String getName(ContentPosition position) {
        return StringUtils.EMPTY;
    }

    @Override
    public void onItem(ContentPosition contentPosition, BreakOffsetScanner context) {
    }

    @Override
    public boolean canFit(ElementList<LineStyle> itemlist) {
        return false;
    }

    @Override
    public boolean canFitAt(ElementList<LineStyle> items, int tree) {
        // The position is ignored, so this is always false.
        return canFit(items);
    }

    @Override
    public ElementList<LineStyle> trimItems(ElementList<LineStyle> items, int end) {
        return null;
    }

    @Override
    public ElementList<LineStyle> trimItemsRange(ElementList<LineStyle> items, int start, int end) {
        // Delegates to trimItems, so it also returns null.
        return trimItems(items, start);
    }

    @Override
    public PageLayout getRoot() {
        // Requires a parent; the root comes from it.
        return parent.getRoot();
    }

    @Override
    public int getContainerWidth() {
        return container.getWidth();
    }

    @Override
    public int getContainerHeight() {
        return container.getHeight();
    }

    @Override
    public boolean isFixed() {
        return false;
    }

    @Override
    public boolean isWrapping() {
        // True for a SimpleContainer or a LayoutLine container.
        return isSimple() || TypeUtils.isInstance(container, LayoutLine.class);
    }

    @Override
    public boolean isSimple() {
        return TypeUtils.isInstance(container, SimpleContainer.class);
    }

    @Override
    public ContentPosition copyItem(ContentPosition cpos) {
        return cpos;
    }
}
