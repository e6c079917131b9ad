/*
 * Base layout node for inline spans that makes no break decisions itself and forwards work to the
 * child style found one level deeper in each item's content position. layoutFrom, hasChangesFrom
 * and splitItemsDeep each raise the depth by one and look up the DocumentStyles at that depth
 * through ContentPosition.getNext().getElementAt(depth). Each consecutive run of items sharing
 * that style is handed to it. Items that come back get their breaker set from wrapBreaker applied
 * to a BreakerWrapper built from this node and the item's next position. The node also keeps the
 * line being filled, a paragraph format length and a parent LayoutContext for subclasses, and can
 * add an indent sized by stretch or shrink.
 */
package com.belvovio.comparison.internal.layout.breaking;

import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerWrapper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.core.engine.document.layout.metrics.LayoutLength;
import com.belvovio.comparison.internal.core.engine.document.layout.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.document.layout.styles.MarkerStyle;
import com.belvovio.comparison.internal.core.engine.document.layout.utils.ListUtils;

public abstract class AbstractSpanNode extends com.belvovio.comparison.internal.core.engine.document.layout.layout2.LayoutItem implements DocumentStyles {
    /**
     * The line currently being filled for this span; it starts null and is only touched through
     * getCurrentLine and setCurrentLine.
     */
    private com.belvovio.comparison.internal.core.engine.document.layout.layout.LayoutLine currentLine;
    /**
     * Starts as LayoutLength.DEFAULT, so it is non-null until a subclass replaces it.
     */
    protected LayoutLength paragraphFormat;

    protected AbstractSpanNode(com.belvovio.comparison.internal.core.engine.document.layout.svg.Node element) {
        super(element);
        paragraphFormat = LayoutLength.DEFAULT;
    }

    /**
     * A span adds no level of its own: it reports its parent's depth, or 0 when it has no parent.
     */
    @Override
    public int getDepth() {
        com.belvovio.comparison.internal.core.engine.document.layout.layout2.LayoutContainer parent = getParent();
        return parent != null ? parent.getDepth() : 0;
    }

    /**
     * The base span forbids breaks on both sides whatever flag is passed; subclasses can override
     * either hook.
     */
    protected boolean allowsBreakBefore(boolean value) {
        return false;
    }

    protected boolean allowsBreakAfter(boolean value) {
        return false;
    }

    /**
     * Both border getters return null here, so callers must cope with a missing marker style.
     */
    protected MarkerStyle getBorderStart() {
        return null;
    }

    protected MarkerStyle getBorderEnd() {
        return null;
    }

    protected com.belvovio.comparison.internal.core.engine.document.layout.layout.LayoutLine getCurrentLine() {
        return currentLine;
    }

    protected void setCurrentLine(com.belvovio.comparison.internal.core.engine.document.layout.layout.LayoutLine line) {
        currentLine = line;
    }

    protected void onLayoutChanged(boolean first, boolean second) {
    }

    protected void setParentNode(LayoutContext node) {
        parentNode = node;
    }

    protected LayoutContext getParentNode() {
        return parentNode;
    }

    /**
     * Adds an Indent whose width is the length's fixed part plus the stretch (scrollX positive) or
     * the shrink (scrollX negative) multiplied by scrollX and rounded. For example, fixed 10,
     * stretch 4 and scrollX 0.5 give 10 + round(2.0) = 12. A null length, or a total of zero, adds
     * nothing to the line.
     */
    protected void adjustIndent(com.belvovio.comparison.internal.core.engine.document.layout.layout.LayoutLine line, LayoutLength length, double scrollX) {
        if (length != null) {
            int indentX = length.getFixedPart();
            if (scrollX > 0) {
                indentX += TypeUtils.round(length.getStretch() * scrollX, 14);
            } else if (scrollX < 0) {
                indentX += TypeUtils.round(length.getShrink() * scrollX, 14);
            }

            if (indentX != 0) {
                com.belvovio.comparison.internal.core.engine.document.layout.lineitems.Indent leftIndent = new com.belvovio.comparison.internal.core.engine.document.layout.lineitems.Indent();
                leftIndent.setAmount(indentX);
                // The indent takes the line's position only when it is non-negative; otherwise it
                // keeps the position it was created with.
                int pos = line.getPosition();
                if (pos >= 0) {
                    leftIndent.setPosition(pos);
                }

                line.add(leftIndent);
            }

        }
    }

