/*
 * Collects column blocks of comment priority ids per page and later lays them out as positioned
 * cells. addColumn records a block and keeps, for each page, the largest start x seen so far.
 * removeLayouts turns one page's blocks into CellsFileInfo entries placed from that start x and
 * then forgets the page, and getAllLayouts drains every page the same way. measureWidth and
 * removeLayouts both use the rounded font size plus a 0.6 gap per id, so a measured span matches
 * the span that is laid out.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.core.drawing.Offset;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

class ColumnLayout {
    /**
     * Per page, the largest value of offset x minus span width among that page's columns;
     * removeLayouts starts every block of the page at this x.
     */
    private final Dictionary<Integer, Float> heights = new Dictionary<Integer, Float>();
    private final Dictionary<Integer, List<ColumnBlock>> pendingBlocks = new Dictionary<Integer, List<ColumnBlock>>();

    public final void addColumn(Iterable<Comment> ids, float size, Offset offset, int page) {
        addPending(ids, size, offset.getBase(), page);
        float spanSize = measureWidth(ids, size);
        if (!heights.containsKey(page)) {
            // The first column on a page sets the start and later columns can only raise it;
            // example: x 200 with a span of 37.8 stores 162.2.
            heights.set_Item(page, offset.getX() - spanSize);
        } else {
            heights.set_Item(page, com.belvovio.comparison.internal.document.render.core.util.MathUtil.max(heights.get_Item(page), offset.getX() - spanSize));
        }
    }

    public IGenericList<CellsFileInfo> getAllLayouts() {
        List<CellsFileInfo> res = new List<CellsFileInfo>();
        // The keys are copied first because removeLayouts deletes entries from pendingBlocks while
        // this loop runs.
        for (int page : new List<Integer>(pendingBlocks.getKeys())) {
            res.addRange(removeLayouts(page));
        }
        return res;
    }

    public IGenericList<CellsFileInfo> removeLayouts(int page) {
        List<CellsFileInfo> res = new List<CellsFileInfo>();
        // One-element array that serves as the out parameter of tryGetValue.
        List<ColumnBlock>[] blocksOut = new List[] { null };
        boolean found = pendingBlocks.tryGetValue(page, blocksOut);
        Iterable<ColumnBlock> blocks = blocksOut[0];

        if (found) {
            float startX = heights.get_Item(page);
            for (ColumnBlock block : blocks) {
                float size = roundToFontSize(block.getSize());
                float x = startX;
                float y = block.getTop() - size / 2;
                // Ids are placed last to first, each one size plus 0.6 to the right of the one
                // before; with size 12 and a start of 100, three ids land at 100, 112.6 and 125.2,
                // last id first.
                for (int i = block.getIds().size() - 1; i >= 0; i--) {
                    res.addItem(new CellsFileInfo(block.getIds().get(i), size, new Offset(x, y)));
                    x += size + 0.6F;
                }
            }
        }

        // Both maps drop the page even when it had no blocks, so a second call for the same page
        // returns an empty list.
        pendingBlocks.removeItemByKey(page);
        heights.removeItemByKey(page);

        return res;
    }

    public static float measureWidth(Iterable<Comment> ids, float fontSize) {
        float size = roundToFontSize(fontSize);
        // Example: three ids at font size 14 round to 12, which gives 3 * 12.6 = 37.8.
        return ArrayUtil.count(ids) * (size + 0.6F);
    }

    /**
     * Snaps any size to one of four steps: below 10 gives 10, from 10 up to 18 gives 12, from 18
     * up to 24 gives 18, and 24 or more gives 24; for example 17.9 becomes 12.
     */
    private static float roundToFontSize(float size) {
        if (size < 10) {
            return 10;
        }
        if (size < 18) {
            return 12;
        }
        if (size < 24) {
            return 18;
        }
        return 24;
    }

    private void addPending(Iterable<Comment> ids, float size, Offset offset, int page) {
        if (!pendingBlocks.containsKey(page)) {
            pendingBlocks.addItem(page, new List<ColumnBlock>());
        }
        List<Integer> idleList = new List<Integer>();
        for (Comment id : ids) {
            // Each block stores the comments' priorities, not the comments themselves.
            idleList.add(id.getPriority());
        }
        pendingBlocks.get_Item(page).addItem(new ColumnBlock(idleList, offset.getY(), size));
    }

}
