/*
 * Supplies the shared behaviour of layout nodes that take part in a chain of handlers indexed by
 * level. Each segment names one handler per level through getHandlerAt, and the line passes here
 * split a list of lines into runs that share the next level's handler. processLinesAt and
 * rebuildLinesAt forward each run one level deeper, while adjustLinesAt asks only the handler of
 * the last line's item. After adjusting or rebuilding, items get a fresh state from createState
 * bound to this node. getChangedValue and draw forward to the handler of the segment's owner, and
 * the default hooks allow no breaks, give no markers and ignore state changes.
 */
package com.belvovio.comparison.internal.layout3;

import com.belvovio.comparison.internal.core.api.shapes.base.collections.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutItem;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutNodeBase;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutState;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.ParentLayout;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.Segment;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.SegmentContext;
import com.belvovio.comparison.internal.core.api.shapes.engine.helpers.ItemListHelper;
import com.belvovio.comparison.internal.core.api.shapes.engine.iteration.ItemListCursor;
import com.belvovio.comparison.internal.core.api.shapes.engine.iteration.LineNode;
import com.belvovio.comparison.internal.core.api.shapes.engine.iteration.ListCursor;
import com.belvovio.comparison.internal.core.api.shapes.engine.markers.Marker;
import com.belvovio.comparison.internal.core.api.shapes.engine.properties.SpacingProperty;
import com.belvovio.comparison.internal.core.api.shapes.engine.spacing.Spacing;
import com.belvovio.comparison.internal.core.api.shapes.engine.styles.LayoutStyle;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.engine.visitors.LayoutVisitor;

public abstract class AbstractLayoutNode extends LayoutNodeBase implements StyleNode{
    protected AbstractLayoutNode(LayoutVisitor layoutVisitor) {
        super(layoutVisitor);
        // The field starts as Spacing.EMPTY rather than null.
        spacing = Spacing.EMPTY;
    }

    /// <summary>
    /// Gets the spacing adjustment.
    /// </summary>
    protected Spacing spacing;

    @Override
    public int getLevel() {
        // Takes the parent's level without adding to it, so a node reports its parent's level, and
        // a node with no parent reports 0.
        ParentLayout i = getParent();
        return (i != null) ? i.getLevel() : 0;
    }

    /**
     * Hook for subclasses: by default no break is allowed before this node, whatever firstOnLine
     * says.
     */
    protected boolean allowsBreakBefore(boolean firstOnLine) {
        return false;
    }


    /**
     * Hook for subclasses: by default no break is allowed after this node, whatever lastOnLine
     * says.
     */
    protected boolean allowsBreakAfter(boolean lastOnLine) {
        return false;
    }

    /**
     * Returns null by default; overrides supply a marker.
     */
    protected Marker getLeadingMarker() {
        return null;
    }

    protected Marker getTrailingMarker() {
        return null;
    }

    private LayoutStyle baseStyle;
    protected final LayoutStyle getBaseStyle() { return baseStyle; }
    protected final void setBaseStyle(LayoutStyle value) { baseStyle = value; }

    /**
     * Empty hook taking whether the node was empty and whether it is active; subclasses override
     * it to react.
     */
    protected void onStateChanged(boolean wasEmpty,boolean active) {

    }

    /**
     * Stores the layout state in the run field declared further down; getRun returns that same
     * instance.
     */
    protected final void setRun(LayoutState value) {
        run = value;
    }

    protected final LayoutState getRun() {
        return  run;
    }

    /**
     * Adds one SpacingProperty to style only when the computed adjustment is non-zero, and a null
     * spacing does nothing. The spacing parameter, not the field, is used. The adjustment is
     * spacing.getBase() plus stretch times factor when factor is positive, or plus shrink times
     * factor when it is negative, each passed through TypeChecks.roundTo. A zero factor leaves
     * only the base.
     */
    protected final void applyAdjustment(LayoutStyle style, Spacing spacing, double factor) {
        if (spacing != null) {
            int adjustment = spacing.getBase();
            if (factor > 0.0) {
                // For example, base 2, stretch 10 and factor 0.5 add the rounded 5.0, giving 7;
                // the compound assignment narrows the sum to int.
                adjustment += TypeChecks.roundTo(spacing.getStretch() * factor, 14);
            } else if (factor < 0.0) {
                // The factor is negative here, so a positive shrink lowers the adjustment: base 2,
                // shrink 4 and factor -0.5 give 2 + (-2.0) = 0, and no property is added.
                adjustment += TypeChecks.roundTo(spacing.getShrink() * factor, 14);
            }

            if (adjustment != 0) {
                SpacingProperty newProperty = new SpacingProperty();
                newProperty.setValue(adjustment);
                int baseline = style.getBaseline();
                // A negative baseline is not copied, so this call leaves the new property's
                // baseline unset.
                if (baseline >= 0) {
                    newProperty.setBaseline(baseline);
                }
                style.addProperty(newProperty);
            }
        }
    }

    private LayoutState run;

