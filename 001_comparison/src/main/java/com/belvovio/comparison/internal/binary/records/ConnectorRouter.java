package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;

/**
 * Generates connector routing that avoids overlapping other shapes
 * and stays outside the endpoint shapes.
 *
 * <p>Strategy: generate a set of candidate orthogonal paths, drop those that cross
 * the start or end shape, then pick the one crossing the fewest obstacle shapes.
 * Each candidate is built from the two endpoint directions (up/down/left/right)
 * using simple offset formulas.
 */
class ConnectorRouter {

    /** Routes a connector with the default style. */
    public static void route(Shape connector,
                             int startDir, int endDir,
                             ShapeAdapter shapeAdapter,
                             PageContext page,
                             Shape startShape, Shape endShape) throws Exception {
        // A null style falls back to the 0.3 arrow size.
        routeWithStyle(connector, startDir, endDir, shapeAdapter, page, startShape, endShape, null);
    }

    /** Routes a connector, taking the arrow size from {@code style}. */
    public static void routeWithStyle(Shape connector,
                             int startDir, int endDir,
                             ShapeAdapter shapeAdapter,
                             PageContext page,
                             Shape startShape, Shape endShape,
                             ConnectorOptions style) throws Exception {
        prepareGeoms(connector);
        GeometryMoveTo moveTo = new GeometryMoveTo();
        moveTo.getX().setValue(0.0);
        moveTo.getY().setValue(0.0);
        // Segment IX is one more than the value add returns. prepareGeoms cleared the list, so the
        // MoveTo gets IX 1 and sits at the origin the path points are measured from.
        moveTo.setIX(((Geometry) connector.getGeoms().get(0)).getSegments().add(moveTo) + 1);

        // Path points are stored relative to the connector's begin point (W, H), and ex, ey are
        // the end point in that frame. Later tests add W and H back so they can compare against
        // page-space boxes. Example: begin (2, 3) and end (5, 1) give ex = 3, ey = -2.
        double W = connector.getXForm1D().getLeft().getValue();
        double H = connector.getXForm1D().getTop().getValue();
        double ex = connector.getXForm1D().getRight().getValue() - W;
        double ey = connector.getXForm1D().getBottom().getValue() - H;

        double arrowSize = arrowSize(style);
        // Maps 0..3 to 1..4. Any other input becomes 0, which both offset helpers leave unshifted
        // and which filterBlockedPaths treats as no side.
        int sd = directionCode(startDir);
        int ed = directionCode(endDir);
        // The endpoint stand-off is half the arrow size, but at least 0.06. Example: the default
        // 0.3 gives 0.15, and a size of 0.1 gives 0.06.
        double sd2 = Math.max(arrowSize / 2.0, 0.06);
        double ed2 = Math.max(arrowSize / 2.0, 0.06);
        BoundingBox[] obstacles = getObstacles(page, connector, startShape, endShape);

        ArrayList<PointList> candidates = buildCandidatePaths(sd, ed, ex, ey, sd2, ed2, startShape, endShape);
        // With no usable candidate the connector takes its inherited geometry instead.
        if (candidates.size() == 0) {
            connector.getGeoms().clear();
            ShapeInheritance.inheritGeometries(connector, shapeAdapter, true);
            return;
        }

        // Prefer paths that do not cross the start or end shape
        ArrayList<PointList> safeCandidates = filterBlockedPaths(
            candidates, startShape, endShape, W, H, sd, ed);

        Iterable<PointD> bestPath;
        // Among paths that clear both endpoint shapes, only obstacle crossings decide.
        if (safeCandidates.size() > 0) {
            int[] safeCrossings = new int[safeCandidates.size()];
            for (int ci = 0; ci < safeCandidates.size(); ci++) {
                int total = countObstacleCrossings(
                    safeCandidates.get(ci), obstacles, W, H);
                safeCrossings[ci] = total;
            }
            bestPath = selectBestPath(safeCandidates, safeCrossings);
        } else {
            // No safe path found — fall back to all candidates, heavily penalising endpoint-shape crossings
            int[] totalCrossings = new int[candidates.size()];
            for (int ci = 0; ci < candidates.size(); ci++) {
                int obstCross = countObstacleCrossings(
                    candidates.get(ci), obstacles, W, H);
                int shapeCross = countShapeCrossings(
                    candidates.get(ci), startShape, endShape, W, H);
                // The factor 1000 makes one endpoint-shape crossing outweigh up to 999 obstacle
                // crossings. Fewest shape crossings therefore wins first, and obstacle crossings
                // only break ties between equal shape counts.
                totalCrossings[ci] = obstCross + shapeCross * 1000;
            }
            bestPath = selectBestPath(candidates, totalCrossings);
        }

        if (bestPath != null) {
            for (PointD pt : bestPath) {
                GeometryLineTo lineTo = new GeometryLineTo();
                lineTo.getX().setValue(pt.getX());
                lineTo.getY().setValue(pt.getY());
                lineTo.setIX(((Geometry) connector.getGeoms().get(0)).getSegments().add(lineTo) + 1);
            }
        } else {
            // Fall back to the inherited geometry
            connector.getGeoms().clear();
            ShapeInheritance.inheritGeometries(connector, shapeAdapter, true);
        }

        // Pad with deleted vertices up to the master's vertex count
        if (connector.getGeoms().getCount() > 0
            && connector.getMasterShape() != null
            && connector.getMasterShape().getGeoms().getCount() > 0) {
            // Only the first geometry section is compared. Extra rows get Del = 2 so the local
            // section keeps at least the master's row count; when newCount >= oldCount nothing is
            // added.
            int newCount = ((Geometry) connector.getGeoms().get(0)).getSegments().getCount();
            int oldCount = ((Geometry) connector.getMasterShape().getGeoms().get(0)).getSegments().getCount();
            if (newCount < oldCount) {
                for (int i = newCount; i < oldCount; i++) {
                    GeometryLineTo hidden = new GeometryLineTo();
                    hidden.setDel(2);
                    hidden.setIX(((Geometry) connector.getGeoms().get(0)).getSegments().add(hidden) + 1);
                }
            }
        }
    }

