/*
 * Turns series points into pie sectors, their labels and connector lines, and positions all three
 * through the SegmentGroup hooks. The constructor gives each sector an angle proportional to its
 * share of the total and builds index-aligned label and connector arrays for visible, non-empty
 * points. onLayout sizes the pie as a square and updates every child; onArrange then offsets the
 * sectors, places the labels from sector geometry and routes the connectors. Labels that the first
 * search cannot fit are grouped by overlap and placed outwards, group by group, against a shared
 * list of occupied shapes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.drawing.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.drawing.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.drawing.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.engine.drawing.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.drawing.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.drawing.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.engine.drawing.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Lays out the segments of a pie and places the labels so that
 * their collisions are minimized.
 */
class PieLabelLayout extends SegmentGroup {

    /**
     * Shrinks the pie in onLayout and moves slices outwards in adjustSlices only when positive;
     * adjustSlices also subtracts it from each slice's target percent, whatever its sign.
     */
    private final int adjustPercent;
    /**
     * Labels of points with a visible fill and a positive ratio, in point order; entry i always
     * belongs to the same point as labelStates[i], which placeLabels and resolveOverlaps rely on.
     */
    private final SeriesPointLabel[] visibleLabels;
    /**
     * One connector per label, built in the same loop as the labels, so both arrays always have
     * the same length.
     */
    private final ConnectorRouter[] labelStates;
    /**
     * One sector per input point, hidden and zero-value ones included, so it can be longer than
     * the label arrays and its indices need not match theirs.
     */
    private final SectorBase[] slices;

    /**
     * Returns the internal array itself, not a copy, so changes a caller makes to its elements
     * reach this layout.
     */
    public final SectorBase[] getSlices() {
        return slices;
    }

    /**
     * Creates an instance and builds the segments and labels
     */
    public PieLabelLayout(double startAngle, int adjustPercent, SeriesPointFormat[] points) {
        this.adjustPercent = adjustPercent;

        double total = computeTotal(ArrayHelper.asList(points));

        // When the total is zero or negative, no sectors, labels or connectors are built and all
        // three arrays stay empty.
        if (total > 0) {
            // Process points and build segments
            slices = new SectorBase[points.length];
            for (int i = 0; i < points.length; i++) {
                SeriesPointFormat point = points[i];
                // The share uses the absolute y value, so a negative value still gets a positive
                // slice; e.g. with a total of 200, a y of -50 gives ratio 0.25 and 90 degrees.
                double ratio = MathHelper.absValue(point.getYValue()) / total;
                double degrees = ratio * 360;
                SectorBase s = new SectorBase(point, startAngle, degrees, ratio);
                slices[i] = s;
                // Angles accumulate, so each sector starts where the previous one ended, whether
                // or not that point is visible.
                startAngle += degrees;
            }
            setAvailableSize(total);

            // Temporary list to build arrays
            ItemList<SeriesPointLabel> labels = new ItemList();
            ItemList<ConnectorRouter> lines = new ItemList();
            for (int i = 0; i < points.length; i++) {
                SeriesPointFormat point = points[i];
                SectorBase segment = slices[i];
                // Points with a null or hidden fill, and zero-value points, get a sector but no
                // label or connector.
                if (point.getPointFill() != null && point.getPointFill().isVisible()) {
                    if (segment.getRatio() > 0) {
                        labels.addItem(new SeriesPointLabel(segment, point));
                        lines.addItem(new ConnectorRouter(point));
                    }
                }
            }

            // Copy lists to arrays
            visibleLabels = labels.toArray(new SeriesPointLabel[0]);
            labelStates = lines.toArray(new ConnectorRouter[0]);

        } else {
            visibleLabels = new SeriesPointLabel[0];
            slices = new SectorBase[0];
            labelStates = new ConnectorRouter[0];
        }

        for (SectorBase x : slices) {
            addChild(x);
        }

        for (ConnectorRouter x : labelStates) {
            addChild(x);
        }

        for (SeriesPointLabel x : visibleLabels) {
            addChild(x);
        }
    }

