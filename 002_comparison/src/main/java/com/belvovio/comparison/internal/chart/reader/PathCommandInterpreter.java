/*
 * Turns a stream of numeric path commands into output items on a shared PathState: point lists,
 * cubic curve segments, and arcs built as curve pieces. dispatchCommand switches on each command
 * code and reads entries from the state's point array, starting at the cursor index. The write
 * helpers return the index just past what they consumed, and dispatchCommand stores it back into
 * the cursor. Current point, output list, record, renderer, projector and device all live in
 * PathState, so each command sees what earlier commands left there. Curve and arc commands set the
 * state's record to null.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.util.Cursor;
import com.belvovio.comparison.internal.codec.io.stream.internal.ArcBuilder;
import com.belvovio.comparison.internal.codec.io.stream.internal.AngleUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.Clip;
import com.belvovio.comparison.internal.codec.io.stream.internal.CurveData;
import com.belvovio.comparison.internal.codec.io.stream.internal.CurveSegment;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.PointRecord;
import com.belvovio.comparison.internal.codec.io.stream.internal.PointUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.SizeUtils;

/**
 * Holds no state of its own beyond the PathState reference, so one instance can serve every
 * command of the path that owns that state.
 */
final class PathCommandInterpreter {
    /**
     * Shared with the caller; every handler reads the point array and current point from it and
     * appends to its output.
     */
    private PathState pathState;

    PathCommandInterpreter(PathState pathState) {
        this.pathState = pathState;
    }

    /**
     * Applies one command and leaves the cursor on the first point entry the next command should
     * read. Codes with an empty case body consume no entries and change nothing, and any code
     * outside the listed set throws.
     */
    final void dispatchCommand(PathInfo pathInfo, Cursor cursor) throws Exception {
        switch (pathInfo.getCommand()) {
            case -1:
                break;
            case 0:
                // writePoints returns the advanced index, so after pointCount entries the cursor
                // has moved by exactly pointCount.
                cursor.setIndex(writePoints(pathInfo, cursor.getIndex()));
                break;
            case 1:
                // The helper reads three entries per loop pass, so the cursor advances by three
                // times pointCount; with pointCount 2 and index 5 it ends at 11.
                cursor.setIndex(writeCubicSegments(pathInfo, cursor.getIndex(), false));
                break;
            case 2:
                pathState.startFigure();
                // Makes the entry under the cursor the current point, with its own transform,
                // without writing anything to the output; the following line then marks the figure
                // open.
                pathState.setPoint(pathState.getPoints().getValues()[cursor.getIndex()],
                        pathState.getPoints().getTransform(cursor.getIndex()));
                pathState.setFigureOpen(true);
                cursor.setIndex(cursor.getIndex() + 1);
                break;
            case 3:
                closeFigure();
                break;
            case 4:
                pathState.flushFigure();
                break;
            case 160:
                break;
            case 161:
                // Clearing the record before the arc makes a later point command look for its
                // PointRecord again instead of reusing one from before the arc.
                pathState.setRecord(null);
                cursor.setIndex(writeArcSegments(pathInfo, cursor.getIndex(), pathState.isRelative()));
                break;
            case 162:
                // The figure-starting variants pass false for the move flag, so no connecting
                // point pair is written ahead of their first arc.
                pathState.startFigure();
                cursor.setIndex(writeArcSegments(pathInfo, cursor.getIndex(), false));
                break;
            case 163:
                pathState.setRecord(null);
                cursor.setIndex(writeEllipseSegments(pathInfo, cursor.getIndex(), false, pathState.isRelative()));
                break;
            case 164:
                pathState.startFigure();
                cursor.setIndex(writeEllipseSegments(pathInfo, cursor.getIndex(), false, false));
                break;
            case 165:
                pathState.setRecord(null);
                cursor.setIndex(writeEllipseSegments(pathInfo, cursor.getIndex(), true, pathState.isRelative()));
                break;
            case 166:
                pathState.startFigure();
                cursor.setIndex(writeEllipseSegments(pathInfo, cursor.getIndex(), true, false));
                break;
            case 167:
                pathState.setRecord(null);
                // Codes 167 and 168 differ only in the orientation flag the first sweep starts
                // with; writeSweepSegments flips it after each segment.
                cursor.setIndex(writeSweepSegments(pathInfo, cursor.getIndex(), true));
                break;
            case 168:
                pathState.setRecord(null);
                cursor.setIndex(writeSweepSegments(pathInfo, cursor.getIndex(), false));
                break;
            case 169:
                break;
            case 170:
                pathState.getRenderer().setStroke(null);
                break;
            case 171:
                pathState.getRenderer().setClip((Clip) null);
                break;
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
                break;
            case 181:
                // Skips one entry before setting the stroke, so the cursor stays aligned with the
                // point array even though that entry is not read here.
                cursor.setIndex(cursor.getIndex() + 1);
                pathState.getRenderer().setStroke(pathState.getLastValue());
                break;
            case 182:
                break;
            default:
                throw new IllegalArgumentException(
                        "Specified argument was out of the range of valid values.\r\nParameter name: pathInfo");
        }
    }

