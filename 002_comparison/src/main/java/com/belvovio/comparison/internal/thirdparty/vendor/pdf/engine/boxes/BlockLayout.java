/*
 * Lays out a block box in two passes on behalf of its BlockHost. measure works out the width the
 * block needs, adds the start and end margins, widens an enclosing LineBox to fit, and applies the
 * host's space before and after to the returned measures. layout builds a CompositeNode root,
 * gathers the linked child items from the cursor and lays each one out in a copy of the graphics
 * area, then applies gaps and edge values to the root and drops it. The gap and offset flags set
 * through markStartEmpty and markEndEmpty only reach the root if they are set before buildNode
 * first creates it, and setEdgeValue only counts if it runs before the values are applied near the
 * end of layout; measure clears all of them.
 */
package com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.boxes;

import com.belvovio.comparison.internal.c.a.pd.e.rendering.ListCursor;
import com.belvovio.comparison.internal.c.a.pd.e.rendering.RenderingHost;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.nodes.CellRef;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.nodes.CompositeNode;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.nodes.Node;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.content.ContentNode;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.base.util.ArtifactOwner;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.base.util.MathUtil;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.AbstractGraphics;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.Edge;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.Item;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.ItemCursor;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.Layoutable;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.LayoutBase;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.LayoutHelper;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.LayoutItem;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.Link;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.layout.Spacing;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.lines.LineBox;
import com.belvovio.comparison.internal.core.impl.pdf.engine.text.Vector3;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.hosts.BlockHost;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.style.Insets;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.helpers.CssUtils;

import java.util.Iterator;

public class BlockLayout extends LayoutBase implements Layoutable
{

    /**
     * Created lazily by buildNode and cleared at the end of layout, so each layout pass starts
     * with a fresh root.
     */
    private CompositeNode rootNode;

    public BlockLayout(BlockHost host)
    {
        super(host);
    }

    protected BlockHost getHost()
    {
        return (BlockHost) super.host;
    }

    /**
     * Stores the host's start and end metrics, measured against this layout, as margins; measure
     * recomputes the same sum itself instead of reading these fields.
     */
    @Override
    public void initGaps()
    {
        startMargin = getHost().getMetrics().start.measure(this);
        endMargin = getHost().getMetrics().end.measure(this);
    }

    /**
     * Gap flags are set by markStartEmpty and offset flags by markEndEmpty; buildNode passes them
     * to LayoutHelper only when it creates the root.
     */
    private boolean startGapSet;
    private boolean endGapSet;
    private boolean startOffsetSet;
    private boolean endOffsetSet;

    /**
     * Set by setEdgeValue and applied to the root after the children are laid out; they stay null
     * when never set.
     */
    private Vector3 startValue, endValue;

    private void resetFlags()
    {
        startGapSet = false;
        endGapSet = false;

        startOffsetSet = false;
        endOffsetSet = false;

        startValue = null;
        endValue = null;
    }

    /**
     * For kinds other than 9, the graphics position is moved to the metric source's value while
     * super.measure runs and restored afterwards. Example: a metric width of 200 with start margin
     * 10 and end margin 5 gives 215, so a LineBox of width 180 grows to 215 while one of 250 stays
     * at 250.
     */
    @Override
    public ArrayList2<RenderingHost> measure(AbstractGraphics graphics, int availableWidth)
    {
        int pos = graphics.getPosition();

        if (getHost().getTable().find(this).getKind() != 9)
            graphics.setPosition(getHost().getTable().find(this).getMetricSource().measure(this));

        // The flags are cleared before super.measure, so anything set from here until layout
        // builds the root is kept.
        resetFlags();

        ArrayList2<RenderingHost> measures = super.measure(graphics, availableWidth);
        // buildNode reads this to choose between indent and the remaining width.
        fixedWidth = graphics.isFixedWidth();

        int requiredWidth;
        if (getHost().getTable().find(this).getKind() != 9)
        {
            graphics.setPosition(pos);
            requiredWidth = getHost().getTable().find(this).getMetricSource().measure(this);
        }
        else // for kind 9 the width comes from the graphics bounds
        {
            requiredWidth = graphics.getBounds().getWidth();
        }

        int gaps = getHost().getMetrics().start.measure(this) + getHost().getMetrics().end.measure(this);
        requiredWidth = requiredWidth + gaps;

        LineBox box = CssUtils.castTo(getParent().getParent().getParent(), LineBox.class);
        if (box != null)
        {
            // max keeps any larger width already stored on the box.
            box.setWidth(MathUtil.max(box.getWidth(), requiredWidth));
        }
        // A zero spacing leaves the measures untouched.
        int before = getHost().getSpaceBefore().getValue();

        if (before != 0)
            Spacing.setBefore(measures, before);

        int after = getHost().getSpaceAfter().getValue();

        if (after != 0)
            Spacing.setAfter(measures, after);

        return measures;
    }