    @Override
    protected SegmentElement[] getSegments() {
        return slices;
    }

    @Override
    protected void onLayout(ChartContext context) {
        BoundingRectangle rect = (BoundingRectangle) context;

        // Compute pie size
        float pieSize = rect.getWidth() / 2.0F;
        // Example: width 200 gives pieSize 100; with adjustPercent 25 it becomes 100 / 1.25 = 80,
        // so the pie is a 160 by 160 square centred in the context rectangle.
        if (adjustPercent > 0) {
            pieSize /= 1 + (adjustPercent / 100f);
        }
        float pieSize2 = pieSize * 2;
        rect = rect.centerWithin(pieSize2, pieSize2);

        // Layout segments
        for (SectorBase s : slices) {
            // Sectors receive the reduced square, while the connectors below receive the unreduced
            // context.
            s.update(rect);
        }

        // Layout labels
        for (SeriesPointLabel slotData : visibleLabels) {
            slotData.update(slotData.getSize());
        }

        for (ConnectorRouter x : labelStates) {
            x.update(context);
        }
    }

    @Override
    protected void onArrange(ChartContext context) {
        // resolveOverlaps runs last and overwrites only the closed flag of connectors it routes,
        // so flags that placeLabels sets on the other connectors remain.
        BoundingRectangle rect = (BoundingRectangle) context;

        // Layout slices
        adjustSlices(rect);

        // Layout labels
        placeLabels(rect);

        // Layout lines
        resolveOverlaps();
    }

    @Override
    protected void onUpdate() {
        // Only when maxLevel() holds is the group's own bounding box drawn, with the default line
        // and fill; otherwise this method draws nothing.
        if (maxLevel()) {
            getEnclosingGroup().getContext().getRenderer().drawShape(
                    getBounds().toRect(),
                    createDefaultLine(),
                    createDefaultFill());
        }
    }

    private void adjustSlices(BoundingRectangle rect) {
        for (SectorBase slice : slices) {

            // For a shrunk pie, each slice is shifted along its start angle by the gap between
            // half the rectangle width and the slice radius, measured from the rectangle centre.
            if (adjustPercent > 0) {
                FloatPoint c = new FloatPoint(rect.getWidth() / 2.0F, rect.getHeight() / 2.0F);
                float r = rect.getWidth() / 2.0F;
                float w = slice.getSectorWidth() / 2.0F;
                float h = slice.getSectorHeight() / 2.0F;

                FloatPoint p = GeometryUtil.polarOffset(slice.getStartAngle(), r - slice.getRadius(),
                        FloatPoint.origin.copy()).copy();
                FloatPoint center = GeometryUtil.offsetPoint(c.copy(), p.getX(), p.getY()).copy();
                // Offsets are top-left corners, so half the sector size is subtracted from the
                // computed centre.
                slice.setOffsetX(center.getX() - w);
                slice.setOffsetY(center.getY() - h);
            }

            // A negative target percent skips this extra shift.
            if (slice.getTargetPercent() >= 0) {
                // Example: target 30 with adjustPercent 10 gives 0.2, so the slice moves a fifth
                // of its radius along the radius; a target below adjustPercent gives a negative
                // factor.
                double p = (double) (slice.getTargetPercent() - adjustPercent) / 100;
                FloatPoint pos = slice.offsetAlongRadius(slice.getRadius() * p, rect).copy();
                slice.setOffsetX(slice.getOffsetX() + pos.getX());
                slice.setOffsetY(slice.getOffsetY() + pos.getY());
            }

            slice.markDirty();
        }
    }