    /**
     * Appends pointCount transformed points, moving the current point along with each one, and
     * returns the index past the last consumed entry.
     */
    private int writePoints(PathInfo pathInfo, int index) throws Exception {
        PointRecord pointRecord;
        // If a PointRecord already exists, the points are appended to it; only a newly created
        // record is added to the output and set as the state's record.
        if ((pointRecord = IntEncoder.findFirst(pathState.getRecords(), PointRecord.class)) == null) {
            pointRecord = new PointRecord();
            ListUtils.add(pathState.getOutput().getItems(), pointRecord);
            pathState.setRecord(pointRecord);
            // In relative mode a new record first receives the current point, so the list starts
            // where the pen already is rather than at the first new entry.
            if (pathState.isRelative()) {
                pointRecord.getValues().add(
                        transformValue(pathState.getCurrentValue(), pathState.getCurrentTransform()));
            }
        }

        int count = pathInfo.getPointCount();

        // A pointCount of zero adds nothing and returns the index unchanged, though a new record
        // may still have been created above.
        for (int i = 0; i < count; i++) {
            pathState.setPoint(pathState.getPoints().getValues()[index], pathState.getPoints().getTransform(index));
            pointRecord.getValues().add(transformValue(pathState.getCurrentValue(), pathState.getCurrentTransform()));
            index++;
        }

        return index;
    }

    /**
     * Each pass reads two control points and an end point after the current point, and emits one
     * four-point CurveSegment in device space.
     */
    private int writeCubicSegments(PathInfo pathInfo, int index, boolean relative) throws Exception {
        for (int i = 0; i < pathInfo.getPointCount(); i++) {
            Transform startTransform = pathState.getCurrentTransform();
            long startValue = pathState.getCurrentValue();
            Transform point1Transform = pathState.getPoints().getTransform(index);
            long point1Value = pathState.getPoints().getValues()[index++];
            Transform point2Transform = pathState.getPoints().getTransform(index);
            long point2Value = pathState.getPoints().getValues()[index++];
            Transform endTransform = pathState.getPoints().getTransform(index);
            long endValue = pathState.getPoints().getValues()[index++];
            // The end point becomes the current point before the next pass, so consecutive
            // segments chain; with two passes, the second starts at the first one's end.
            pathState.setPoint(endValue, endTransform);
            long device0 = transformValue(startValue, startTransform);
            long device1 = transformValue(point1Value, point1Transform);
            long device2 = transformValue(point2Value, point2Transform);
            long device3 = transformValue(endValue, endTransform);
            ListUtils.add(pathState.getOutput().getItems(), new CurveSegment(device0, device1, device2, device3));
        }

        // Curve segments are separate output items, so a later point command must not append to a
        // record from before them.
        pathState.setRecord(null);
        return index;
    }

    /**
     * Each arc uses three entries; the move flag applies only to the first arc and is cleared
     * after it is used.
     */
    private int writeArcSegments(PathInfo pathInfo, int index, boolean relative) throws Exception {
        // Integer division drops leftover entries, so a pointCount of 7 gives two arcs and reads
        // six entries.
        int segmentCount = pathInfo.getPointCount() / 3;
        for (int i = 0; i < segmentCount; i++) {
            Cursor cursor = new Cursor(index);
            CurveData curve = buildArcPath(cursor);
            index = cursor.getIndex();
            if (relative) {
                emitMoveIfNeeded(curve);
                relative = false;
            }

            emitSegments(curve);
        }

        // Arc commands never update the current point; they only mark the figure as no longer
        // open.
        pathState.setFigureOpen(false);

        return index;
    }