    @Override
    public <T> void layout(ItemCursor<T> ranges, AbstractGraphics graphics)
    {
        buildNode(null);

        // An offset is applied only when the graphics count is positive.
        if (graphics.getCount() > 0)
            setOffset(0.0, Vector3.of(graphics.getCount()));

        clearChildren();

        AbstractGraphics rangeArea = new AbstractGraphics(0, graphics);

        LayoutItem first = null, last = null;
        Item firstStart = null, lastEnd = null;

        com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.collections.ArrayList2<Object> links = new com.belvovio.comparison.internal.thirdparty.vendor.pdf.engine.collections.ArrayList2<Object>();

        Item rangeStart;
        while (ranges.hasNext())
        {
            rangeStart = ranges.next();

            // Only items with a non-negative level bound the range: firstStart is the first such
            // item and lastEnd the latest.
            if (rangeStart.getLevel() >= 0)
            {
                if (firstStart == null)
                {
                    firstStart = rangeStart;
                }

                lastEnd = rangeStart;
            }

            // Skips items that are not links, links that are null, and links owned by this layout,
            // so this layout's own link is never laid out as a child.
            if (!CssUtils.isInstance(rangeStart, Link.class) || rangeStart.getLink() == null ||
                    rangeStart.getLink().getOwner() == this)
                continue;

            links.addItem(rangeStart.getLink());

            last = rangeStart.getLink().getOwner();

            if (first == null)
                first = last;
        }

        // The true and false markBoundary calls bracket the child layout with the same start and
        // end markers.
        markBoundary(true, startMarker(firstStart), endMarker(lastEnd));

        ItemCursor<Object> cursor = new ItemCursor<Object>(new ListCursor<Object>(links));

        LayoutItem next;
        while ((next = cursor.nextLayoutItem()) != null)
        {
            // The flags are copied from graphics on each pass before 32 and 128 are set, so one
            // child's markers do not carry over to the next.
            rangeArea.setFlags(graphics.getFlags());
            // 32 marks the first linked item, 128 the last one
            rangeArea.setFlag(32, next == first);
            rangeArea.setFlag(128, next == last);
            rangeArea.setRect(graphics.getRect());

            // The child gets the shared cursor together with its own copy of the area.
            next.layout(cursor, rangeArea);
        }

        markBoundary(false, startMarker(firstStart), endMarker(lastEnd));

        LayoutHelper.apply(rootNode, getHost().getGaps(), this);
        LayoutHelper.apply(rootNode, graphics.getFlags(), startValue, endValue);

        endLayout();

        // Clearing the root and the flags makes the next pass build a new root from fresh state.
        rootNode = null;

        resetFlags();

        // Records the last item with a non-negative level, or null if there was none.
        setLastItem(lastEnd);
    }

    /**
     * On the first call of a pass, creates the root, adds it to the tree, and applies the border
     * box, gaps, offsets, metrics and spacing. Its value is indent when the width is fixed, and
     * otherwise available minus used width (500 − 320 = 180). A pending node is attached only when
     * registered is null.
     */
    @Override
    public Node buildNode(Node registered)
    {
        if (rootNode == null)
        {
            rootNode = new CompositeNode();

            tree.add(rootNode);

            LayoutHelper.apply(rootNode, getHost().getBorderBox());

            LayoutHelper.apply(rootNode, getHost().getGaps(), startGapSet, endGapSet, false, false, this);
            LayoutHelper.applyOffsets(rootNode, getHost().getGaps(), startOffsetSet, endOffsetSet, false, false, this);
            
            LayoutHelper.apply(rootNode, getHost().getGaps(), getHost().getMetrics(), this);

            LayoutHelper.apply(rootNode, getHost().getLeadingSpacing(), getHost().getTrailingSpacing());

            rootNode.setValue(fixedWidth?indent: getAvailableWidth() - getUsedWidth());

            attachNode(rootNode);
        }

        if (getPendingNode() != null && registered == null)
        {
            attachNode(rootNode, getPendingNode(), getPendingIndex());
        }

        return rootNode;
    }

    /**
     * Does nothing until buildNode has made a root. A non-composite node is wrapped in a refreshed
     * CellRef. In a composite, each CellRef child is shifted by the measured gap, for example
     * offset 12 plus gap 4 gives 16.
     */
    @Override
    public void adoptNode(Node root)
    {
        if (rootNode == null)
            return;

        CompositeNode compositeRoot = CssUtils.castTo(root, CompositeNode.class);

        if (compositeRoot == null)
        {
            CellRef cell = new CellRef();
            // A node that is neither composite nor a ContentNode makes this cast throw
            // ClassCastException.
            cell.setContent((ContentNode) root);
            cell.refresh();

            rootNode.addChild(cell);
            return;
        }

        if (compositeRoot.getChildren() != null)
        {
            Iterator iterator = compositeRoot.getChildren().getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    CellRef column = CssUtils.castTo((Node) iterator.next(), CellRef.class);

                    if (column == null)
                        continue;

                    column.setOffset(column.getOffset() + getHost().getGaps().measureGap(false, this));
                }
            }
            finally
            {
                // The iterator is disposed even if an offset update throws.
                if (CssUtils.isInstance(iterator, ArtifactOwner.class)) ((ArtifactOwner) iterator).dispose();
            }
        }

        rootNode.addChild(compositeRoot);
    }

    @Override
    public Insets getMarginInsets()
    {
        return getHost().getMarginInsets();
    }

    @Override
    public Insets getBorderInsets()
    {
        return getHost().getBorderInsets();
    }

    @Override
    public Insets getPaddingInsets()
    {
        return getHost().getPaddingInsets();
    }

    private boolean fixedWidth;
    /**
     * Used as the root's value when the width is fixed.
     */
    public int indent;

    /**
     * Any edge other than START sets the end value.
     */
    public void setEdgeValue(Edge edge, Vector3 value)
    {
        if (Edge.START == edge)
            startValue = value;
        else
            endValue = value;
    }
    /**
     * Sets the gap flag for the given edge, and only when the value is null; non-null values are
     * ignored.
     */
    public void markStartEmpty(Edge edge, Vector3 value)
    {
        if (value== null){
            if (Edge.START == edge)
                startGapSet = true;
            else
                endGapSet = true;
        }
    }

    /**
     * Like markStartEmpty, but sets the offset flags, which buildNode passes to applyOffsets.
     */
    public void markEndEmpty(Edge edge, Vector3 value)
    {
        if (value== null){
            if (Edge.START == edge)
                startOffsetSet = true;
            else
                endOffsetSet = true;
        }
    }
}
