/*
 * Models a directed segment from start to end, linked to neighbouring segments, that collects edge
 * points ordered by their distance from the start. insertEntry keeps that order and can move the
 * start back to a point lying before it. buildSpans then cuts the segment at those points into
 * Span groups of new nodes. The prev and next setters keep both directions of a link in step, so
 * linking one side links the other.
 */
package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class SweepNode {
    private ItemList<EdgePoint> entries;
    private HomogeneousPoint start;
    private HomogeneousPoint end;
    /**
     * True when end lies at or beyond start along the first axis on which the two differ;
     * insertEntry uses it to recognise points lying before the start.
     */
    private boolean upward;

    public SweepNode(HomogeneousPoint start, boolean startInclusive, HomogeneousPoint end) {
        this(start, startInclusive, end, false);
    }

    public SweepNode(HomogeneousPoint start, HomogeneousPoint end) {
        this(start, false, end, false);
    }

    public SweepNode(HomogeneousPoint start, boolean startInclusive, HomogeneousPoint end, boolean endInclusive) {
        this.setStart(start);
        this.setStartInclusive(startInclusive);
        this.setEnd(end);
        this.setEndInclusive(endInclusive);
        this.entries = new ItemList<EdgePoint>();

        // direction is taken from the first axis on which start and end differ
        if (MathUtils.abs(this.getStart().getX() - this.getEnd().getX()) < Double.MIN_VALUE) {
            // A difference below Double.MIN_VALUE can only be zero, so coordinates count as equal
            // only when they are exactly equal. For start (0,1,0) and end (0,3,0) the y test
            // decides, and upward is true because 1 < 3.
            if (MathUtils.abs(this.getStart().getY() - this.getEnd().getY()) < Double.MIN_VALUE) {
                if (MathUtils.abs(this.getStart().getZ() - this.getEnd().getZ()) < Double.MIN_VALUE) {
                    this.upward = true;
                } else {
                    this.upward = this.getStart().getZ() < this.getEnd().getZ();
                }
            } else {
                this.upward = this.getStart().getY() < this.getEnd().getY();
            }
        } else {
            this.upward = this.getStart().getX() < this.getEnd().getX();
        }
    }

    private SweepNode prev;

    final SweepNode getPrev() {
        return this.prev;
    }

    /**
     * Null is ignored, so a link can never be cleared. Setting a new prev also makes it point back
     * here through setNext, and the equality checks in both setters stop the mutual calls after
     * one round.
     */
    public final void setPrev(SweepNode value) {
        if (value == null)
            return;
        if (this.prev == value)
            return;
        this.prev = value;
        if (this.prev.getNext() != this)
            this.prev.setNext(this);
    }

    private SweepNode next;

    final SweepNode getNext() {
        return this.next;
    }

    final void setNext(SweepNode value) {
        if (value == null)
            return;
        if (this.next == value)
            return;
        this.next = value;
        if (this.next.getPrev() != this)
            this.next.setPrev(this);
    }

    public final HomogeneousPoint getStart() {
        return this.start;
    }

    private void setStart(HomogeneousPoint value) {
        this.start = value;
    }

    public final HomogeneousPoint getEnd() {
        return this.end;
    }

    private void setEnd(HomogeneousPoint value) {
        this.end = value;
    }

    private boolean startInclusive;

    public final boolean isStartInclusive() {
        return this.startInclusive;
    }

    private void setStartInclusive(boolean value) {
        this.startInclusive = value;
    }

    private boolean endInclusive;

    public final boolean isEndInclusive() {
        return this.endInclusive;
    }

    private void setEndInclusive(boolean value) {
        this.endInclusive = value;
    }

    final boolean hasEntries() {
        return this.entries.size() > 0;
    }

    /**
     * Keeps entries sorted by distance from start. A point exactly at the start goes first, while
     * a point lying before the start against the direction becomes the new start, so the segment
     * grows backwards.
     */
    final void insertEntry(EdgePoint point) {
        if (MathUtils.abs(this.getStart().getX() - point.getPoint().getX()) < Double.MIN_VALUE) {
            if (MathUtils.abs(this.getStart().getY() - point.getPoint().getY()) < Double.MIN_VALUE) {
                if (MathUtils.abs(this.getStart().getZ() - point.getPoint().getZ()) < Double.MIN_VALUE) {
                    this.entries.insertItem(0, point);
                    return;
                } else if ((this.getStart().getZ() < point.getPoint().getZ() && !this.upward) || (this.getStart().getZ() > point.getPoint().getZ() && this.upward)) {
                    this.setStart(point.getPoint());
                }
            } else if ((this.getStart().getY() < point.getPoint().getY() && !this.upward) || (this.getStart().getY() > point.getPoint().getY() && this.upward)) {
                this.setStart(point.getPoint());
            }
        } else if ((this.getStart().getX() < point.getPoint().getX() && !this.upward) || (this.getStart().getX() > point.getPoint().getX() && this.upward)) {
            this.setStart(point.getPoint());
        }

        // Distance is measured from the start after any move, and a point that ties goes after
        // existing entries at the same distance. With start (0,0,0) and entries at distances 1 and
        // 3, a point at (2,0,0) lands at index 1.
        double d = HomogeneousPoint.distance(this.getStart(), point.getPoint());

        for (int i = 0; i < this.entries.size(); i++) {
            if (d < HomogeneousPoint.distance(this.getStart(), this.entries.get_Item(i).getPoint())) {
                this.entries.insertItem(i, point);
                return;
            }
        }

        this.entries.addItem(point);
    }

    /**
     * Walks the entries in order and emits one Span per step; a span may hold no node when its
     * piece is excluded by an inclusivity flag.
     */
    final Span[] buildSpans() {
        ItemList<Span> spans = new ItemList<Span>();
        ItemList<SweepNode> nodes = new ItemList<SweepNode>();

        for (int i = 0; i < this.entries.size(); ) {
            EdgePoint startPoint = this.entries.get_Item(i);
            // A closing entry starts a node reaching to the next entry. If that next entry is also
            // closing it is not consumed, so it starts the following pair; otherwise both entries
            // are used.
            if (startPoint.isClosing()) {
                ++i;

                if (i >= this.entries.size()) {
                    // A closing entry with nothing after it runs to end only when end is
                    // inclusive, and then continues through following linked nodes until one that
                    // has entries; otherwise its span is empty.
                    if (this.isEndInclusive()) {
                        nodes.addItem(new SweepNode(startPoint.getPoint(), true, this.getEnd(), true));
                        SweepNode n = this;

                        while (n.getNext() != null && !n.getNext().hasEntries()) {
                            nodes.addItem(n.getNext());
                            n = n.getNext();
                        }
                    }

                    spans.addItem(new Span(nodes.toArray(new SweepNode[0])));
                    nodes = new ItemList<SweepNode>();
                } else {
                    EdgePoint endPoint = this.entries.get_Item(i);

                    nodes.addItem(new SweepNode(startPoint.getPoint(), true, endPoint.getPoint(), true));

                    if (!endPoint.isClosing()) {
                        ++i;
                    }

                    spans.addItem(new Span(nodes.toArray(new SweepNode[0])));
                    nodes = new ItemList<SweepNode>();
                }
            } else {
                // A non-closing entry ends a node from the previous entry, or from start for the
                // first span when start is inclusive. Entries A (non-closing), B (closing), C
                // (non-closing) with an inclusive start give spans start–A and B–C, and C is
                // consumed by B.
                if (spans.size() == 0) {
                    if (this.isStartInclusive())
                        nodes.addItem(new SweepNode(this.getStart(), true, startPoint.getPoint(), true));
                } else {
                    nodes.addItem(new SweepNode(this.entries.get_Item(i - 1).getPoint(), true, startPoint.getPoint(), true));
                }

                ++i;
                spans.addItem(new Span(nodes.toArray(new SweepNode[0])));

                nodes = new ItemList<SweepNode>();
            }
        }

        return spans.toArray(new Span[0]);
    }
}