    private void placeLabels(BoundingRectangle rect) {

        // Containers used later to assign values
        ItemList<SeriesPointLabel> failedSlots = new ItemList();
        // Starts with the shapes of position-6 labels and grows as placeGroups places the failed
        // labels, so later labels avoid earlier ones.
        ItemList<PolygonShape> occupied = new ItemList();

        // Translate rect to origin
        Rect translateRect = new Rect(-rect.getLeft(), -rect.getTop(), getEnclosingGroup().getWidth2(), getEnclosingGroup().getHeight2());

        // Place each label according to its label position
        for (int i = 0; i < visibleLabels.length; i++) {
            // translateRect, built above, shifts by minus the rectangle's left and top and spans
            // the enclosing group's width2 and height2; each chosen point is passed through it
            // before becoming the label offset.
            SeriesPointLabel label = visibleLabels[i];
            SectorBase series = label.getSeriesSettings();

            FloatPoint p = new FloatPoint();
            // Positions 2, 4 and 6 put the label at half the radius, on the sector at 0.96 of the
            // radius, or outside it at 1.04; any other value goes through the tryPlaceLabel
            // search.
            switch (label.getPosition()) {
                case 2:
                    series.pointAtRadius(series.getRadius() * 0.5).copyTo(p);
                    break;
                case 4:
                    series.pointOnSector(label.getBounds().getSize().copy(), series.getRadius() * 0.96).copyTo(p);
                    break;
                case 6:
                    series.pointOnSectorOuter(label.getBounds().getSize().copy(), series.getRadius() * 1.04).copyTo(p);
                    break;
                default:
                    FloatPoint[] fp = {p};
                    boolean placed = tryPlaceLabel(label, fp);
                    fp[0].copyTo(p);
                    // A failed search still yields a point outside the slice; the label is kept
                    // for group placement and its connector is closed.
                    if (!placed) {
                        failedSlots.addItem(label);
                        labelStates[i].setClosed(true);
                    }
                    break;
            }

            p = label.transformPoint(p.copy(), translateRect.toRect()).copy();
            label.setOffsetX(p.getX());
            label.setOffsetY(p.getY());
            label.markDirty();

            // Any non-zero offset closes the connector, whichever branch produced it.
            if (label.getOffsetX() != 0 || label.getOffsetY() != 0) {
                labelStates[i].setClosed(true);
            }

            // Labels placed inside the slice by the search do not reserve space here; only
            // position-6 labels do.
            if (label.getPosition() == 6) {
                occupied.addItem(label.getShape());
            }
        }

        placeGroups(failedSlots, occupied, translateRect.toRect());
    }

    private void resolveOverlaps() {
        for (int i = 0; i < labelStates.length; i++) {
            ConnectorRouter state = labelStates[i];
            // Only connectors whose markLayoutDone returns true are routed; every connector is
            // still marked dirty below.
            if (state.markLayoutDone()) {
                SeriesPointLabel label = visibleLabels[i];
                SectorBase pie = label.getSeriesSettings();

                // The anchor sits half a unit beyond the slice edge.
                double r = pie.getRadius() + 0.5;

                FloatPoint p = pie.pointAtRadius(r);
                FloatPoint[] fpt = {p};
                FloatPoint p1 = new FloatPoint(), p2 = new FloatPoint();
                FloatPoint[] fp1 = {p1}, fp2 = {p2};

                // Call line routing algorithm
                boolean placed = state.routeWithPoints(label.getBounds().toRect(), fpt, label.getLabelPositions(), true, fp1, fp2);
                // The routed segment's ends come back through the one-element arrays and are
                // copied into p1 and p2.
                fp1[0].copyTo(p1);
                fp2[0].copyTo(p2);

                if (placed) {
                    // Check if line crosses segment
                    boolean crosses = GeometryUtil.segmentHitsCircle(p1.copy(), p2.copy(), pie.getCenter().copy(), pie.getRadius());
                    // closed ends up true only when routing succeeded and the segment from p1 to
                    // p2 misses the circle of the slice's radius.
                    state.setClosed(!crosses);
                } else {
                    state.setClosed(false);
                }
            }
            state.markDirty();
        }
    }

    //#region "Place label slots"

