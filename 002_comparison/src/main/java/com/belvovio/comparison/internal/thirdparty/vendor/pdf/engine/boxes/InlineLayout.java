/*
 * Lays out an inline box. layout creates a type-2 CompositeNode lazily, collects link owners and
 * font-name operations from the incoming cursor, and lays out each collected entry through a new
 * cursor over them, between two markBoundary calls. Unlike block layout, it skips null items and
 * does not filter out links owned by itself. getHost casts the host to InlineHost, so calls that
 * use the host throw ClassCastException for any other host type. adoptNode appends composite
 * children to the current node, and both edges report NONE.
 */
package com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.boxes;

import com.belvovio.comparison.internal.c.a.pd.e.rendering.ListCursor;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.nodes.CompositeNode;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.nodes.Node;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.AbstractGraphics;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.EdgeType;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.Item;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.ItemCursor;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.LayoutBase;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.LayoutHelper;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.LayoutItem;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.Link;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.Reference;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.hosts.ContainerHost;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.hosts.LayoutHost;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.helpers.CssUtils;

public class InlineLayout extends LayoutBase
{
    public InlineLayout(LayoutHost host)
    {
        super(host);
    }

    public InlineLayout(ContainerHost host)
    {
        super(host);
    }

    public com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.hosts.InlineHost getHost()
    {
        return (com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.hosts.InlineHost) host;
    }

    @Override
    public <T> void layout(ItemCursor<T> ranges, AbstractGraphics graphics)
    {
        buildNode(null);
        clearChildren();

        AbstractGraphics rangeArea = new AbstractGraphics(0, graphics);

        LayoutItem first = null, last = null;
        Item firstStart = null, lastEnd = null;

        com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.collections.ArrayList2<Object> links = new com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.collections.ArrayList2<Object>();

        Item rangeStart;
        while (ranges.hasNext())
        {
            rangeStart = ranges.next();

            // Null entries are skipped before getLevel is called on them.
            if (rangeStart == null)
                continue;

            if (rangeStart.getLevel() >= 0)
            {
                if (firstStart == null)
                {
                    firstStart = rangeStart;
                }

                lastEnd = rangeStart;
            }

            // Every link is collected; font-name operations are added as items themselves, so they
            // pass through the cursor in their original order among the links.
            if (CssUtils.isInstance(rangeStart, Link.class))
            {
                links.addItem(rangeStart.getLink());

                last = rangeStart.getLink().getOwner();

                if (first == null)
                    first = last;
            }

            else if (CssUtils.isInstance(rangeStart, Reference.SetFontNameOp.class))
                links.addItem(rangeStart);
        }

        markBoundary(true, startMarker(firstStart), endMarker(lastEnd));

        ItemCursor<Object> cursor = new ItemCursor<Object>(new ListCursor<Object>(links));

        LayoutItem next;
        while ((next = cursor.nextLayoutItem()) != null)
        {
            // 32 marks the first linked item, 128 the last one
            rangeArea.setFlag(32, next == first);
            rangeArea.setFlag(128, next == last);
            rangeArea.setFlags(graphics.getFlags());
            rangeArea.setRect(graphics.getRect());

            // The child gets the shared cursor together with the reused area.
            next.layout(cursor, rangeArea);
        }

        markBoundary(false, startMarker(firstStart), endMarker(lastEnd));

        endLayout();

        // Clearing the node makes the next pass's buildNode create a new one.
        layoutNode = null;

        setLastItem(lastEnd);
    }

    private CompositeNode layoutNode;
    private int gapSize;

    /**
     * The value is first set from spanCount and then replaced by the index the tree returns, so
     * the tree index is what remains. Unlike block layout, this method never attaches a pending
     * node.
     */
    @Override
    public Node buildNode(Node registered)
    {
        if (layoutNode == null)
        {
            layoutNode = new CompositeNode();
            layoutNode.setType(2);
            layoutNode.setGap(gapSize, false, false);
            layoutNode.setValue(spanCount);
            LayoutHelper.apply(layoutNode, getHost().getBorderBox());

            int index = tree.add(layoutNode).getIndex();
            layoutNode.setValue(index);

            attachNode(layoutNode);
        }

        return layoutNode;
    }
    private int spanCount;

    @Override
    public void adoptNode(Node root)
    {
        // A root that is not a CompositeNode makes this cast throw ClassCastException.
        if (layoutNode != null)
            layoutNode.addChild((CompositeNode) root);
    }

    @Override
    public com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.style.Insets getMarginInsets()
    {
        // The host's plain insets serve as the margin insets.
        return getHost().getInsets();
    }

    /**
     * Inline boxes report no edge on either side.
     */
    @Override
    public EdgeType getLeftEdge()
    {
        return EdgeType.NONE;
    }

    @Override
    public EdgeType getRightEdge()
    {
        return EdgeType.NONE;
    }
}
