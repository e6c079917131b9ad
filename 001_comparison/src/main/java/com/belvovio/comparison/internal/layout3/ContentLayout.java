/*
 * Lays out a content source by running a ByteConverter child until it reports completion and
 * collecting its lines. It then attaches a LineBreaker built from the break source to the last
 * breaker found in those lines. prepare must run before buildLines or layoutSegments, since it
 * creates both the child and the line breaker they use. Empty content yields one line holding a
 * terminal breaker, so the line breaker still has a target. rebuildLinesAt attaches the breaker
 * again after the base rebuild, and layoutSegments places the owners of the given segments one
 * after another.
 */
package com.belvovio.comparison.internal.layout3;

import com.belvovio.comparison.internal.core.api.shapes.base.collections.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.Cell;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutItem;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutLine;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LayoutState;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.LineBreaker;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.MarkerC;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.ParentLayout;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.Segment;
import com.belvovio.comparison.internal.core.api.shapes.engine.flow.SegmentContext;
import com.belvovio.comparison.internal.core.api.shapes.engine.iteration.ForwardCursor;
import com.belvovio.comparison.internal.core.api.shapes.engine.iteration.ItemListCursor;
import com.belvovio.comparison.internal.core.api.shapes.engine.iteration.LineNode;
import com.belvovio.comparison.internal.core.api.shapes.engine.iteration.ListCursor;
import com.belvovio.comparison.internal.core.api.shapes.engine.model.LayoutSource;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class ContentLayout extends AbstractLayoutNode {
        private LayoutSource source;
        private AbstractLayoutNode childLayout;
        public ContentLayout(LayoutSource layoutSource) {
            super(layoutSource);
            source = layoutSource;
        }

        @Override
        public void prepare() {
            // Replaced on each prepare call, so a later build works with a new child.
            childLayout = new ByteConverter(source.getContentSource());
            lineBreaker = new LineBreaker(source.getBreakSource());
        }

        @Override
        public ItemList<LineNode> buildLines(LayoutState breakState, int index) {
            // Both the child and the line breaker are reparented to this node and prepared on
            // every build, before any lines are produced.
            childLayout.setParent(this);
            childLayout.prepare();
            lineBreaker.setParent(this);
            lineBreaker.prepare();

            ItemList<LineNode> layoutLines = new ItemList<LineNode>();

            // Calls the child repeatedly until it reports completion; null batches are skipped and
            // non-null ones are appended in order.
            while (!childLayout.isComplete()) {
                ItemList<LineNode> innerLines = childLayout.buildLines(breakState,
                                                                        index);
                if (innerLines != null) {
                    layoutLines.addRange(innerLines);
                }
            }

            // An empty content still gets one line holding a terminal breaker.
            if (layoutLines.size() == 0) {
                MarkerC topLine = new LayoutLine();
                // Kept in terminalNode, which attachSpanDecorator accepts without the non-empty
                // check it applies to other breakers found inside a line.
                terminalNode = new SizedBreaker(0, null, null, true);
                topLine.addItem(terminalNode);

                layoutLines.addItem(topLine);
            }

            // Marked complete after a single build, whatever the child produced.
            setComplete(true);

            attachSpanDecorator(layoutLines);

            ListCursor m = new ItemListCursor<>(layoutLines);
            ListCursor n = null;
            LineNode tempO;
            MarkerC indexLine = null;
            LayoutItem item = null;
            while (m.hasNext()) {

                tempO = (LineNode) m.next();
                indexLine = tempO.getLine();

                n = new ItemListCursor<>(indexLine);
                while (n.hasNext()) {
                    item = (LayoutItem) n.next();
                    // Every item in every line gets a state created for this node, replacing the
                    // state the child set.
                    item.setState(createState(new SegmentContext(this, item.getSegment())));
                }
            }
            return layoutLines;
        }

        @Override
        public ItemList<LineNode> rebuildLinesAt(ItemList<LineNode> lines, int index, int userDataLevel) {
            // The rebuilt lines can hold different items, so the line breaker is attached again to
            // the last breaker of the result.
            ItemList<LineNode> result = super.rebuildLinesAt(lines, index, userDataLevel);
            attachSpanDecorator(result);
            return result;
        }


        @Override
        public void layoutSegments(ForwardCursor<Segment> children, LayoutState breakState) {

            ItemList<Segment> itemList = new ItemList<Segment>();

            while (children.hasNext()) {

                Segment item = children.next();
                // Null segments and segments without an owner are dropped; owners are kept in
                // order, and a repeated owner appears repeatedly.
                if ((item != null) && (item.getOwner() != null)) {
                    itemList.addItem(item.getOwner());
                }
            }

            // The child is reparented to this node's parent here, unlike buildLines, which makes
            // this node its parent.
            childLayout.setParent(getParent());
            LayoutState start = new LayoutState(breakState);
            Cell<Segment> ch = new Cell<Segment>(new ItemListCursor<>(itemList));

            ParentLayout node;
            while ((node = ch.nextLayout()) != null) {
                node.place(ch, start);
                // Each placed layout starts where the previous one ended, and every layout after
                // the first sees flag 256 set on the state.
                start.setStart(start.getEnd());
                start.setFlag(256, true);
            }
        }

        // Walks the lines backwards to find the last breaker and attaches the line breaker to it.
        private void attachSpanDecorator(ItemList<LineNode> lines) {

            // Walks the lines from last to first and stops at the first breaker found. For a leaf,
            // any SizedBreaker counts; inside a line, a breaker must be non-empty or be
            // terminalNode.
            SizedBreaker item = null;
            ListCursor m = new ItemListCursor<>(lines, lines.size());
            LineNode tempO;
            while (m.hasPrevious() && (item == null)) {

                tempO = (LineNode) m.previous();
                if (tempO.isLeaf()) {
                    LayoutItem node = (LayoutItem) tempO.getItem();
                    if (TypeChecks.isInstanceOf(node, SizedBreaker.class)) {
                        item = (SizedBreaker) node;
                    }
                } else {

                    MarkerC indexLine = tempO.getLine();

                    ListCursor n = new ItemListCursor<>(indexLine, indexLine.size());
                    while (n.hasPrevious() && (item == null)) {
                        LayoutItem node = (LayoutItem) ((LineNode) n.previous()).getItem();
                        if ((TypeChecks.isInstanceOf(node, SizedBreaker.class) && !node.isEmpty())
                            || (node == terminalNode)) {
                            item = (SizedBreaker) node;
                        }
                    }
                }
            }
            // When the lines hold no breaker, nothing is attached.
            if (item != null) {
                item.attachBreaker(lineBreaker);
            }
        }

        /**
         * Created in prepare from the break source and handed to the last breaker after each build
         * or rebuild.
         */
        private LineBreaker lineBreaker;

        /**
         * Set only when buildLines makes the placeholder line for empty content, and null until
         * then.
         */
        private LayoutItem terminalNode;
}