    @Override
    public final ItemList<LineNode> adjustLines(ItemList<LineNode> lines) {
        // Entry point at level 0; adjustLinesAt raises it to 1 before asking a handler.
        return  adjustLinesAt(lines, 0);
    }

    // Lets the handler one level deeper adjust the lines, then re-binds items it took over to this node.
    @Override
    public  final ItemList<LineNode> adjustLinesAt(ItemList<LineNode> lines, int userDataLevel) {
        // The cursor starts past the last line, so previous() yields the last line, and that
        // item's segment alone chooses the deeper handler for the whole list.
        ListCursor m = new ItemListCursor<>(lines, lines.size());

        // Raised before the lookup so that the handler one level below this node is asked; this
        // node's own level is then userDataLevel - 1.
        userDataLevel++;
        Segment segment = ((LayoutItem) m.previous()).getSegment();
        StyleNode nextNode = null;

        if (segment != null) {
            nextNode = (StyleNode) segment.getHandlerAt(userDataLevel);
        }

        // With no segment or no handler at the deeper level, the lines come back unchanged and no
        // state is rebound.
        if (nextNode == null) {
            return lines;
        }

        ItemList<LineNode> superResult = nextNode.adjustLinesAt(lines, userDataLevel);

        ListCursor n = null;
        LayoutItem item = null;
        Segment itemSegment = null;
        StyleNode strategy = null;

        n = new ItemListCursor<>(superResult);
        while (n.hasNext()) {
            item = (LayoutItem) n.next();
            itemSegment = item.getSegment();
            // Asks which handler owns the item at this node's own level; items without a segment
            // count as not owned by this node.
            strategy = (itemSegment != null)
                ? (StyleNode) itemSegment.getHandlerAt(userDataLevel - 1)
                : null;

            // Items still owned by this node keep their state; the rest get a state created for
            // this node and their current segment.
            if (strategy != this) {
                item.setState(createState(new SegmentContext(this, item.getSegment())));
            }
        }
        return superResult;
    }

    /// <summary>
    /// Retrieves changed property value for the accepted segment.
    /// </summary>
    /// <param name="segment">Segment to get changes for.</param>
    /// <returns>
    /// Default implementation delegates the query to the owner of the {@link Segment} instance.
    /// </returns>
    @Override
    public final String getChangedValue(Segment segment) {
        // The owner's handler must be a StyleNode, or the cast throws ClassCastException; that
        // handler receives the owner, not the passed segment.
        Segment owner = segment.getOwner();
        StyleNode strategy = (StyleNode) owner.getHandler();
        return strategy.getChangedValue(owner);
    }