    // Tries positions inside the slice at decreasing radius; if none fits, moves the label outwards
    private static boolean tryPlaceLabel(SeriesPointLabel label, FloatPoint[] ppt) {
        // Tries the slice shrunk to 98%, then unscaled; if neither fits, it writes the outward
        // point found against the slice widened by 2% horizontally and returns false, so the
        // caller hands the label to group placement.
        SectorBase segment = label.getSeriesSettings();
        PolygonShape shape = label.getShape();

        // smaller shape
        PolygonShape r0 = segment.scaledShape(0.98, 0.98);
        if (!tryPlaceRect(shape, segment, r0, ppt)) {
            // exact shape
            PolygonShape r1 = label.getSeriesSettings().scaledShape(1.0, 1.0);
            if (!tryPlaceRect(shape, segment, r1, ppt)) {
                // bigger shape
                PolygonShape r2 = label.getSeriesSettings().scaledShape(1.02, 1.0);
                tryPlaceString(label, shape, segment, r2).copyTo(ppt[0]);
                return false;
            }
        }
        return true;
    }

    private static boolean tryPlaceRect(PolygonShape shape, SectorBase segment, PolygonShape r, FloatPoint[] ppt) {
        // Searches angles around the start angle and decreasing radii for a position inside the given shape

        // Initialize
        FloatPoint pt = FloatPoint.origin;
        // On failure, ppt[0] holds the last point tried and the shape stays moved there; only when
        // half the angular size is zero or less does the loop not run, leaving the origin.
        pt.copyTo(ppt[0]);
        SizeF size = new SizeF(shape.getWidth(), shape.getHeight());
        FloatPoint c = segment.getCenter().copy();
        double step = 0.01;

        double theta = 0;
        // At each angle, all radii from 0.99 down to just above 0.2 of the radius (roughly 80) are
        // tried before the angle widens; e.g. a 30 degree slice tries deltas 0 to 14, i.e. 15
        // angles on one side and 14 on the other.
        for (double delta = 0; delta < segment.getAngularSize() / 2.0; delta += 1)
        {
            for (double k = 0.99; k > 0.2; k -= step) {
                // Try the positive delta angle first
                theta = segment.getStartAngle() + delta;
                double radius = segment.getRadius() * k;
                pt = offsetPoint(c.copy(), theta, radius, size.copy()).copy();
                pt.copyTo(ppt[0]);
                shape.moveCenterTo(ppt[0].copy());

                if (shape.isInside(r)) {
                    return true;
                }

                // If delta is 0, try once
                if (delta <= 0) {
                    continue;
                }

                // Then try the negative delta angle (same radius)
                theta = segment.getStartAngle() - delta;
                pt = offsetPoint(c.copy(), theta, radius, size.copy()).copy();
                pt.copyTo(ppt[0]);
                shape.moveCenterTo(ppt[0].copy());

                if (shape.isInside(r)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static FloatPoint tryPlaceString(SeriesPointLabel label, PolygonShape shape, SectorBase seg, PolygonShape r) {
        // Moves the label outwards along the start angle until it no longer intersects the given shape

        FloatPoint pt = FloatPoint.origin.copy();
        SizeF size = new SizeF(shape.getWidth(), shape.getHeight());
        FloatPoint c = seg.getCenter().copy();
        double step = 0.01;

        // The factor starts at 1.02 when markLayoutDone returns true, else 1.04, and grows by 0.01
        // while below 1.5; if the label never clears r, the last point tried, about 1.49 radii
        // out, is returned.
        for (double k = (label.markLayoutDone() ? 1.02 : 1.04); k < 1.5; k += step) {
            offsetPoint(c.copy(), seg.getStartAngle(), seg.getRadius() * k, size.copy()).copyTo(pt);
            shape.moveCenterTo(pt.copy());
            if (shape.isDisjoint(r)) {
                return pt;
            }
        }

        return pt;
    }

    private static FloatPoint offsetPoint(FloatPoint center, double theta, double r, SizeF size) {
        // Compute the point at the vertex of the pie
        FloatPoint pt = GeometryUtil.polarOffset(theta, r, center.copy()).copy();

        // Calculate the label position, considering its width and height
        double gd = 0.017453292519943295; // pi/180
        // The shift is half the width times the cosine and half the height times the sine of
        // theta, so at theta 0 the label's left edge, not its centre, lands on the polar point.
        double cx = MathHelper.cosine(theta * gd) * size.getWidth() / 2;
        double cy = MathHelper.sine(theta * gd) * size.getHeight() / 2;
        return GeometryUtil.offsetPoint(pt.copy(), (float) cx, (float) cy);
    }

    private static void placeGroups(
            ItemList<SeriesPointLabel> failedSlots,
            ItemList<PolygonShape> occupied,
            Rect translateRect) {
        // Groups overlapping labels and places each group from its middle item towards the first one,
        // then from the middle towards the last one.
        if (failedSlots.size() > 0) {
            // Groups arrive from groupByOverlap already ordered around the circle from the largest
            // angular gap.
            Iterator<ItemList<SeriesPointLabel>> it = (Iterator<ItemList<SeriesPointLabel>>) groupByOverlap(failedSlots).iterator();
            try {
                while (it.hasNext()) {
                    ItemList<SeriesPointLabel> list = it.next();
                    // Example: a group of four is visited at indices 2, 1, 0, 3, and a group of
                    // three at 1, 0, 2; after index 0, i resets to the middle and steps once
                    // before use, so the middle is placed only once. topDown, passed as flip, is
                    // false up to index 0 and true afterwards.
                    int i = list.size() / 2;
                    boolean topDown = false;
                    for (int j = 0; j < list.size(); j++) {
                        SeriesPointLabel s = (SeriesPointLabel) list.get_Item(i);
                        placeLabelInGroup(s, occupied, translateRect.toRect(), topDown);

                        if (i == 0) {
                            i = (list.size() / 2);
                            topDown = true;
                        }
                        i += topDown ? 1 : -1;

                    }
                }
            } finally {
                // The iterator is disposed if it implements Disposable, even when placement
                // throws.
                if (BitOps.isInstance(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }
        }
    }

    private static ItemList<ItemList<SeriesPointLabel>> groupByOverlap(ItemList<SeriesPointLabel> slotData) {
        ItemList<ItemList<SeriesPointLabel>> groups = new ItemList();
        ItemList<ItemList<PolygonShape>> groupShapes = new ItemList();

        Iterator<SeriesPointLabel> it = ((Iterator<SeriesPointLabel>) slotData.iterator());
        try {
            while (it.hasNext()) {
                SeriesPointLabel item = it.next();
                PolygonShape shape = item.getShape();

                // A label joins the first group holding a shape it overlaps within the 2.0
                // tolerance; groups are never merged, so the grouping depends on input order.
                int index = -1;
                for (int i = 0; i < groups.size(); i++) {
                    if (shape.overlapsAny((ElementList) groupShapes.get_Item(i), 2.0F)) {
                        index = i;
                        break;
                    }
                }

                if (index == -1) {
                    index = groups.size();
                    groups.addItem(new ItemList());
                    groupShapes.addItem(new ItemList());
                }

                groups.get_Item(index).addItem(item);
                groupShapes.get_Item(index).addItem(shape);
            }
        } finally {
            if (BitOps.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        for (int i = 0; i < groups.size(); i++) {
            ItemList<SeriesPointLabel> list = groups.get_Item(i);
            if (list.size() > 1) {
                // A NaN reference makes the comparator sort by raw start angle, ascending.
                list.sort(new AngleComparator(Double.NaN));

                // Find the largest gap between neighbouring labels and sort the group
                // relative to the angle opposite to the middle of that gap.
                double a0 = list.get_Item(0).getSeriesSettings().getStartAngle();
                double a1 = list.get_Item(list.size() - 1).getSeriesSettings().getStartAngle();

                // With ascending angles, a0 - a1 is negative unless all are equal, so delta starts
                // as the wrap-around gap from the last label back to the first, and a3 as that
                // gap's midpoint.
                double delta = a0 - a1;
                if (delta < 0) {
                    delta += 360;
                } else {
                    delta = 0;
                }

                double a2 = a0;
                double a3 = a1 + delta / 2;

                for (int j = 1; j < list.size(); j++) {
                    // Only these later angles are reduced modulo 360; the first and last angles
                    // read above are not.
                    a1 = list.get_Item(j).getSeriesSettings().getStartAngle() % 360;
                    double d = a1 - a2;
                    if (d > delta) {
                        delta = d;
                        a3 = a2 + delta / 2;
                    }
                    a2 = a1;
                }

                // Example: angles 10, 20, 350 give an initial gap of 20 (midpoint 360); the gap
                // from 20 to 350 is 330, so a3 becomes 185, the reference becomes 5, and the order
                // becomes 350, 10, 20, starting just after the largest gap.
                list.sort(new AngleComparator((a3 + 180) % 360));
            }
        }

        return groups;
    }

    // If the label overlaps a placed label or comes too close to the pie center, this searches
    // outwards from 1.15 times the radius, at the start angle and then rotating in the direction
    // given by flip, widening the search range on each pass until a free position is found.

    private static void placeLabelInGroup(SeriesPointLabel s, ItemList<PolygonShape> occupied, Rect rect, boolean flip) {
        FloatPoint center = s.getSeriesSettings().getCenter().copy();
        double insideRadius = s.getSeriesSettings().getRadius() * 1.01;

        PolygonShape poly = s.getShape();
        // A label already clear of occupied shapes, with no vertex within 1.01 radii of the
        // centre, keeps its current position.
        if (!poly.overlapsAny(occupied, 2.0F) && !overlapsAnyPoint(poly, center.copy(), insideRadius)) {
            occupied.addItem(poly);
            return;
        }

        boolean placed = false;
        double startAngle = s.getSeriesSettings().getStartAngle();
        double h = s.getSeriesSettings().getRadius() * 1.15;

        double offsetScale = 0;
        double lineStep = 1;
        int maxOffsetScaleSteps = 10;

        // Pass n uses scale 0.1 n and tries distances from 1.15 radii up to 1.15 radii times (1 +
        // 0.2 n) in unit steps; each new pass starts again from the nearest distance. Example:
        // radius 100 makes pass one try 115 to 137 with rotations of up to about 9 degrees.
        for (int n = 0; n < maxOffsetScaleSteps && !placed; n++) {
            offsetScale += 0.1;

            // Increase the distance from the center step by step
            for (double offset = 0; offset < h * 2 * offsetScale && !placed; offset += lineStep) {
                // First try the start angle
                if (tryPlaceAt(poly, occupied, startAngle, h + offset, rect.toRect(), center.copy(), insideRadius)) {
                    placed = true;
                    break;
                }

                // Then rotate up to 90° times the current scale in one direction
                for (int i = 0; i < 90.0 * offsetScale && !placed; i++) {
                    // flip true rotates towards larger angles, false towards smaller; i starts at
                    // 0, so the start angle is tried twice at each distance.
                    double rotation = startAngle + (flip ? i : -i);
                    if (tryPlaceAt(poly, occupied, rotation, h + offset, rect.toRect(), center.copy(), insideRadius)) {
                        placed = true;
                        break;
                    }
                }
            }
        }

        if (placed) {
            // Keep the label inside the bounds
            FloatPoint pt = new FloatPoint(poly.getX(), poly.getY());
            // Clamping uses the label's own width and height, and the result becomes the label
            // offset; a label that is never placed keeps its old offset.
            GeometryUtil.offsetWithinBounds(pt.copy(), s.getWidth(), s.getHeight(),
                    rect.toRect()).copyTo(pt);
            s.setOffsetX(pt.getX());
            s.setOffsetY(pt.getY());
        }

        // The shape is reserved even when no position was found; tryPlaceAt has then restored it
        // to where it started.
        occupied.addItem(poly);
    }

    private static boolean tryPlaceAt(PolygonShape poly, ItemList<PolygonShape> occupied, double theta, double r, Rect rect,
                                      FloatPoint center, double insideRadius) {
        // The old centre is kept so that a rejected try leaves the shape where it was.
        FloatPoint oldPos = poly.getCenter().copy();

        // Compute offset and move within bounds
        FloatPoint polar = GeometryUtil.polarOffset(theta, r, center.copy());
        FloatPoint pt = polar.copy().copy();
        // The polar point is treated as the centre: it is turned into a top-left corner, clamped
        // into rect, then turned back, so clamping can move the shape off the requested angle and
        // distance.
        pt = GeometryUtil.offsetPoint(pt, -poly.getWidth() / 2.0F, -poly.getHeight() / 2.0F).copy();
        FloatPoint moved = GeometryUtil.offsetWithinBounds(pt.copy(), poly.getWidth(), poly.getHeight(), rect.toRect());
        moved.copyTo(pt);
        FloatPoint centerPos = GeometryUtil.offsetPoint(pt.copy(),
                poly.getWidth() / 2.0F, poly.getHeight() / 2.0F).copy();
        poly.moveCenterTo(centerPos.copy());

        // Check against collisions
        if (!poly.overlapsAny(occupied, 2.0F)
                && !overlapsAnyPoint(poly, center.copy(), insideRadius)) {
            return true;
        }

        poly.moveCenterTo(oldPos.copy());
        return false;
    }

    private static boolean overlapsAnyPoint(PolygonShape rect, FloatPoint center, double insideRadius) {
        // Comparing squared distances avoids square roots; only the polygon's vertices are tested.
        // Example: radius 101 becomes 10201, and a vertex 60 across and 80 down from the centre
        // has d = 10000, so it counts as inside.
        insideRadius *= insideRadius; // use square radius

        for (FloatPoint p : rect.getPoints()) {
            double x = center.getX() - p.getX();
            double y = center.getY() - p.getY();
            double d = (x * x + y * y);

            if (d < insideRadius) {
                return true;
            }
        }

        return false;
    }

    /**
     * Orders labels either by raw start angle or, given a reference, by each start angle's wrapped
     * offset from that reference, most negative first.
     */
    private static class AngleComparator implements Comparator {

        private final double referenceAngle;

        /**
         * Creates a comparator instance
         */
        public AngleComparator(double referenceAngle) {
            this.referenceAngle = referenceAngle;
        }

        public final int compareAngles(SeriesPointLabel s1, SeriesPointLabel s2) {
            double a1 = angleFromReference(s1);
            double a2 = angleFromReference(s2);

            if (a1 > a2) {
                return 1;
            } else if (a1 < a2) {
                return -1;
            } else {
                return 0;
            }
        }

        // Returns the start angle, or the negated distance to the reference angle when one is set
        private double angleFromReference(SeriesPointLabel s) {
            if (DoubleUtil.isNaN(referenceAngle)) {
                return s.getSeriesSettings().getStartAngle();
            }

            double a = referenceAngle - s.getSeriesSettings().getStartAngle();

            // The two adjustments keep the difference within -180 to 180: e.g. reference 5 and
            // angle 350 give -345, which becomes 15, so -15 is returned and that label sorts
            // before one at 10, which returns 5.
            if (a > 180) {
                a -= 360;
            }

            if (a < -180) {
                a += 360;
            }

            return -a;
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Takes plain Objects because the class implements the raw Comparator; any argument
            // that is not a SeriesPointLabel throws ClassCastException.
            return compareAngles((SeriesPointLabel) o1, (SeriesPointLabel) o2);
        }

    }
    //#endregion
}