    /**
     * Parent layout context, read and written through getParentNode and setParentNode.
     */
    protected LayoutContext parentNode;

    /**
     * A full layout starts the descent at depth 0.
     */
    @Override
    public com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> layoutAll(com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> lastItems) {
        return layoutFrom(lastItems, 0);
    }

    /**
     * Lays out from the last item of lastItems, whose next-level position names the child style at
     * depth index + 1; that child does the layout. With no child at that depth, lastItems is
     * returned unchanged. Each returned item whose position at the original depth does not resolve
     * to this node gets its breaker wrapped for this node.
     */
    @Override
    public com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> layoutFrom(com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> lastItems, int index) {
        // The iterator is created at the end of the list, so previous() yields the last item,
        // which must be a LineMeasure.
        com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure lastMeasure = ((com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure) ((com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle>) new com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle>(lastItems, lastItems.size())).previous());
        // Moves to the child depth; the same incremented value goes to getElementAt and to the
        // child's layoutFrom.
        index++;
        com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition child1 = lastMeasure.getNext();
        DocumentStyles style1 = (child1 == null) ? null : (DocumentStyles) DocumentStyles.class.cast(child1.getElementAt(index));
        if (style1 == null) {
            return lastItems;
        } else {
            com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> items = style1.layoutFrom(lastItems, index);
            for (com.belvovio.comparison.internal.core.engine.document.imaging.ItemIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> iterator = new com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle>(items); iterator.hasNext(); ) {
                com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure m = ((com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure) iterator.next());
                com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition child2 = m.getNext();
                DocumentStyles style2 = (child2 == null) ? null : (DocumentStyles) DocumentStyles.class.cast(child2.getElementAt(index - 1));
                if (style2 != this) {
                    m.setBreaker(wrapBreaker(new BreakerWrapper(this, m.getNext())));
                }

            }

            return items;
        }
    }

    /**
     * Steps one level down and asks the element found there for the name; position must have a
     * next level, because child is dereferenced without a check.
     */
    @Override
    public String getNameOf(com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition position) {
        com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition child = position.getNext();
        DocumentStyles style = (DocumentStyles) DocumentStyles.class.cast(child.getElement());
        return style.getNameOf(child);
    }

    /**
     * Same one-level descent as getNameOf, passing the context through unchanged.
     */
    @Override
    public void applyTo(com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition position, ScrollContext context) {
        com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition child = position.getNext();
        DocumentStyles style = (DocumentStyles) DocumentStyles.class.cast(child.getElement());
        style.applyTo(child, context);
    }

    /**
     * Change checks start at depth 0.
     */
    @Override
    public boolean hasChanges(com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> items) {
        return hasChangesFrom(items, 0);
    }

    /**
     * Returns true if any child style reports changes for its run of items at depth index + 1.
     * Each child call is written before "|| changes", so every run is still checked after one has
     * reported a change. Runs whose style is this node are not delegated back to it.
     */
    @Override
    public boolean hasChangesFrom(com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> items,
            int index) {
        boolean changes = false;
        com.belvovio.comparison.internal.core.engine.document.imaging.ItemIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> iterator = new com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle>(items);
        index++;
        DocumentStyles currentStyle = null;
        DocumentStyles nextStyle = null;
        int fromIndex = 0;
        // Runs of items that share the same style at the next depth are passed on as one range.
        while (iterator.hasNext()) {
            com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition child = ((com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure) iterator.next()).getNext();
            nextStyle = (child == null) ? null : (DocumentStyles) DocumentStyles.class.cast(child.getElementAt(index));
            // A null currentStyle takes the next style, so the two can only differ once
            // currentStyle is non-null; this is why the final else branch calls it without a null
            // check.
            if (currentStyle == null) {
                currentStyle = nextStyle;
            }
            // A run ends when the style changes or at the last item. With styles A, A, B, the
            // third item closes A's run, so A checks the first two items and B checks the rest.
            // With A, A, A, the last item takes the branch that hands the whole tail to A.
            if (nextStyle != currentStyle || !iterator.hasNext()) {
                if (currentStyle != this && nextStyle != this) {
                    // Not yet at the end: check the finished run, then start a new one at the item
                    // whose style changed.
                    if (iterator.hasNext()) {
                        changes = (currentStyle != null && currentStyle.hasChangesFrom(items.getRange(fromIndex, iterator.previousIndex() - fromIndex), index)) || changes;
                        currentStyle = nextStyle;
                        fromIndex = iterator.previousIndex();
                    } else if (nextStyle == currentStyle) {
                        changes = (currentStyle != null && currentStyle.hasChangesFrom(items.getRange(fromIndex, items.size() - fromIndex), index)) || changes;
                    } else {
                        changes = currentStyle.hasChangesFrom(items.getRange(fromIndex, iterator.previousIndex() - fromIndex), index) || changes;
                        if (nextStyle != null) {
                            changes = nextStyle.hasChangesFrom(items.getRange(iterator.previousIndex(), items.size() - iterator.previousIndex()), index) || changes;
                        }
                    }

                } else {
                    currentStyle = nextStyle;
                }
            }
        }

        return changes;
    }