    // ── Direction code ──

    /** 1=up, 2=down, 3=left, 4=right. 0 = none (center). */
    private static int directionCode(int dir) {
        switch (dir) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            default: return 0;
        }
    }

    /** Extracts the arrow size from a known style, or 0.3 otherwise (also for null). */
    private static double arrowSize(ConnectorOptions style) {
        if (style instanceof ConnectorOptionsA) return ((ConnectorOptionsA) style).getSize();
        if (style instanceof ConnectorOptionsB) return ((ConnectorOptionsB) style).getSize();
        return 0.3;
    }

    // ── Endpoint offset ──

    /** Computes the connector start anchor (on start shape edge, offset outside). */
    private static void applySideOffset(int dir, double offset, double[] toX, double[] toY) {
        toX[0] = 0.0;
        toY[0] = 0.0;
        switch (dir) {
            // Positive y is up in this frame, so an up start moves the anchor by +offset.
            case 1: toY[0] = offset; break;   // up
            case 2: toY[0] = -offset; break;  // down
            case 3: toX[0] = -offset; break;  // left
            case 4: toX[0] = offset; break;   // right
        }
    }

    /** Computes the connector end anchor (on end shape edge, offset outside). */
    private static void applyAnchorOffset(int dir, double offset,
                                          double relX, double relY,
                                          double[] toX, double[] toY) {
        toX[0] = relX;
        toY[0] = relY;
        switch (dir) {
            case 1: toY[0] = relY + offset; break;
            case 2: toY[0] = relY - offset; break;
            case 3: toX[0] = relX - offset; break;
            case 4: toX[0] = relX + offset; break;
        }
    }

    // ── Shape bounding box ──

    /**
     * Returns the axis-aligned bounding box of a shape in its parent's
     * coordinates, accounting for rotation around the LocPin.
     */
    private static BoundingBox getBoundingBox(Shape shape) throws Exception {
        ShapeTransform xForm = shape.getInheritXForm();
        double w = xForm.getWidth().getValue();
        double h = xForm.getHeight().getValue();
        double pinX = w / 2.0;
        double pinY = h / 2.0;

        // LocPin offset for the anchor point (may differ from Width/2)
        if (!xForm.getLocPinX().isNull() && xForm.getLocPinX().getValue() != -Double.MAX_VALUE) {
            pinX = xForm.getLocPinX().getValue();
        }
        if (!xForm.getLocPinY().isNull() && xForm.getLocPinY().getValue() != -Double.MAX_VALUE) {
            pinY = xForm.getLocPinY().getValue();
        }
        else if (shape.getMasterShape() != null
            && "Inh".equals(shape.getXForm().getLocPinY().getUfe().getText())
            && shape.getXForm().getLocPinY().getValue() == -Double.MAX_VALUE) {
            // Reached when the local LocPinY has the Inh formula and no value of its own; the
            // master's LocPinY is used as is.
            pinY = shape.getMasterShape().getXForm().getLocPinY().getValue();
        }

        double angle = 0;
        if (!xForm.getAngle().isNull()) {
            angle = xForm.getAngle().getValue();
        }

        // Unrotated shapes skip the trigonometry. The box starts at the pin position minus the pin
        // offset.
        if (angle == 0) {
            return new BoundingBox(
                xForm.getOffX().getValue() - pinX,
                xForm.getOffY().getValue() - pinY,
                w, h);
        }

        // The angle is in radians, as Math.cos expects. Each corner is rotated about the pin, and
        // the box spans the min and max of the four results. Example: a 2×1 shape turned by π/2
        // yields a 1×2 box.
        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

        double[] cx = {0, w, w, 0};
        double[] cy = {0, 0, h, h};

        for (int i = 0; i < 4; i++) {
            double lx = cx[i] - pinX;
            double ly = cy[i] - pinY;
            double wx = xForm.getOffX().getValue() + lx * cosA - ly * sinA;
            double wy = xForm.getOffY().getValue() + lx * sinA + ly * cosA;

            if (wx < minX) minX = wx;
            if (wx > maxX) maxX = wx;
            if (wy < minY) minY = wy;
            if (wy > maxY) maxY = wy;
        }

        return new BoundingBox(minX, minY, maxX - minX, maxY - minY);
    }

    /** Gets bounding boxes of obstacle shapes (excluding endpoints, connectors, and self). */
    private static BoundingBox[] getObstacles(PageContext page, Shape connector,
                                               Shape startShape, Shape endShape) throws Exception {
        // With no page or no shapes there are no obstacles, so every safe candidate scores 0 and
        // the first one wins.
        if (page == null || page.getShapes() == null) return new BoundingBox[0];
        ArrayList<BoundingBox> obs = new ArrayList<>();
        for (Shape s : page.getShapes()) {
            // Shapes are matched by ID, and connector shapes never count as obstacles. A null
            // startShape or endShape excludes nothing.
            if (s.getID() == connector.getID()) continue;
            if (s.isConnectorShape()) continue;
            if (startShape != null && s.getID() == startShape.getID()) continue;
            if (endShape != null && s.getID() == endShape.getID()) continue;
            obs.add(getBoundingBox(s));
        }
        return obs.toArray(new BoundingBox[0]);
    }

    // ── Path construction ──

    /**
     * Constructs a point list from interleaved {x,y,x,y,...} coordinates,
     * removing collinear points. Returns null unless the path ends at (lastX, lastY).
     */
    private static PointList toPolyline(double[] pts, double lastX, double lastY) {
        // Fewer than two points cannot form a path. A null result makes addPath drop the
        // candidate.
        if (pts == null || pts.length < 4) return null;

        ArrayList<Double> cleaned = new ArrayList<>();
        cleaned.add(pts[0]);
        cleaned.add(pts[1]);

        // Merge consecutive points lying on the same horizontal or vertical line
        for (int i = 2; i < pts.length; i += 2) {
            double x = pts[i], y = pts[i + 1];
            int last = cleaned.size();
            if (last >= 4) {
                double prevX = cleaned.get(last - 4), prevY = cleaned.get(last - 3);
                double curX = cleaned.get(last - 2), curY = cleaned.get(last - 1);
                // Only a shared x or a shared y counts as collinear, since every path is
                // orthogonal. A point that doubles back on the same line is merged too:
                // (0,0),(0,5),(0,2) becomes (0,0),(0,2).
                if ((Math.abs(prevX - curX) < 1e-9 && Math.abs(curX - x) < 1e-9)
                    || (Math.abs(prevY - curY) < 1e-9 && Math.abs(curY - y) < 1e-9)) {
                    cleaned.set(last - 2, x);
                    cleaned.set(last - 1, y);
                    // If the merged point now equals the previous one, drop it
                    if (Math.abs(cleaned.get(last - 4) - x) < 1e-9
                        && Math.abs(cleaned.get(last - 3) - y) < 1e-9) {
                        // Example: (1,0),(1,5),(1,0) collapses to the single point (1,0).
                        cleaned.subList(last - 2, last).clear();
                    }
                    continue;
                }
            }
            // Skip duplicates of the last point
            if (Math.abs(cleaned.get(last - 2) - x) > 1e-9
                || Math.abs(cleaned.get(last - 1) - y) > 1e-9) {
                cleaned.add(x);
                cleaned.add(y);
            }
        }

        // Strip leading (0,0) if present
        int start = 0;
        // The MoveTo already sits at (0,0), so a leading origin would only repeat it as a
        // zero-length LineTo.
        if (cleaned.size() >= 2 && Math.abs(cleaned.get(0)) < 1e-9 && Math.abs(cleaned.get(1)) < 1e-9) {
            start = 2;
        }
        if (start >= cleaned.size()) return null;

        PointList result = new PointList();
        for (int i = start; i < cleaned.size(); i += 2) {
            PointD pt = new PointD();
            pt.setX(cleaned.get(i));
            pt.setY(cleaned.get(i + 1));
            result.add(pt);
        }
        // Verify endpoint
        int ei = result.getCount() - 1;
        // A path that collapses to the origin alone has no points left after stripping and is
        // rejected. Every kept candidate ends exactly at (lastX, lastY).
        if (ei >= 0 && Math.abs(result.get(ei).getX() - lastX) < 1e-9
            && Math.abs(result.get(ei).getY() - lastY) < 1e-9) {
            return result;
        }
        return null;
    }

    // ── Candidate path generation ──

    /**
     * Builds an ordered list of candidate orthogonal paths from the connector origin
     * to (exPos, eyPos). Each candidate leaves the start anchor (outside the start shape)
     * and reaches the end anchor (outside the end shape) according to the given
     * endpoint directions.
     */
    private static ArrayList<PointList> buildCandidatePaths(int startDir, int endDir,
                                              double exPos, double eyPos,
                                              double startOffset, double endOffset,
                                              Shape startShape, Shape endShape) throws Exception {
        // Candidate order is the tie-break. selectBestPath keeps the first path with the lowest
        // score, so a path added earlier wins over a later one with the same score.
        ArrayList<PointList> result = new ArrayList<>();

        double sxF = 0, syF = 0, exA = 0, eyA = 0;

        // Start anchor (on start shape edge, offset outside)
        double[] stX = {0}, stY = {0};
        applySideOffset(startDir, startOffset, stX, stY);
        double sx = stX[0], sy = stY[0];
        // End anchor (on end shape edge, offset outside)
        double[] toX_arr = {0}, toY_arr = {0};
        applyAnchorOffset(endDir, endOffset, exPos, eyPos, toX_arr, toY_arr);
        double exAF = toX_arr[0], eyAF = toY_arr[0];

        double startHalfH = startShape != null ? startShape.getInheritXForm().getHeight().getValue() / 2.0 : 0;
        double endHalfH = endShape != null ? endShape.getInheritXForm().getHeight().getValue() / 2.0 : 0;
        double startHalfW = startShape != null ? startShape.getInheritXForm().getWidth().getValue() / 2.0 : 0;
        double endHalfW = endShape != null ? endShape.getInheritXForm().getWidth().getValue() / 2.0 : 0;

        double margin = Math.max(startOffset, endOffset);
        // Example: startHalfH 0.5, endHalfH 0.25 and margin 0.15 give bandY = 0.65. With eyPos =
        // -2 this puts vTop at 0.65 and vBot at -2.65.
        double bandY = Math.max(startHalfH, endHalfH) + margin;
        double bandX = Math.max(startHalfW, endHalfW) + margin;

        // Vertical guide band: far enough from both shapes
        double vTop = Math.max(0.0, eyPos) + bandY;
        double vBot = Math.min(0.0, eyPos) - bandY;

        // Horizontal guide band: far enough from both shapes
        double hRight = Math.max(0.0, exPos) + bandX;
        double hLeft = Math.min(0.0, exPos) - bandX;

        double midX = exPos / 2.0;
        double midY = eyPos / 2.0;

        // Vertical leg first, then horizontal
        double[] wRight = {0, 0, sx, sy, sx, eyAF, exAF, eyAF, exPos, eyPos};

        // Horizontal leg first, then vertical
        double[] wLeft = {0, 0, sx, sy, exAF, sy, exAF, eyAF, exPos, eyPos};

        double[] direct = {0, 0, sx, sy, midX, sy, midX, eyAF, exAF, eyAF, exPos, eyPos};
        double[] middleLine = {0, 0, sx, sy, sx, midY, exAF, midY, exAF, eyAF, exPos, eyPos};

        // Whether the two single-bend paths (wRight, wLeft) are usable for this start direction
        int startTurns = 1, endTurns = 1;

        if (startDir == 4) { // right

            // For a right start, wLeft (horizontal leg first) is offered only when the end anchor
            // lies to the right. wRight is dropped when the end anchor is behind the start and
            // within its half height, because its leg back to exAF would run through the start
            // shape.
            endTurns = exAF > 0.0 ? 1 : 0;

            startTurns = exAF < 0.0 && Math.abs(eyAF) < startHalfH ? 0 : 1;

        } else if (startDir == 3) { // left

            // Mirror of the right-start rule, with left and right swapped.
            endTurns = exAF < 0.0 ? 1 : 0;

            startTurns = exAF > 0.0 && Math.abs(eyAF) < startHalfH ? 0 : 1;

        } else if (startDir == 1) { // up

            startTurns = eyAF > 0.0 ? 1 : 0;

            endTurns = eyAF < 0.0 && Math.abs(exAF) < startHalfW ? 0 : 1;

        } else if (startDir == 2) { // down

            startTurns = eyAF < 0.0 ? 1 : 0;

            endTurns = eyAF > 0.0 && Math.abs(exAF) < startHalfW ? 0 : 1;

        }


        if (startDir == 3 || startDir == 4) {
            // ══ Horizontal start: route through bands above and below both shapes

            double startSegX = sx;

            // Start shape box (connector-local) and the strip swept by the first horizontal leg

            BoundingBox startShapeBox;

            BoundingBox startGuard;

            if (startDir == 4) { // right

                // Connector-local box of the start shape, placed as if the connector leaves the
                // middle of its right edge, so the shape spans x from -2*startHalfW to 0. The
                // guard is the vertical strip between the origin and the first bend, made
                // unbounded in y with ±1E18.
                startShapeBox = new BoundingBox(-2.0 * startHalfW, -startHalfH, 2.0 * startHalfW, 2.0 * startHalfH);

                startGuard = new BoundingBox(0.0, -1E18, sx, 2E18);

            } else { // left

                startShapeBox = new BoundingBox(0.0, -startHalfH, 2.0 * startHalfW, 2.0 * startHalfH);

                // For a left start sx is negative, so the strip begins at sx with width -sx.
                // Example: sx = -0.15 covers x in [-0.15, 0].
                startGuard = new BoundingBox(sx, -1E18, -sx, 2E18);

            }

            // End shape box, x of the last vertical leg, and the strip it sweeps

            BoundingBox endShapeBox;

            double endSegX;

            BoundingBox endGuard;

            if (endDir == 3) { // left

                endShapeBox = new BoundingBox(exPos, eyPos - endHalfH, 2.0 * endHalfW, 2.0 * endHalfH);

                endSegX = exPos - margin;

                endGuard = new BoundingBox(endSegX, -1E18, margin, 2E18);

            } else if (endDir == 4) { // right

                endShapeBox = new BoundingBox(exPos - 2.0 * endHalfW, eyPos - endHalfH, 2.0 * endHalfW, 2.0 * endHalfH);

                endSegX = exPos + margin;

                endGuard = new BoundingBox(exPos, -1E18, margin, 2E18);

            } else { // up/down

                endShapeBox = new BoundingBox(exPos - endHalfW, endDir == 1 ? eyPos - 2.0 * endHalfH : eyPos,
                    2.0 * endHalfW, 2.0 * endHalfH);

                // The last vertical leg runs beside the end shape, on the side toward the origin.
                // Example: exPos = -3, endHalfW = 0.5, margin = 0.15 give endSegX = -2.35.
                endSegX = exPos < 0.0 ? exPos + endHalfW + margin : exPos - endHalfW - margin;

                endGuard = new BoundingBox(Math.min(endSegX, exPos) - margin, -1E18,
                    Math.abs(exPos - endSegX) + 2.0 * margin, 2E18);

            }

            // Alternative x positions that step around the opposite shape

            ArrayList<Double> startVertsList = new ArrayList<>();

            startVertsList.add(startSegX);

            // When the end shape lies in the strip swept by the first leg, an extra x just past
            // its far side is offered so a detour can clear it. A value within 1e-9 of startSegX
            // adds nothing.
            if (intersects(endShapeBox, startGuard)) {

                double reuseX = startDir == 4 ? endShapeBox.getRight() + margin : endShapeBox.getLeft() - margin;

                if (Math.abs(reuseX - startSegX) > 1e-9) startVertsList.add(reuseX);

            }

            ArrayList<Double> endVertsList = new ArrayList<>();

            endVertsList.add(endSegX);

            if (intersects(startShapeBox, endGuard)) {

                double reuseX;

                if (endDir == 3 || endDir == 4) { // horizontal end

                    reuseX = startDir == 4 ? startShapeBox.getLeft() - margin : startShapeBox.getRight() + margin;

                } else { // up/down end

                    reuseX = exPos > 0.0 ? startShapeBox.getRight() + margin : startShapeBox.getLeft() - margin;

                }

                if (Math.abs(reuseX - endSegX) > 1e-9) endVertsList.add(reuseX);

            }

            if (startTurns != 0) addPath(result, wRight);
            if (endTurns != 0) addPath(result, wLeft);

            double[] vTopS = {0, 0, startSegX, 0, startSegX, vTop, endSegX, vTop, endSegX, eyAF, exPos, eyAF, exPos, eyPos};
            double[] vBotS = {0, 0, startSegX, 0, startSegX, vBot, endSegX, vBot, endSegX, eyAF, exPos, eyAF, exPos, eyPos};
            // Band detour: out along y = 0 to startSegX, then to the band, across to endSegX, then
            // to the end anchor height and onto the end point. The band on the end point's side is
            // tried first.
            addPath(result, eyPos < 0.0 ? vBotS : vTopS);
            addPath(result, eyPos < 0.0 ? vTopS : vBotS);

            // All other (start, end) x combinations
            for (int si = 0; si < startVertsList.size(); si++) {
                for (int ei = 0; ei < endVertsList.size(); ei++) {
                    // The pair (0, 0) is the default already added as vTopS and vBotS.
                    if (si == 0 && ei == 0) continue; // same as default
                    double reuseSX = startVertsList.get(si);
                    double reuseEX = endVertsList.get(ei);
                    double[] vTopR = {0, 0, reuseSX, 0, reuseSX, vTop, reuseEX, vTop, reuseEX, eyAF, exPos, eyAF, exPos, eyPos};
                    double[] vBotR = {0, 0, reuseSX, 0, reuseSX, vBot, reuseEX, vBot, reuseEX, eyAF, exPos, eyAF, exPos, eyPos};
                    addPath(result, eyPos < 0.0 ? vBotR : vTopR);
                    addPath(result, eyPos < 0.0 ? vTopR : vBotR);
                }
            }

            addPath(result, direct);
            addPath(result, middleLine);
        } else {
            double[] topPath, botPath, rightPath, leftPath;

            // ══ Vertical/default: detours through the outer bands, then the simple paths
            topPath = new double[]{0, 0, sx, sy, sx, vTop, exAF, vTop, exAF, eyAF, exPos, eyPos};
            botPath = new double[]{0, 0, sx, sy, sx, vBot, exAF, vBot, exAF, eyAF, exPos, eyPos};
            rightPath = new double[]{0, 0, sx, sy, hRight, sy, hRight, eyAF, exAF, eyAF, exPos, eyPos};
            leftPath = new double[]{0, 0, sx, sy, hLeft, sy, hLeft, eyAF, exAF, eyAF, exPos, eyPos};

            // The axis with the larger distance gets its detours first. On equal distances the
            // vertical bands lead.
            if (Math.abs(eyPos) >= Math.abs(exPos)) {
                addPath(result, eyPos < 0.0 ? botPath : topPath);
                addPath(result, eyPos < 0.0 ? topPath : botPath);
                addPath(result, exPos > 0.0 ? rightPath : leftPath);
                addPath(result, exPos > 0.0 ? leftPath : rightPath);
            } else {
                addPath(result, exPos > 0.0 ? rightPath : leftPath);
                addPath(result, exPos > 0.0 ? leftPath : rightPath);
                addPath(result, eyPos < 0.0 ? botPath : topPath);
                addPath(result, eyPos < 0.0 ? topPath : botPath);
            }
            addPath(result, direct);
            addPath(result, middleLine);
            addPath(result, wRight);
            addPath(result, wLeft);
        }
        return result;
    }

    // ── Helper ──

    private static void addPath(ArrayList<PointList> list, double... pts) {
        double lastX = pts[pts.length - 2], lastY = pts[pts.length - 1];
        PointList path = toPolyline(pts, lastX, lastY);
        if (path != null) list.add(path);
    }

    /** Removes candidate paths that cross the start shape (if startDir is set) or the end shape (if endDir is set). */
    private static ArrayList<PointList> filterBlockedPaths(ArrayList<PointList> candidates,
                                                  Shape startShape, Shape endShape,
                                                  double W, double H,
                                                  int startDir, int endDir) throws Exception {
        if (candidates == null || candidates.size() == 0) return candidates;

        BoundingBox startShapeBox = startShape != null ? getBoundingBox(startShape) : new BoundingBox();
        BoundingBox endShapeBox = endShape != null ? getBoundingBox(endShape) : new BoundingBox();

        // The start box is tested only when a start direction is set, and the end box only when an
        // end direction is set. directionCode returns 0 for unknown inputs.
        boolean blockLeftRight = startDir != 0;
        boolean blockTopBottom = endDir != 0;

        ArrayList<PointList> safe = new ArrayList<>();
        for (PointList path : candidates) {
            boolean blocked = false;
            // The scan stops at the first blocked segment. Each segment runs from the previous
            // point, starting at the origin, and is shifted by (W, H) into page space.
            for (int i2 = 0; i2 < path.getCount() && !blocked; i2++) {
                PointD ptN = i2 == 0 ? new PointD() : path.get(i2 - 1);
                PointD ptC = path.get(i2);
                PointD local1 = translatePoint(ptN, W, H, 0, 0);
                PointD local2 = translatePoint(ptC, W, H, 0, 0);

                if (blockLeftRight && segmentIntersectsRect(local1, local2, startShapeBox)) {
                    blocked = true;
                } else if (blockTopBottom && segmentIntersectsRect(local1, local2, endShapeBox)) {
                    blocked = true;
                }
            }
            if (!blocked) {
                safe.add(path);
            }
        }
        return safe;
    }

    /** Count obstacle shapes that a path crosses. Returns {@link Integer#MAX_VALUE} for {@code null}/empty paths. */
    private static int countObstacleCrossings(PointList path, BoundingBox[] obstacles,
                                               double W, double H) {
        // Null or empty paths score Integer.MAX_VALUE so they never beat a real path.
        if (path == null || path.getCount() == 0) return Integer.MAX_VALUE;
        int count = 0;
        int total = path.getCount();
        for (int i = 0; i < total; i++) {
            PointD ptN = i == 0 ? new PointD() : path.get(i - 1);
            PointD ptC = path.get(i);
            PointD local1 = translatePoint(ptN, W, H, 0, 0);
            PointD local2 = translatePoint(ptC, W, H, 0, 0);

            double segMinX = Math.min(local1.getX(), local2.getX());
            double segMaxX = Math.max(local1.getX(), local2.getX());
            double segMinY = Math.min(local1.getY(), local2.getY());
            double segMaxY = Math.max(local1.getY(), local2.getY());

            if (obstacles == null) continue;
            for (int j = 0; j < obstacles.length; j++) {
                BoundingBox box = obstacles[j];
                // A cheap extent check runs before the exact test. A path that crosses the same
                // obstacle with two segments counts it twice.
                if (segMaxX < box.getLeft() || segMinX > box.getRight()) continue;
                if (segMaxY < box.getTop() || segMinY > box.getBottom()) continue;
                if (segmentCrossesRect(local1, local2, box)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Count how many segments of a path cross the start or end shape. */
    private static int countShapeCrossings(PointList path, Shape startShape, Shape endShape,
                                            double W, double H) throws Exception {
        if (path == null || path.getCount() == 0) return Integer.MAX_VALUE;

        BoundingBox startShapeBox = startShape != null ? getBoundingBox(startShape) : new BoundingBox();
        BoundingBox endShapeBox = endShape != null ? getBoundingBox(endShape) : new BoundingBox();

        int count = 0;
        int total = path.getCount();
        for (int i = 0; i < total; i++) {
            PointD ptN = i == 0 ? new PointD() : path.get(i - 1);
            PointD ptC = path.get(i);
            PointD local1 = translatePoint(ptN, W, H, 0, 0);
            PointD local2 = translatePoint(ptC, W, H, 0, 0);

            if (startShape != null && segmentIntersectsRect(local1, local2, startShapeBox)) {
                count++;
            }
            if (endShape != null && segmentIntersectsRect(local1, local2, endShapeBox)) {
                count++;
            }
        }
        return count;
    }

    /** Returns the first candidate with the lowest score. */
    private static PointList selectBestPath(ArrayList<PointList> candidates, int[] crossings) {
        if (candidates == null || candidates.size() == 0) return null;
        int bestIx = 0;
        int bestVal = Integer.MAX_VALUE;
        for (int i = 0; i < candidates.size(); i++) {
            // Strict less-than keeps the earliest candidate on ties. A score of 0 cannot be
            // beaten, so the scan stops there. crossings must be at least as long as candidates.
            if (crossings[i] < bestVal) {
                bestVal = crossings[i];
                bestIx = i;
                if (bestVal == 0) break;
            }
        }
        return candidates.get(bestIx);
    }

    // ── Setup ──

    /** Ensures the connector has a first geometry section with an empty segment list. */
    private static void prepareGeoms(Shape connector) {
        if (connector.getGeoms() == null) {
            connector.resolveSimpleFormula(new GeometryList(connector.getBehavior()));
        }
        // A new section gets PathType 2. An existing first section keeps its cells but loses its
        // segments.
        if (connector.getGeoms().getCount() == 0) {
            Geometry geom = new Geometry();
            geom.getPathType().setValue(2);
            geom.setIX(connector.getGeoms().add(geom));
        } else {
            ((Geometry) connector.getGeoms().get(0)).getSegments().clear();
        }
    }

    /** AABB intersection (axis-aligned). */
    private static boolean intersects(BoundingBox a, BoundingBox b) {
        return a.getLeft() < b.getRight() && b.getLeft() < a.getRight()
            && a.getTop() < b.getBottom() && b.getTop() < a.getBottom();
    }

    /** Tests whether a segment intersects a rectangle (strictly interior). */
    private static boolean segmentIntersectsRect(PointD a, PointD b, BoundingBox r) {
        // Shrink rectangle slightly to allow touching at the edge without counting as overlap
        double rl = r.getX() + 1e-6;
        double rt = r.getY() + 1e-6;
        double rw = r.getWidth() - 2e-6;
        double rh = r.getHeight() - 2e-6;
        // The existing shrink of 1e-6 per side means a box no wider or taller than 2e-6 collapses
        // and is never hit.
        if (rw <= 0 || rh <= 0) return false;
        return segmentCrossesRect(a, b, new BoundingBox(rl, rt, rw, rh));
    }

    /** Tests if a segment crosses an AABB (including endpoints inside). */
    private static boolean segmentCrossesRect(PointD a, PointD b, BoundingBox r) {
        // Check endpoints first (cheapest and most common case)
        if (pointInRect(a, r) || pointInRect(b, r)) return true;

        // Check each edge of the rectangle for segment intersection
        PointD[] corners = new PointD[4];
        // Edge tests alone miss a segment lying wholly inside the box; the endpoint check above
        // covers that case.
        corners[0] = new PointD(); corners[0].setX(r.getLeft());  corners[0].setY(r.getBottom());
        corners[1] = new PointD(); corners[1].setX(r.getRight()); corners[1].setY(r.getBottom());
        corners[2] = new PointD(); corners[2].setX(r.getRight()); corners[2].setY(r.getTop());
        corners[3] = new PointD(); corners[3].setX(r.getLeft());  corners[3].setY(r.getTop());

        for (int i = 0; i < 4; i++) {
            if (segmentsIntersect(a, b, corners[i], corners[(i + 1) % 4])) return true;
        }
        return false;
    }

    private static boolean pointInRect(PointD pt, BoundingBox r) {
        return pt.getX() >= r.getLeft() && pt.getX() <= r.getRight()
            && pt.getY() >= r.getTop() && pt.getY() <= r.getBottom();
    }

    /** Standard 2D segment-segment intersection test. */
    private static boolean segmentsIntersect(PointD a1, PointD a2, PointD b1, PointD b2) {
        double d = (b2.getY() - b1.getY()) * (a2.getX() - a1.getX())
                 - (b2.getX() - b1.getX()) * (a2.getY() - a1.getY());
        // Parallel segments never count, including collinear overlap along an edge. In
        // segmentCrossesRect such overlap is caught only when an endpoint lies in the box.
        if (d == 0) return false; // parallel or collinear
        double ua = ((b2.getX() - b1.getX()) * (a1.getY() - b1.getY())
                  - (b2.getY() - b1.getY()) * (a1.getX() - b1.getX())) / d;
        double ub = ((a2.getX() - a1.getX()) * (a1.getY() - b1.getY())
                  - (a2.getY() - a1.getY()) * (a1.getX() - b1.getX())) / d;
        // ua and ub are the fractions along each segment where the two lines meet. Both within [0,
        // 1], endpoints included, means the segments touch.
        return ua >= 0 && ua <= 1 && ub >= 0 && ub <= 1;
    }

    /** Produces a shifted copy of {@code pt} by the given offset. */
    private static PointD translatePoint(PointD pt, double ox, double oy, double pinX, double pinY) {
        // Only ox and oy shift the point. A new PointD is returned, so path points are left
        // unchanged.
        PointD result = new PointD();
        result.setX(ox + pt.getX());
        result.setY(oy + pt.getY());
        return result;
    }
}