    /// <summary>
    /// Draws a {@link Segment} object into the graphics environment.
    /// </summary>
    /// <param name="segment">
    /// The {@link Segment} instance.</param>
    /// <param name="graphics">
    /// The graphics record.</param>
    @Override
    public final void draw(Segment segment, RenderContext graphics) {
        // Same delegation as getChangedValue: the owner segment and the graphics record go to the
        // owner's handler.
        Segment owner = segment.getOwner();
        StyleNode strategy = (StyleNode) owner.getHandler();
        strategy.draw(owner, graphics);
    }
    /// <summary>
    /// Processes the lines starting at level 0.
    /// </summary>
    /// <param name="lines">
    /// The collection of lines.</param>
    /// <returns>
    /// The <see cref="T:System.Boolean"/>.</returns>
    @Override
    public final boolean processLines(ItemList<LineNode> lines) {
        return processLinesAt(lines, 0);
    }
    /// <summary>
    /// Hands each run of lines that share one handler at the next level to that handler.
    /// </summary>
    /// <param name="lines">
    /// The collection of lines.</param>
    /// <param name="userData">
    /// The user data.</param>
    /// <returns>
    /// The <see cref="T:System.Boolean"/>.</returns>
    @Override
    public final boolean processLinesAt(ItemList<LineNode> lines, int userData) {
        LayoutItem item = null;
        ListCursor m = null;

        int start = 0;
        Segment segment;
        StyleNode nextStrategy;
        StyleNode strategy = null;

        // Stays false unless some handler reports true. Each call comes before `|| result`, so
        // short-circuiting never skips a handler.
        boolean result = false;

        m = new ItemListCursor<>(lines);
        // Handlers are looked up one level below the level passed in.
        userData++;

        while (m.hasNext()) {
            item = (LayoutItem) m.next();
            segment = item.getSegment();
            nextStrategy = (segment == null)
                ? null
                : (StyleNode) segment.getHandlerAt(userData);

            // Until an item with a handler is seen, the run's handler takes the first non-null
            // one.
            if (strategy == null) {
                strategy = nextStrategy;
            }

            // A run ends when the handler changes or at the last item; for example, handlers A, A,
            // B reach this point at the third item.
            if ((nextStrategy != strategy) || !m.hasNext()) {
                // Runs whose handler is this node, or that end next to one, are not forwarded. The
                // tracked handler just moves on and start stays where it was, so those items join
                // the next forwarded range.
                if ((strategy != this) && (nextStrategy != this)) {
                    if (m.hasNext()) {
                        // Mid-list change: the finished run from start up to the current position
                        // goes to its handler, and the current item opens the next run.
                        result = strategy.processLinesAt(
                                     lines.getRange(start, m.index() - start),
                                     userData) || result;

                        strategy = nextStrategy;
                        start = m.index();
                    } else if (nextStrategy == strategy) {
                        // The last item continues the run, so the remainder from start to the end
                        // goes to the handler, unless no handler was ever found.
                        result = (strategy != null) && strategy.processLinesAt(
                                     lines.getRange(start, lines.size() - start),
                                     userData) || result;
                    } else {
                        // The last item brings a new handler. The run before it goes to the old
                        // handler, then the tail from the current position goes to the new one
                        // unless that handler is null.
                        result = strategy.processLinesAt(
                                     lines.getRange(start, m.index() - start),
                                     userData) || result;

                        if (nextStrategy != null) {
                            result = nextStrategy.processLinesAt(
                                         lines.getRange(m.index(), lines.size() - m.index()),
                                         userData) || result;
                        }
                    }
                } else {
                    strategy = nextStrategy;
                }
            }
        }

        return result;
    }
   /* <summary>
    Returns a modified version of the accepted lines collection.
            </summary>
    <param name="lines">"Input" lines collection.</param>
    <param name="userData">Parsing state data.</param>
    <returns>Modified version of the input collection.</returns>*/
    @Override
    public ItemList<LineNode> rebuildLines(ItemList<LineNode> lines, int userData) {
        // Starts the recursion at intermediate level 0; userData is passed unchanged to every
        // handler.
        return rebuildLinesAt(lines, userData, 0);
    }
   /* <summary>
    Returns a modified version of the accepted lines collection.
            </summary>
    <param name="lines">"Input" lines collection.</param>
    <param name="userData">Parsing state data.</param>
    <param name="intermediateData">Intermediate parsing data, may be passed "as is" to the lower-level handlers.</param>
    <returns>Modified version of the input collection.</returns>*/
    @Override
    public ItemList<LineNode> rebuildLinesAt(ItemList<LineNode> lines, int userData, int intermediateData) {
        ListCursor m = null;

        LineNode item;
        int start = 0, userData2;
        Segment segment;
        StyleNode strategy, nextStrategy;

        LayoutItem lineItem;

        ItemList<LineNode> itemList;
        ItemList<LineNode> lines2 = new ItemList<LineNode>();
        ItemList<LineNode> lines3 = new ItemList<LineNode>();

        m = new ItemListCursor<>(lines);
        strategy = null;

        // Handlers are looked up one level below intermediateData, and each handler receives that
        // deeper level as its own intermediate level.
        userData2 = intermediateData + 1;

        while (m.hasNext()) {
            item = (LineNode) m.next();
            // Unlike processLinesAt, the segment comes from the line node's item, and runs whose
            // handler is this node are forwarded too.
            segment = ((LayoutItem) item.getItem()).getSegment();
            nextStrategy = (segment == null)
                ? null
                : (StyleNode) segment.getHandlerAt(userData2);

            if (strategy == null) {
                strategy = nextStrategy;
            }

            if ((nextStrategy != strategy) || !m.hasNext()) {
                if (m.hasNext()) {
                    // Mid-list change: the run from start up to the current position is rebuilt by
                    // its handler, and the current item opens the next run.
                    itemList = strategy.rebuildLinesAt(
                                   lines.getRange(
                                       start,
                                       m.index() - start),
                                   userData,
                                   userData2);
                    // Results are appended in run order, so lines2 keeps the input's order of
                    // runs.
                    ItemListHelper.addAll(lines2, itemList);

                    strategy = nextStrategy;
                    start = m.index();
                } else if (nextStrategy == strategy) {
                    // A trailing run with no handler is not forwarded.
                    if (strategy != null) {
                        itemList = strategy.rebuildLinesAt(
                                       lines.getRange(
                                           start,
                                           lines.size() - start),
                                       userData,
                                       userData2);
                        ItemListHelper.addAll(lines2, itemList);
                    }

                } else {
                    // The last item brings a new handler. The run before it and then the tail, if
                    // that has a handler, are rebuilt separately.
                    itemList = strategy.rebuildLinesAt(
                                   lines.getRange(
                                       start,
                                       m.index() - start),
                                   userData,
                                   userData2);
                    ItemListHelper.addAll(lines2, itemList);

                    if (nextStrategy != null) {
                        itemList = nextStrategy.rebuildLinesAt(
                                       lines.getRange(
                                           m.index(),
                                           lines.size() - m.index()),
                                       userData,
                                       userData2);
                        ItemListHelper.addAll(lines2, itemList);

                    }
                }
            }
        }

        // Second pass over the combined output: every item gets a state created for this node, and
        // lines3 collects the LayoutItems taken from the line nodes.
        m = new ItemListCursor<>(lines2);

        while (m.hasNext()) {
            item = (LineNode) m.next();

            lineItem = (LayoutItem) item.getItem();

            lineItem.setState(createState(new SegmentContext(this, lineItem.getSegment())));

            lines3.addItem(lineItem);
        }

        return lines3;
    }
}
