/*
 * Path figure holding an ordered list of segments plus a closed flag, convertible to a flat list
 * of drawable links. getLinks walks the visible segments and copies each one's links. For segments
 * that expose a SegmentLink and are not degenerate, it inserts straight LineSegment connectors to
 * the next visible segment found by findNeighbor, wrapping back to the figure's start when closed
 * is set. transform and the add methods change the segments in place.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.engine.graphics.cad.PointF;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.engine.graphics.cad.core.paths.LineSegment;
import com.belvovio.comparison.internal.engine.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

@CadSerializable
public class Subpath extends PathBase {
    public PathSegment[] getSegments() {
        return segments.toArray(new PathSegment[0]);
    }

    private final ItemList<PathSegment> segments = new ItemList<PathSegment>();

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        closed = value;
    }

    /**
     * When set, getLinks adds connectors that lead back to the figure's first linkable segment.
     */
    private boolean closed;

    public PathLink[] getLinks() {
        ItemList<PathLink> list = new ItemList<PathLink>();

        // begin and end hold the indexes of the first and latest linkable segments of the current
        // run; -1 means none yet.
        int begin = -1;
        int end = -1;
        int count = segments.size();
        for (int i = 0; i < count; i++) {
            PathSegment segment = segments.get_Item(i);
            if (segment.isVisible()) {
                PathLink[] items = segment.getLinks();
                list.addRange(items);

                SegmentLink current = TypeUtils.asType(segment, SegmentLink.class);
                // Hidden segments, degenerate ones and those without SegmentLink never get
                // connectors; the visible ones among them still contribute their own links.
                if (current != null && !current.isDegenerate()) {
                    if (begin < 0)
                        begin = i;
                    else
                        end = i;

                    boolean stop = false;
                    boolean linked = false;
                    Neighbor neighbor = findNeighbor(i);
                    if ((neighbor.getSegment()) != null) {
                        SegmentLink next = TypeUtils.asType(neighbor.getSegment(), SegmentLink.class);
                        // A connector is added when the neighbor lies ahead, or, in a closed
                        // figure, when the search wrapped back to the run's first segment. For
                        // example, with three visible segments in a closed figure, the pass at
                        // index 2 finds neighbor 0, which equals begin, so a line joins the end of
                        // 2 to the start of 0.
                        if (next != null && !next.isDegenerate() && ((neighbor.getIndex() > i) || ((neighbor.getIndex() < i) && (neighbor.getIndex() == begin) && closed))) {
                            list.addItem(new LineSegment(current.getEnd(), next.getStart()));
                            linked = true;
                        } else {
                            // If no connector was added, a closed run that has a recorded end is
                            // joined from segment end back to segment begin, and the run is reset.
                            if (closed && begin >= 0 && end > 0) {
                                list.addItem(new LineSegment(((SegmentLink) segments.get_Item(end)).getEnd(), ((SegmentLink) segments.get_Item(begin)).getStart()));
                                linked = true;
                            }

                            begin = end = -1;
                        }

                        // A neighbor ahead moves i so the loop increment lands on it, skipping
                        // hidden segments between; a neighbor behind, or none, ends the walk.
                        if (neighbor.getIndex() > i) {
                            i = neighbor.getIndex() - 1; // the loop increment adds one back
                        } else {
                            stop = true;
                        }
                    } else {
                        stop = true;
                    }

                    // A closed figure that got no connector receives one when its first link
                    // does not start where its last link ends.
                    if (closed && !linked && items.length > 1 && !PointF.isEqual(items[0].getStart(), items[items.length - 1].getEnd()))
                        list.addItem(new LineSegment(items[items.length - 1].getEnd(), items[0].getStart()));

                    // Stopping here keeps the wrapped-around segments from being visited a second
                    // time.
                    if (stop)
                        break;
                }
            }
        }

        return list.toArray(new PathLink[0]);
    }

    public void addSegment(PathSegment segment) {
        segments.addItem(segment);
    }

    /**
     * Appends the items in array order after the existing segments.
     */
    public void addSegments(PathSegment[] items) {
        segments.addRange(ArrayUtils.asList(items));
    }

    /**
     * Transforms each segment in place, and disposes the iterator if it is Disposable, even when a
     * segment throws.
     */
    @Override
    public void transform(AffineMatrix p) {
        Iterator<PathSegment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().transform(p);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Result of findNeighbor: the found segment and its index, where a null segment means no other
     * visible segment exists.
     */
    private static class Neighbor {
        public PathSegment getSegment() {
            return segment;
        }

        public void setSegment(PathSegment value) {
            segment = value;
        }

        private PathSegment segment;

        public int getIndex() {
            return index;
        }

        public void setIndex(int value) {
            index = value;
        }

        private int index;
    }

    /**
     * With a single segment, or no other visible one, the loop comes back to the start index and
     * returns a null segment.
     */
    private Neighbor findNeighbor(int index) {
        // Searches forward, wrapping around, for the next visible segment
        Neighbor result = new Neighbor();
        result.setIndex(index);
        while (result.getSegment() == null) {
            result.setIndex(result.getIndex() + 1);
            if (result.getIndex() == segments.size()) {
                result.setIndex(0);
            }

            // Wrapped around to the starting segment
            if (result.getIndex() == index) {
                break;
            }

            PathSegment current = segments.get_Item(result.getIndex());
            if (current.isVisible()) {
                result.setSegment(current);
            }
        }

        return result;
    }
}
