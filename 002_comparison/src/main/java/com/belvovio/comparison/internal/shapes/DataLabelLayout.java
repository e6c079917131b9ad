/*
 * Lays out a stack of proportional segments, one per series point, plus a label and a leader path
 * for each visible point whose segment has a positive level. The constructor sizes every segment
 * by its share of the total. Layout stacks the segments top to bottom with heights proportional to
 * their totals. Arrange then sets offsets, places each label beside its segment inside the
 * enclosing group, and routes leader lines. The label and path arrays are filled in step, so index
 * i in one refers to the same point as index i in the other.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

class DataLabelLayout extends SegmentGroup {
    /**
     * Not final because the constructor replaces it with an empty array when the total is not
     * positive.
     */
    private PointSegment[] segments;
    private final SeriesPointLabel[] pointLabels;
    private final ObjectKind[] leaderPaths;

    /**
     * Example: with a total of 4, a point whose y value is -1 gets a share of abs(-1) / 4 = 0.25.
     * When the total is zero or negative no segment, label or path is created, so every later pass
     * loops over empty arrays.
     */
    public DataLabelLayout(SeriesPointFormat[] points) {
        this.segments = new PointSegment[points.length];
        double total = this.computeTotal(ArrayHelper.toList(points));
        if (total > 0) {
            for (int i = 0; i < this.segments.length; i++) {
                SeriesPointFormat point = points[i];
                this.segments[i] = new PointSegment(point, MathHelper.abs(point.getYValue()) / total);
            }
            this.setAvailableSize(total);
            ItemList<SeriesPointLabel> labels = new ItemList<SeriesPointLabel>();
            ItemList<ObjectKind> paths = new ItemList<ObjectKind>();
            for (int i = 0; i < points.length; i++) {
                SeriesPointFormat point = points[i];
                PointSegment segment = this.segments[i];
                // Points that are hidden, or whose segment has no positive level, get neither a
                // label nor a path, which keeps the two lists the same length and order.
                if (point.getPointFill().isVisible() && segment.maxLevel() > 0.0) {
                    labels.addItem(new SeriesPointLabel(segment, point));
                    paths.addItem(new ObjectKind(point));
                }
            }
            this.pointLabels = (SeriesPointLabel[]) labels.toArray(new SeriesPointLabel[0]);
            this.leaderPaths = (ObjectKind[]) paths.toArray(new ObjectKind[0]);
        } else {
            this.pointLabels = new SeriesPointLabel[0];
            this.segments = new PointSegment[0];
            this.leaderPaths = new ObjectKind[0];
        }
        // Children are registered segments first, then leader paths, then labels.
        for (final PointSegment segment : this.segments) {
            this.addChild(segment);
        }
        for (final ObjectKind path : this.leaderPaths) {
            this.addChild(path);
        }
        for (final SeriesPointLabel label : this.pointLabels) {
            this.addChild(label);
        }
    }

    @Override
    protected ProportionalSegment[] getSegments() {
        return this.segments;
    }

    @Override
    protected void onLayout(LayoutArea clientArea) {
        BoundingRectangle rect = (BoundingRectangle)clientArea;
        float y = rect.getTop();
        for (final PointSegment segment : this.segments) {
            // Each segment's height is the client height scaled by its absolute total over the
            // group total, and the next segment starts below it; for example a height of 200 with
            // a total of 30 out of 100 gives 60, so the next segment starts 60 lower if getHeight2
            // reports that height.
            final double scale = MathHelper.abs(segment.getTotal()) / this.getTotalSize();
            segment.update(new BoundingRectangle(rect.getWidth(), rect.getHeight() * (float)scale, rect.getLeft(), y));
            y += segment.getHeight2();
        }
        for (final SeriesPointLabel label : this.pointLabels) {
            // Labels keep their own size here; their position is decided later in onArrange.
            label.update(label.getSize());
        }
        for (final ObjectKind path : this.leaderPaths) {
            // Leader paths receive the whole client area rather than a per-point rectangle.
            path.update(clientArea);
        }
    }

    @Override
    protected void onArrange(LayoutArea clientArea) {
        // Offsets restart at zero, relative to this group, unlike onLayout, which starts at the
        // client top.
        float y = 0f;
        for (final PointSegment segment : this.segments) {
            segment.setOffsetY(y);
            y += segment.getHeight2();
            segment.markDirty();
        }
        // Labels must be placed before routing, because routeLeaderLines reads each label's bounds
        // after placement.
        this.arrangeLabels((BoundingRectangle)clientArea);
        this.routeLeaderLines();
    }

    // Places each label next to its segment, kept inside the enclosing group's area.
    private void arrangeLabels(BoundingRectangle clientRect) {
        // The valid area is the enclosing group's size shifted by the negated client offset, so it
        // is expressed in this group's local coordinates.
        Rect validRect = new Rect(-clientRect.getLeft(), -clientRect.getTop(), this.getEnclosingGroup().getWidth2(), this.getEnclosingGroup().getHeight2());
        for (int i = 0; i < this.pointLabels.length; i++) {
            SeriesPointLabel label = this.pointLabels[i];
            PointSegment segment = label.getAxisSettings();
            FloatPoint target = new FloatPoint();
            float margin = 3.0f;
            switch (label.getPosition()) {
                // Case 2 targets the segment center, case 4 a point below the segment by the
                // margin plus half the label height, and any other position a point to the right
                // of the segment; for example a segment at x 10 with width 50 and a label 20 wide
                // gives a target x of 10 + 50 + 3 + 10 = 73.
                case 2:
                    segment.getCenter().copyTo(target);
                    break;
                case 4:
                    target = new FloatPoint(segment.getCenter().getX(), segment.getY4() + segment.getHeight2() + margin + label.getHeightValue() / 2.0f);
                    break;
                default:
                    target = new FloatPoint(segment.getX4() + segment.getWidth2() + margin + label.getWidthValue() / 2.0f, segment.getCenter().getY());
                    break;
            }
            // placeLabel gets copies of the target and the valid area and returns the final
            // offset.
            FloatPoint result = label.placeLabel(target.copy(), validRect.copy()).copy();
            label.setOffsetX(result.getX());
            label.setOffsetY(result.getY());
            label.markDirty();
            // A path is marked closed when the label ended with any nonzero offset, which relies
            // on leaderPaths[i] belonging to the same point as pointLabels[i].
            this.leaderPaths[i].setClosed(label.getOffsetX() != 0 || label.getOffsetY() != 0);
        }
    }

    // Connects moved labels to the left and right edges of their segments.
    private void routeLeaderLines() {
        for (int i = 0; i < this.leaderPaths.length; i++) {
            ObjectKind path = this.leaderPaths[i];
            if (path.markLayoutDone()) {
                SeriesPointLabel label = this.pointLabels[i];
                PointSegment segment = label.getAxisSettings();
                Rect labelBounds = label.getBounds();
                FloatPoint left = new FloatPoint(segment.getX4(), segment.getCenter().getY());
                FloatPoint right = new FloatPoint(segment.getX4() + segment.getWidth2(), segment.getCenter().getY());
                // The route gets both segment edges at the segment's vertical center plus the
                // label's underline points, and its result replaces the closed flag.
                path.setClosed(path.route(labelBounds.copy(), new FloatPoint[] { left, right }, label.getUnderlinePoints()));
            }
            // Every path is marked dirty, whether or not it was routed.
            path.markDirty();
        }
    }

    @Override
    protected void onUpdate() {
        // Nothing is rendered when the group is not drawable; otherwise its bounds are drawn with
        // the default line and fill.
        if (this.isDrawable()) {
            this.getEnclosingGroup().getDocument().getRenderer().render(this.getBounds().copy(), this.createDefaultLine(), this.createDefaultFill());
        }
    }
}