    /**
     * Reads three consecutive entries and advances the caller's cursor past them. The first is a
     * position, the second a half size, and the third packs two angles scaled by 65536.
     */
    private CurveData buildArcPath(Cursor cursor) {
        long first = pathState.getPoints().getValues()[cursor.getIndex()];
        Transform firstTransform = pathState.getPoints().getTransform(cursor.getIndex());
        cursor.setIndex(cursor.getIndex() + 1);
        long second = pathState.getPoints().getValues()[cursor.getIndex()];
        cursor.setIndex(cursor.getIndex() + 1);
        long third = pathState.getPoints().getValues()[cursor.getIndex()];
        cursor.setIndex(cursor.getIndex() + 1);
        ArcBuilder builder = new ArcBuilder();
        // Both angles are negated, which reverses their direction. An x of 5898240 (90 × 65536)
        // gives a start of 270, and a y of 2949120 gives a sweep of -45.
        builder.setStartAngle(360.0f - Float.intBitsToFloat((int) third) / 65536.0f);
        builder.setSweepAngle(-PointUtils.getY(third) / 65536.0f);
        // Follows the convention used in buildEllipticalArc of passing the box's minimum corner
        // and its full width and height. With first (10,20) and second (4,3), the corner is (6,17)
        // and the size (8,6).
        builder.setRadii(SizeUtils.packSize(Float.intBitsToFloat((int) second) * 2.0f, PointUtils.getY(second) * 2.0f));
        builder.setCenter(PointUtils.pack(
                Float.intBitsToFloat((int) first) - Float.intBitsToFloat((int) second),
                PointUtils.getY(first) - PointUtils.getY(second)));

        // Only the first entry's transform is used for the whole arc; the transforms of the second
        // and third entries are never read.
        return transformPath(builder, firstTransform);
    }

    /**
     * Each ellipse arc reads four entries. relative selects the sweep direction inside
     * buildEllipticalArc, while relative1 decides whether a connecting point pair is written
     * before the first arc only.
     */
    private int writeEllipseSegments(PathInfo pathInfo, int index, boolean relative, boolean relative1) throws Exception {
        // A remainder is dropped, so a pointCount of 9 yields two arcs that consume eight entries.
        int segmentCount = pathInfo.getPointCount() / 4;
        for (int i = 0; i < segmentCount; i++) {
            Cursor cursor = new Cursor(index);
            CurveData curve = buildEllipticalArc(cursor, relative);
            index = cursor.getIndex();
            if (relative1) {
                emitMoveIfNeeded(curve);
                relative1 = false;
            }

            emitSegments(curve);
        }

        pathState.setFigureOpen(false);

        return index;
    }

    /**
     * The first two projected entries are opposite corners of the ellipse's box, and the next two
     * give the directions of the start and end points from its center.
     */
    private CurveData buildEllipticalArc(Cursor cursor, boolean relative) {
        ValueProjector projector;
        long p0 = (projector = pathState.getProjector()).project(pathState.getPoints().getValues()[cursor.getIndex()],
                pathState.getPoints().getTransform(cursor.getIndex()));
        cursor.setIndex(cursor.getIndex() + 1);
        long p1 = projector.project(pathState.getPoints().getValues()[cursor.getIndex()], pathState.getPoints().getTransform(cursor.getIndex()));
        cursor.setIndex(cursor.getIndex() + 1);
        long p2 = projector.project(pathState.getPoints().getValues()[cursor.getIndex()], pathState.getPoints().getTransform(cursor.getIndex()));
        cursor.setIndex(cursor.getIndex() + 1);
        long p3 = projector.project(pathState.getPoints().getValues()[cursor.getIndex()], pathState.getPoints().getTransform(cursor.getIndex()));
        cursor.setIndex(cursor.getIndex() + 1);
        float minX = Float.intBitsToFloat((int) p0);
        float minY = PointUtils.getY(p0);
        float maxX = Float.intBitsToFloat((int) p1);
        float maxY = PointUtils.getY(p1);
        // The corners may come in any order; the comparisons sort them so the width and height
        // below are never negative.
        if (Float.intBitsToFloat((int) p0) > Float.intBitsToFloat((int) p1)) {
            minX = Float.intBitsToFloat((int) p1);
            maxX = Float.intBitsToFloat((int) p0);
        }

        if (PointUtils.getY(p0) > PointUtils.getY(p1)) {
            minY = PointUtils.getY(p1);
            maxY = PointUtils.getY(p0);
        }

        float halfWidth = (maxX - minX) * 0.5f;
        float halfHeight = (maxY - minY) * 0.5f;
        float centerX = minX + halfWidth;
        float centerY = minY + halfHeight;
        // The offsets are measured from the box center, so the start and end entries only need to
        // lie on the right ray, not on the ellipse itself.
        long startOffset = PointUtils.pack(Float.intBitsToFloat((int) p2) - centerX, PointUtils.getY(p2) - centerY);
        long endOffset = PointUtils.pack(Float.intBitsToFloat((int) p3) - centerX, PointUtils.getY(p3) - centerY);
        // acos gives 0 to 180 degrees from the x axis; the y-sign check that follows mirrors
        // negative-y offsets, so angles cover 0 to 360. An offset of (0,-5) gives 90, which
        // becomes 270.
        double startDegrees = Math.acos(Float.intBitsToFloat((int) startOffset) /
                Math.sqrt(Float.intBitsToFloat((int) startOffset) * (double) Float.intBitsToFloat((int) startOffset) +
                        PointUtils.getY(startOffset) * (double) PointUtils.getY(startOffset)));

        startDegrees = AngleUtils.toDegrees(startDegrees);
        if (PointUtils.getY(startOffset) < 0.0f) {
            startDegrees = 360.0 - startDegrees;
        }

        double endDegrees = Math.acos(Float.intBitsToFloat((int) endOffset) /
                Math.sqrt(Float.intBitsToFloat((int) endOffset) * (double) Float.intBitsToFloat((int) endOffset) +
                        PointUtils.getY(endOffset) * (double) PointUtils.getY(endOffset)));

        endDegrees = AngleUtils.toDegrees(endDegrees);
        if (PointUtils.getY(endOffset) < 0.0f) {
            endDegrees = 360.0 - endDegrees;
        }

        double startAngle = startDegrees;
        double sweepAngle;
        // The sweep is always positive, wrapping through 0: a start of 300 and an end of 30 give
        // 90. Equal angles give 360, a full turn.
        if (relative) {
            sweepAngle = endDegrees > startDegrees ? endDegrees - startDegrees : 360.0 - startDegrees + endDegrees;
        } else {
            // The sweep is always negative: a start of 30 and an end of 300 give -90, and a start
            // of 300 and an end of 30 give -270. Equal angles give -360.
            sweepAngle = endDegrees >= startDegrees ? endDegrees - 360.0 - startDegrees : endDegrees - startDegrees;
        }

        ArcBuilder builder = new ArcBuilder();
        builder.setStartAngle(startAngle);
        builder.setSweepAngle(sweepAngle);
        builder.setRadii(SizeUtils.packSize(maxX - minX, maxY - minY));
        builder.setCenter(PointUtils.pack(minX, minY));

        // The points were already projected above, so the built curve goes through transformPath
        // with a freshly made Transform(false, false) rather than an entry's own transform.
        return transformPath(builder, new Transform(false, false));
    }

