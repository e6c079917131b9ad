/*
 * Holds one laid-out row as an ordered list of Node2 items, with its total width, left and right
 * indents, space before and after, open and wrapped flags, and nested lists of child rows. Width
 * and position queries hand the node list to NodeUtils, and NodeGroup entries are handled apart
 * from other nodes: a leading one is taken off the content width, and all of them are left out of
 * the visible count and the last-character lookup. RowJustifier reads these measures and then
 * moves or widens the nodes in place through shiftNodes and setNodeWidth.
 */
package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.util.NodeUtils;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.util.NodeUtils.NodeAlignment;
import com.belvovio.comparison.internal.pdf.model.Glyphs;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.pdf.model.NodeGroup;

import java.util.LinkedList;
import java.util.List;

public class PageRow {
    /**
     * Builds a copy of another row after checkNotNull rejects a null one. Child rows are copied
     * one PageRow at a time through this same constructor, so the copy holds new PageRow objects
     * at every nesting level. The open and wrapped flags are not copied, so a copy always starts
     * open and not wrapped.
     */
    public PageRow(PageRow other)
    {
        FontUtils.checkNotNull(other, "pageRow");
        nodes = new LinkedList<Node2>();
        childRows = new LinkedList<List<PageRow>>();
        // childRows must already be allocated here because copyChildRows appends to it.
        copyChildRows(other.childRows);
        setLeftIndent(other.getLeftIndent());
        setRightIndent(other.getRightIndent());
        setSpaceAfter(other.getSpaceAfter());
        setSpaceBefore(other.getSpaceBefore());

        NodeUtils.addAll(nodes, other.getNodes());
        setTotalWidth(other.getTotalWidth());
    }

    /**
     * Starts with empty node and child-row lists, open set, not wrapped, and every width, indent
     * and spacing at zero.
     */
    public PageRow()
    {
        nodes = new LinkedList<Node2>();
        childRows = new LinkedList<List<PageRow>>();
    }

    /**
     * Returns the field itself, so adding to or removing from this list changes the row.
     */
    public List<List<PageRow>> getChildRows() {
        return childRows;
    }

    /**
     * An empty row gives 0 without calling NodeUtils.measure.
     */
    public final float measureWidth()
    {
        float result = 0f;

        if (!nodes.isEmpty())
            result = NodeUtils.measure(nodes);

        return result;
    }

    /**
     * Subtracts the width of the first node only when it is a NodeGroup; for example, a measured
     * width of 100 with a leading NodeGroup 12 wide gives 88. RowJustifier uses this as the
     * content width when it spreads spare space.
     */
    public float measureContent()
    {
        float result = measureWidth();

        if (nodes.size() > 0 && nodes.get(0) instanceof NodeGroup)
            result -= NodeUtils.getWidth(nodes.get(0));

        return result;
    }

    public final boolean isEmpty()
    {
        return nodes.isEmpty();
    }

    /**
     * Works on a copy of the list, so removing the NodeGroup entries leaves the row untouched; the
     * result is true when every node is a NodeGroup and also when the row is empty.
     */
    public boolean hasOnlyMarkers() {

        List<Node2> nonMarkers = new LinkedList<Node2>(nodes);
        NodeUtils.removeAllOfType(nonMarkers, NodeGroup.class);

        return nonMarkers.size() == 0;
    }

    /**
     * Looks only at the last node: null for an empty row or a trailing NodeGroup, "-" for any
     * other non-Glyphs node, and the final character of the text for Glyphs.
     */
    public String getLastChar() {

        String result = null;

        if (nodes.size() > 0) {
            Node2 node = nodes.get(nodes.size() - 1);

            if (!(node instanceof NodeGroup)) {
                result = "-";

                if (node instanceof Glyphs) {
                    Glyphs glyphs = (Glyphs) node;
                    String text = glyphs.getText();
                    // The Glyphs text must not be empty here, because substring at length minus
                    // one throws on an empty string.
                    result = text.substring(text.length() - 1);
                }
            }
        }

        return result;
    }

    public final float getTotalWidth() {
        return totalWidth;
    }

    public final void setTotalWidth(float value) {
        totalWidth = value;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean value) {
        open = value;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setWrapped(boolean value) {
        wrapped = value;
    }

    public float getLeftIndent() {
        return leftIndent;
    }

    public void setLeftIndent(float value) {
        leftIndent = value;
    }

    public float getRightIndent() {
        return rightIndent;
    }

    public void setRightIndent(float value) {
        rightIndent = value;
    }

    public float getSpaceBefore() {
        return spaceBefore;
    }

    public void setSpaceBefore(float value) {
        spaceBefore = value;
    }

    public float getSpaceAfter() {
        return spaceAfter;
    }

    public void setSpaceAfter(float value) {
        spaceAfter = value;
    }

    /**
     * Null nodes are rejected; nodes are appended, so row order is insertion order.
     */
    public final void addNode(Node2 apsNode) {
        FontUtils.checkNotNull(apsNode, "apsNode");
        nodes.add(apsNode);
    }

    /**
     * Total width, space before and after, and the wrapped flag keep their values; only the lists,
     * the open flag and both indents are reset.
     */
    public final void clear() {
        nodes.clear();
        childRows.clear();
        open = false;
        setLeftIndent(0);
        setRightIndent(0);
    }

    /**
     * Returns 0 for an empty row; RowJustifier reads this with Left and Right as x positions that
     * it compares with the style's corners.
     */
    public final float measure(NodeAlignment bound)
    {
        FontUtils.checkNotNull(bound, "bound");
        float result = 0f;

        if (!isEmpty())
            result = NodeUtils.measure(nodes, bound);

        return result;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<Node2> getNodes() {
        return nodes;
    }

    public final void shiftNodes(float delta)
    {
        NodeUtils.shift(nodes, delta);
    }

    /**
     * Index must lie in 0 to size minus one, otherwise IllegalArgumentException is thrown;
     * RowJustifier passes a cumulative spacing amount as the value.
     */
    public final void setNodeWidth(int index, float deltaSpace)
    {
        if (index < 0 || index >= nodes.size())
            throw new IllegalArgumentException("Specified index should be positive value less than list size");

        Node2 target = nodes.get(index);
        NodeUtils.setWidth(target, deltaSpace);
    }

    public final int getNodeCount() {
        return nodes.size();
    }

    /**
     * RowJustifier spreads spaces only when this count is above 1.
     */
    public int countVisible()
    {
        int visibleCount = 0;

        for (int i = 0; i < nodes.size(); i++)
            if (!(nodes.get(i) instanceof NodeGroup))
                visibleCount++;

        return visibleCount;
    }
    
    /**
     * Keeps the list-of-lists shape: one new inner list per source list, each filled with new
     * PageRow copies.
     */
    private void copyChildRows(List<List<PageRow>> other) {
        for (List<PageRow> item : other) {
            List<PageRow> list = new LinkedList<PageRow>();

            for (PageRow row : item)
                list.add(new PageRow(row));

            childRows.add(list);
        }
    }

    private List<Node2> nodes;

    private List<List<PageRow>> childRows;

    /**
     * Width the row should fill; full justification subtracts the content width from it to get the
     * space to spread.
     */
    private float totalWidth;

    /**
     * Starts true and clear sets it to false.
     */
    private boolean open = true;

    private boolean wrapped = false;

    private float leftIndent;

    private float rightIndent;

    private float spaceBefore;

    private float spaceAfter;
}
