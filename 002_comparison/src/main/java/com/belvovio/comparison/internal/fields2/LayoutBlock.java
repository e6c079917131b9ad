/*
 * lays out a header or footer block on a page, owned by a HeaderFooterArea whose isHeader flag
 * decides where the block sits. measureWidth spans the page area's horizontal extent with a very
 * large height, measureHeight then shrinks the block to its content and places it from the page
 * setup, and splitAtHeight trims it to a height limit, remembering in cachedLast the node from
 * which lines get reflowed. containsNode and hasCachedLast read that node, and relayout clears it.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.runtime.ClipPath;
import com.belvovio.comparison.internal.runtime.ClipRegion;
import com.belvovio.comparison.internal.runtime.ShapeFactory;
import java.util.ArrayList;

final class LayoutBlock extends BlockLayout
{
    /**
     * set by splitAtHeight and cleared when the base relayout returns false; while it is null
     * containsNode answers false.
     */
    private LayoutNode cachedLast;
    
    @Override
    final int getFlagValue() {
        return 1024;
    }
    
    LayoutBlock() {
    }
    
    @Override
    final LayoutContainer getParentBlock() {
        LayoutContainer parent;
        // with no parent block, the page of the owning HeaderFooterArea is used instead.
        if ((parent = super.getParentBlock()) == null) {
            parent = ((HeaderFooterArea)this.getLayoutOwner()).getPage();
        }
        return parent;
    }
    
    @Override
    final boolean relayout(final int n) throws Exception {
        if (super.relayout(n)) {
            return true;
        }
        // when the base relayout returns false, the earlier split point is dropped before the
        // border writer resets the layout.
        this.cachedLast = null;
        BorderWriter.resetLayout(n, this);
        return false;
    }
    
    @Override
    final ClipRegion getClip() throws Exception {
        // the clip is built once and stored in the base class; later calls return it without
        // rebuilding.
        if (null == super.getClip()) {
            final ClipPath path;
            (path = BorderWriter.createClipPath((LayoutContainer)this, false)).addShape(ShapeFactory.fromRectangle(CharUtil.toRectangleF(BorderWriter.getBounds(this, 0, this.getHeight()))));
            super.setClip(path);
        }
        return super.getClip();
    }
    
    final void measureWidth() throws Exception {
        this.setLeft(this.getPage().getContentLeft());
        // the extent packs the right edge in the high and the left edge in the low 32 bits
        final long extent = ((HeaderFooterArea)this.getLayoutOwner()).getPageArea().getHorizontalExtent(false);
        // e.g. a right edge of 9000 in the high half and a left edge of 1000 in the low half give
        // width 8000; a right edge left of the left edge clamps to 0.
        this.setWidth(Math.max(0, (int)(extent >> 32) - (int)extent));
        // 2^30 - 1 leaves content room to lay out before measureHeight sets the real height.
        this.setHeight(1073741823);
    }
    
    final void measureHeight() throws Exception {
        final LayoutNode last = this.getLastContent(null);
        // height reaches the bottom of the last content node, e.g. y 300 plus height 120 gives
        // 420; with no content it is 0.
        final int n = (last == null) ? 0 : Math.max(0, last.getY() + last.getLayoutHeight());
        this.setHeight(n);
        final PageSetupInfo setup = (PageSetupInfo)((HeaderFooterArea)this.getLayoutOwner()).getPageArea().getPageSetup();
        if (((HeaderFooterArea)this.getLayoutOwner()).isHeader()) {
            this.setTop(setup.getHeaderDistance());
        }
        else {
            // a footer's bottom sits the footer distance above the page bottom, e.g. page 15840,
            // height 420, distance 720 gives top 14700, floored at 0.
            this.setTop(Math.max(0, setup.getPageHeight() - n - setup.getFooterDistance()));
        }
        this.getLayoutContext().getUpdateQueue().enqueue(this);
    }
    
    static void splitAtHeight(final LayoutBlock block, final int height) throws Exception {
        // a null block, or one already within the limit, is left as it is, and cachedLast keeps
        // its old value.
        if (block == null || block.getHeight() <= height) {
            return;
        }
        int limit = height;
        final PageSetupInfo setup = (PageSetupInfo)((HeaderFooterArea)block.getLayoutOwner()).getPageArea().getPageSetup();
        final int pageHeight = ((PageSetupInfo)((HeaderFooterArea)block.getLayoutOwner()).getPageArea().getPageSetup()).getPageHeight();
        final int distance = ((HeaderFooterArea)block.getLayoutOwner()).isHeader() ? setup.getHeaderDistance() : setup.getFooterDistance();
        final int limitWithDistance = limit + distance;
        // walk back from the last node until the block fits the given height
        LayoutNode node = block.getLastContent(null);
        SplittableLayout splittable = null;
        // each step sets the height to the bottom of the current node and stops at the first node
        // from the end that fits; splittable ends as the node just after that one if it is a
        // SplittableLayout, otherwise null.
        for (; node != null; node = block.getPreviousContent(node)) {
            block.setHeight(node.getY() + node.getLayoutHeight());
            if (block.getHeight() <= limit) {
                break;
            }
            splittable = CharUtil.safeCast(node, SplittableLayout.class);
        }
        final boolean exhausted = node == null;
        // splitting is tried only when some node fits; the space left is offered to the next node,
        // e.g. limit 1000 and fitting height 850 leave 150.
        if (!exhausted && splittable != null) {
            final int available = limit - block.getHeight();
            int extra = -1;
            if (block.getLayoutOptions().allowsOverflow() || !splittable.keepsLinesTogether() || splittable.getMinSplitHeight() <= available) {
                block.setSplitting(true);
                extra = BorderWriter.splitToFit(splittable, available);
                block.setSplitting(false);
            }
            // a positive result means part of the split node now fits, so the height grows by that
            // amount, the following splittables are reset, and reflow starts after the split node.
            if (extra > 0) {
                block.setHeight(block.getHeight() + extra);
                BorderWriter.resetFrom((SplittableLayout)splittable.next);
                node = splittable;
            }
        }
        // when no node fits and the first child is empty, the block collapses to zero height and
        // reflow starts at its first content.
        if (exhausted && BorderWriter.isEmptyBlock(block.getFirstChild())) {
            block.setHeight(0);
            node = block.getFirstContent(null);
        }
        else if (exhausted && block.getFirstChild().getFlagValue() == 8 && !block.getLayoutOptions().allowsOverflow()) {
            limit = block.getHeight();
            node = block.getFirstChild().getNextNode();
        }
        else if (!exhausted) {
            node = node.getNextNode();
        }
        // a header top is min(limit + distance, distance), which is the distance for any
        // non-negative limit; a footer uses the smaller of limit and height, e.g. page 15840,
        // height 850, distance 720 gives 14270.
        block.setTop(((HeaderFooterArea)block.getLayoutOwner()).isHeader() ? Math.min(limitWithDistance, distance) : (pageHeight - Math.min(limit, block.getHeight()) - distance));
        if (node != null) {
            final PageNode page = block.getPage();
            final LineFormatter formatter = page.getLineFormatter(false);
            final LineCollection[] lineCollections = { page.getHeaderLines(false), page.getFooterLines(false) };
            for (int i = 0; i < 2; ++i) {
                final LineCollection lines;
                if ((lines = lineCollections[i]) != null) {
                    final int index;
                    // both the header and footer line collections reflow from the line holding the
                    // node, using the page formatter; for a footer, the lines before it are also
                    // invalidated.
                    if ((index = lines.indexOf((ParagraphLayout)node)) < lines.getCount()) {
                        lines.reflowFrom(lines.getLine(index).getStartPosition(), formatter);
                    }
                    if (!((HeaderFooterArea)block.getLayoutOwner()).isHeader()) {
                        for (int j = 0; j < index; ++j) {
                            lines.getLine(j).invalidate();
                        }
                    }
                }
            }
        }
        // null here means nothing was left to reflow, which hasCachedLast then reports as false.
        block.cachedLast = node;
    }
    
    final boolean containsNode(final FieldElement fieldElement) {
        fieldElement.getAncestor(1024);
        if (!this.hasCachedLast()) {
            return false;
        }
        this.cachedLast.getParentBlock();
        LayoutNode target = fieldElement.getParentBlock();
        // for a nested field, target climbs until its parent block is flagged 1024, making it a
        // direct child of the block.
        if (fieldElement.getDepth() > 0) {
            for (; target.getParentBlock().getFlagValue() != 1024; target = target.getParentBlock()) {}
        }
        // children are walked in order, so the answer is true when the cached node comes at or
        // before the field's top-level node, and false when the target comes first; finding
        // neither throws.
        for (LayoutNode node = this.getFirstChild(); node != null; node = node.getNextNode()) {
            if (node == this.cachedLast) {
                return true;
            }
            if (node == target) {
                return false;
            }
        }
        throw new IllegalStateException();
    }
    
    final boolean hasCachedLast() {
        return this.cachedLast != null;
    }
    
    @Override
    final void remove() {
    }
    
    @Override
    final void onChanged(final Object sender, final ChangeEvent event) throws Exception {
        // inactive blocks ignore change events.
        if (!this.isActive()) {
            return;
        }
        switch (event.getChangeType()) {
            // change type 4 invalidates one line's span with flag 1024, type 5 invalidates a list
            // of lines, and any other type is ignored.
            case 4: {
                invalidateRange(Line.getSpan((Line)event.getArgs()[0]), this.getPage().getLayoutState(), 1024);
                return;
            }
            case 5: {
                invalidateLines((ArrayList)event.getArgs()[0], this.getPage().getLayoutState());
                break;
            }
            default:
                break;
        }
    }
    
    final boolean isHeader() {
        return ((HeaderFooterArea)this.getLayoutOwner()).isHeader();
    }
}