    /**
     * Each pass consumes one entry and draws from the current point to it; flipping the flag after
     * each pass makes consecutive segments use opposite orientations.
     */
    private int writeSweepSegments(PathInfo pathInfo, int index, boolean relative) throws Exception {
        for (int i = 0; i < pathInfo.getPointCount(); i++) {
            Cursor cursor = new Cursor(index);
            emitSegments(buildSweepArc(cursor, relative));
            index = cursor.getIndex();
            relative = !relative;
        }

        pathState.setFigureOpen(false);

        return index;
    }

    /**
     * Moves the current point to the next entry and builds a quarter ellipse from the old current
     * point to the new one, choosing its angles from the direction of travel and the flag.
     */
    private CurveData buildSweepArc(Cursor cursor, boolean relative) {
        ValueProjector projector = pathState.getProjector();
        long start = projector.project(pathState.getCurrentValue(), pathState.getCurrentTransform());
        Transform startTransform = new Transform(false, false);
        pathState.setPoint(pathState.getPoints().getValues()[cursor.getIndex()],
                pathState.getPoints().getTransform(cursor.getIndex()));
        long end = projector.project(pathState.getCurrentValue(), pathState.getCurrentTransform());
        Transform endTransform = new Transform(false, false);
        cursor.setIndex(cursor.getIndex() + 1);
        // The absolute differences become the radii. From (0,0) to (10,5) they are 10 and 5,
        // giving a size of (20,10).
        float deltaX = Math.abs(Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start));
        float deltaY = Math.abs(PointUtils.getY(end) - PointUtils.getY(start));
        // With the flag set and that same example, the corner passed to the builder is (-10,0);
        // without it the corner is (0,-5).
        long center = relative ? PointUtils.pack(
                Float.intBitsToFloat((int) start) - deltaX,
                PointUtils.getY(end) - deltaY)
                : PointUtils.pack(
                        Float.intBitsToFloat((int) end) - deltaX,
                        PointUtils.getY(start) - deltaY);