    /**
     * Splitting starts at depth 0; index passes unchanged to every level.
     */
    @Override
    public com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> splitItems(com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> items, int index) {
        return splitItemsDeep(items, index, 0);
    }

    /**
     * Groups items by the child style at depth count + 1, read through each item's fill, and lets
     * each child split its run. It then resets the breaker of every resulting item to a
     * BreakerWrapper for this node. Unlike hasChangesFrom, runs are not compared with this node,
     * and runs whose style is null add nothing to the result.
     */
    @Override
    public com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> splitItemsDeep(com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> items,
            int index, int count) {
        com.belvovio.comparison.internal.core.engine.document.imaging.ItemIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> iterator = new com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle>(items);
        count++;
        com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> allItems = new com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle>();
        com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> newItems = new com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle>();
        DocumentStyles currentStyle = null;
        DocumentStyles nextStyle = null;
        int fromIndex = 0;
        // Runs of items that share the same style at the next depth are split by that style.
        while (iterator.hasNext()) {
            // Unlike hasChangesFrom, the position is read through getFill(), so each item's fill
            // must be a LineMeasure.
            com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition child = ((com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure) iterator.next().getFill()).getNext();
            nextStyle = (child == null) ? null : (DocumentStyles) DocumentStyles.class.cast(child.getElementAt(count));
            if (currentStyle == null) {
                currentStyle = nextStyle;
            }
            if (nextStyle != currentStyle || !iterator.hasNext()) {
                if (iterator.hasNext()) {
                    if (currentStyle != null) {
                        ListUtils.addAll(allItems, currentStyle.splitItemsDeep(items.getRange(fromIndex, iterator.previousIndex() - fromIndex), index, count));
                    }

                    currentStyle = nextStyle;
                    fromIndex = iterator.previousIndex();
                } else if (nextStyle == currentStyle) {
                    if (currentStyle != null) {
                        ListUtils.addAll(allItems, currentStyle.splitItemsDeep(items.getRange(fromIndex, items.size() - fromIndex), index, count));
                    }

                } else {
                    ListUtils.addAll(allItems, currentStyle.splitItemsDeep(items.getRange(fromIndex, iterator.previousIndex() - fromIndex), index, count));
                    if (nextStyle != null) {
                        ListUtils.addAll(allItems, nextStyle.splitItemsDeep(items.getRange(iterator.previousIndex(), items.size() - iterator.previousIndex()), index, count));
                    }

                }
            }
        }
        // Runs only after all children have split, so this node's setBreaker call is the last one
        // made on each item.
        for(
                com.belvovio.comparison.internal.core.engine.document.imaging.ItemIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> i = new com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle>(allItems);
        i.hasNext(); )

        {
            com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure m = ((com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure) i.next().getFill());
            m.setBreaker(wrapBreaker(new BreakerWrapper(this, m.getNext())));
            // Only the fill objects are collected, so the returned list holds each item's
            // LineMeasure rather than the item itself.
            newItems.addItem(m);
        }

        return newItems;
    }
}