        long radii = SizeUtils.packSize(deltaX * 2.0f, deltaY * 2.0f);
        float startAngle;
        float sweepAngle;
        // Each of the four branches covers one direction of travel where x and y both change. Only
        // the flag picks between its two start and sweep pairs, each of which has a 90-degree
        // magnitude.
        if (Float.intBitsToFloat((int) start) < Float.intBitsToFloat((int) end)
                && PointUtils.getY(start) < PointUtils.getY(end)) {

            if (relative) {
                startAngle = 270.0f;
                sweepAngle = 90.0f;
            } else {
                startAngle = 180.0f;
                sweepAngle = -90.0f;
            }

        } else if (Float.intBitsToFloat((int) start) < Float.intBitsToFloat((int) end)
                && PointUtils.getY(start) > PointUtils.getY(end)) {

            if (relative) {
                startAngle = 90.0f;
                sweepAngle = -90.0f;
            } else {
                startAngle = 180.0f;
                sweepAngle = 90.0f;
            }
        } else if (Float.intBitsToFloat((int) start) > Float.intBitsToFloat((int) end)
                && PointUtils.getY(start) > PointUtils.getY(end)) {

            if (relative) {
                startAngle = 90.0f;
                sweepAngle = 90.0f;
            } else {
                startAngle = 0.0f;
                sweepAngle = -90.0f;
            }

        } else if (Float.intBitsToFloat((int) start) > Float.intBitsToFloat((int) end)
                && PointUtils.getY(start) < PointUtils.getY(end)) {

            if (relative) {
                startAngle = 270.0f;
                sweepAngle = -90.0f;
            } else {
                startAngle = 0.0f;
                sweepAngle = 90.0f;
            }

        } else {
            // Points share an x or y coordinate: emit a straight segment instead of an arc.
            CurveData curve = new CurveData(1);
            // start and end were already projected, so the plain transforms created above are
            // applied to them.
            long device1 = transformValue(start, startTransform);
            long device2 = transformValue(end, endTransform);
            curve.setPoints(device1, device1, device2, device2);

            return curve;
        }

        ArcBuilder builder = new ArcBuilder();
        builder.setCenter(center);
        builder.setRadii(radii);
        builder.setStartAngle(startAngle);
        builder.setSweepAngle(sweepAngle);

        // Returns the quarter arc passed through the same plain transform used for the start
        // point.
        return transformPath(builder, startTransform);
    }

    // When nothing was written yet and the curve does not begin at the current point,
    // first writes a line from the current point to the curve's start.
    private void emitMoveIfNeeded(CurveData curve) throws Exception {
        // The check runs only while the output is still empty; once anything has been written,
        // arcs are appended with no connecting points.
        if (pathState.getOutput().getCount() == 0) {
            long firstValue = curve.getP0(0);
            if (Float.intBitsToFloat((int) firstValue) != Float.intBitsToFloat((int) pathState.getCurrentValue()) ||
                    PointUtils.getY(firstValue) != PointUtils.getY(pathState.getCurrentValue())) {

                PointRecord pointRecord;
                (pointRecord = new PointRecord()).getValues().add(transformToDevice(pathState.getCurrentValue()));
                pointRecord.getValues().add(firstValue);
                ListUtils.add(pathState.getOutput().getItems(), pointRecord);
            }
        }
    }

    /**
     * Adds one output item per piece of the curve, each pointing to the curve and its piece index.
     */
    private void emitSegments(CurveData curve) throws Exception {
        for (int i = 0; i < curve.getCount(); i++) {
            ListUtils.add(pathState.getOutput().getItems(), new CurveSegment(curve, i));
        }
    }

    /**
     * Only sets the output's closed flag; it neither adds a closing segment nor changes the
     * current point.
     */
    private void closeFigure() throws Exception {
        pathState.getOutput().setClosed(true);
    }

    /**
     * Builds the arc's pieces, then replaces all four control points of each piece with their
     * value under the given transform.
     */
    private CurveData transformPath(ArcBuilder builder, Transform transform) {
        CurveData curve = builder.build();

        for (int i = 0; i < curve.getCount(); i++) {
            curve.setP0(i, transformValue(curve.getP0(i), transform));
            curve.setP1(i, transformValue(curve.getP1(i), transform));
            curve.setP2(i, transformValue(curve.getP2(i), transform));
            curve.setP3(i, transformValue(curve.getP3(i), transform));
        }

        return curve;
    }

    /**
     * Every point written by this class goes through this call, with the projector's third
     * argument always false.
     */
    private long transformValue(long value, Transform transform) {
        return pathState.getProjector().project(value, transform, false);
    }

    /**
     * Builds the transform from the value itself and the device's horizontal and vertical DPI, so
     * the result depends on the current device.
     */
    private long transformToDevice(long value) {
        return transformValue(value, Transform.create(value, pathState.getDevice().getDpiX(), pathState.getDevice().getDpiY()));
    }
}
