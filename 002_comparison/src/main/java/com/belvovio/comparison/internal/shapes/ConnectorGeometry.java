/*
 * Turns connector geometry into preset shape settings and custom polyline paths. The encode and
 * build methods set a numeric shape type on the given SmartArtShape, most of them also write
 * scaled adjust values and angles into its guides, and each returns a rectangle that places the
 * result. encodeRoute picks one of three bent helpers from the connector's two flip flags and
 * handles the unflipped case itself. routeConnector chooses sides on two shapes to yield two to
 * four waypoints, boundsOf boxes such points, and writePolyline turns them into a moveTo/lnTo
 * custom path that is loaded back onto a shape.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.shapes.model.CustomGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.PathGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.PointHolder;
import com.belvovio.comparison.internal.spreadsheet.model.PointHolderWrapper;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeProperties2;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.LongUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.schema.ByteOffset;
import com.belvovio.comparison.internal.shapes.schema.Point2D;
import com.belvovio.comparison.internal.shapes.schema.Rect2D;
import com.belvovio.comparison.internal.spreadsheet.schema.Vector2D;

class ConnectorGeometry {

    /**
     * Sets shape type 89, stores the frame's right and bottom as angle guides 0 and 1, and returns
     * a rectangle anchored at the frame's left and top, with both sides taken from the frame's
     * width.
     */
    public static Rect2D encodeEnds(SmartArtShape smartArt, ShapeFrame frame) {
        smartArt.setShapeTypeRaw(89);
        smartArt.getGuides().getGuide(0).setAngleValue(BitOps.toAngle(frame.getRight(), 14));
        smartArt.getGuides().getGuide(1).setAngleValue(BitOps.toAngle(frame.getBottom(), 14));
        return new Rect2D(new Point2D(frame.getLeft(), frame.getTop()), frame.getWidth(), frame.getWidth());
    }

    /**
     * Each helper is handed frame.copy(), because the helpers overwrite the frame they receive
     * with its advanced form. The helper chosen depends on both flip flags and, when exactly one
     * flag is set, on frame.isFlipped(), which swaps the two one-sided helpers. Whichever frame
     * the branch ends with is copied into result, and result's left and top anchor the returned
     * rectangle.
     */
    public static Rect2D encodeRoute(SmartArtShape smartArt, ShapeFrame frame, ConnectorShape connector) {
        ShapeFrame result = frame.copy();
        // Vertical flip only: a flipped frame uses the right-bending helper, otherwise the left
        // one. The horizontal-only branch below mirrors this choice.
        if (!connector.isFlipH() && connector.isFlipV()) {
            if (frame.isFlipped()) {
                encodeBentRight(smartArt, frame.copy(), connector).copyTo(result);
            } else {
                encodeBentLeft(smartArt, frame.copy(), connector).copyTo(result);
            }
        } else if (connector.isFlipH() && !connector.isFlipV()) {
            if (frame.isFlipped()) {
                encodeBentLeft(smartArt, frame.copy(), connector).copyTo(result);
            } else {
                encodeBentRight(smartArt, frame.copy(), connector).copyTo(result);
            }
        } else if (connector.isFlipH() && connector.isFlipV()) {
            // With both flips set, one helper is used whatever frame.isFlipped() returns.
            encodeBentBoth(smartArt, frame.copy(), connector).copyTo(result);
        }
        // This is tested separately rather than as a final else, but the four flip combinations
        // exclude each other, so exactly one branch runs.
        if (!connector.isFlipH() && !connector.isFlipV()) {
            smartArt.setShapeTypeRaw(41);
            smartArt.getGuides().getGuide(0).setAngleValue(BitOps.toAngle(frame.getRight(), 14));
            smartArt.getGuides().getGuide(1).setAngleValue(BitOps.toAngle(frame.getBottom(), 14));
            // Guide 2 is adjust1 doubled as a fraction of the frame length, scaled by 50000. For
            // example, adjust1 5 with length 100 gives 5 * 2 / 100 * 50000 = 5000 before toRaw.
            smartArt.getGuides().getGuide(2).setRawValue(BitOps.toRaw(connector.getAdjust1() * 2.0 / frame.getLength() * 50000.0, 14));
            // The frame, lengthened by adjust1, becomes the result that positions the returned
            // rectangle.
            frame.advance(frame.getLength() + connector.getAdjust1()).copyTo(result);
        }
        return new Rect2D(new Point2D(result.getLeft(), result.getTop()), result.getWidth(), result.getWidth());
    }

    /**
     * Mutates and returns the frame it is given. The sampled angle and its bottom-based
     * counterpart are read before the frame is advanced by adjust2, while both ratios below use
     * the advanced length. Moving the advance earlier or later would change those guide values.
     */
    private static ShapeFrame encodeBentLeft(SmartArtShape smartArt, ShapeFrame frame, ConnectorShape connector) {
        smartArt.setShapeTypeRaw(65);
        double angle = frame.sampleAt(connector.getAdjust3());
        // normalizeAngle wraps bottom minus the sampled angle; the right-bending variant adds the
        // angle to right instead.
        double angle2 = GeometryUtil2.normalizeAngle(frame.getBottom() - angle);
        frame.advance(frame.getLength() + connector.getAdjust2()).copyTo(frame);
        // Example: adjust1 4 with an advanced length of 80 gives 4 * 2 / 80 = 0.1, written as 0.1
        // * 50000 = 5000. adjust2 8 gives 8 / 80 = 0.1 as well, without the doubling.
        double ratioAdjust1 = connector.getAdjust1() * 2.0 / frame.getLength();
        double ratioAdjust2 = connector.getAdjust2() / frame.getLength();
        smartArt.getGuides().getGuide(0).setRawValue(BitOps.toRaw(ratioAdjust1 * 50000.0, 14));
        smartArt.getGuides().getGuide(1).setAngleValue(BitOps.toAngle(angle, 14));
        smartArt.getGuides().getGuide(2).setAngleValue(BitOps.toAngle(angle2, 14));
        // Guide 3 reads right from the already advanced frame, unlike guides 1 and 2.
        smartArt.getGuides().getGuide(3).setAngleValue(BitOps.toAngle(frame.getRight(), 14));
        smartArt.getGuides().getGuide(4).setRawValue(BitOps.toRaw(ratioAdjust2 * 50000.0, 14));
        return frame;
    }

    /**
     * Uses the same guide layout as encodeBentLeft with shape type 66, except that guide 2
     * normalizes right plus the sampled angle and guide 3 reads the advanced frame's bottom.
     */
    private static ShapeFrame encodeBentRight(SmartArtShape smartArt, ShapeFrame frame, ConnectorShape connector) {
        smartArt.setShapeTypeRaw(66);
        double angle = frame.sampleAt(connector.getAdjust3());
        double angle2 = GeometryUtil2.normalizeAngle(frame.getRight() + angle);
        frame.advance(frame.getLength() + connector.getAdjust2()).copyTo(frame);
        double ratioAdjust1 = connector.getAdjust1() * 2.0 / frame.getLength();
        double ratioAdjust2 = connector.getAdjust2() / frame.getLength();
        smartArt.getGuides().getGuide(0).setRawValue(BitOps.toRaw(ratioAdjust1 * 50000.0, 14));
        smartArt.getGuides().getGuide(1).setAngleValue(BitOps.toAngle(angle, 14));
        smartArt.getGuides().getGuide(2).setAngleValue(BitOps.toAngle(angle2, 14));
        smartArt.getGuides().getGuide(3).setAngleValue(BitOps.toAngle(frame.getBottom(), 14));
        smartArt.getGuides().getGuide(4).setRawValue(BitOps.toRaw(ratioAdjust2 * 50000.0, 14));
        return frame;
    }

    /**
     * Shape type 67 combines both variants. Guide 2 holds bottom minus the sampled angle and guide
     * 3 holds right plus it, both computed before the advance, so no guide reads the advanced
     * frame's sides.
     */
    private static ShapeFrame encodeBentBoth(SmartArtShape smartArt, ShapeFrame frame, ConnectorShape connector) {
        smartArt.setShapeTypeRaw(67);
        double angle = frame.sampleAt(connector.getAdjust3());
        double angle2 = GeometryUtil2.normalizeAngle(frame.getBottom() - angle);
        double angle3 = GeometryUtil2.normalizeAngle(frame.getRight() + angle);
        frame.advance(frame.getLength() + connector.getAdjust2()).copyTo(frame);
        double ratioAdjust1 = connector.getAdjust1() * 2.0 / frame.getLength();
        double ratioAdjust2 = connector.getAdjust2() / frame.getLength();
        smartArt.getGuides().getGuide(0).setRawValue(BitOps.toRaw(ratioAdjust1 * 50000.0, 14));
        smartArt.getGuides().getGuide(1).setAngleValue(BitOps.toAngle(angle, 14));
        smartArt.getGuides().getGuide(2).setAngleValue(BitOps.toAngle(angle2, 14));
        smartArt.getGuides().getGuide(3).setAngleValue(BitOps.toAngle(angle3, 14));
        smartArt.getGuides().getGuide(4).setRawValue(BitOps.toRaw(ratioAdjust2 * 50000.0, 14));
        return frame;
    }

    /**
     * Builds shape type 1 with zero height. The width is the distance between the start and end
     * shapes less both insets, so a length of 100 with insets 10 and 5 gives 85. The rectangle is
     * placed at the point computeBounds derives.
     */
    public static Rect2D buildEndpoints(SmartArtShape smartArt, ConnectorShape connector) {
        smartArt.setShapeTypeRaw(1);
        double length = new Rect2D(connector.getStartShape().copy(), connector.getEndShape().copy()).getLength();
        double width = length - connector.getInset1() - connector.getInset2();
        return new Rect2D(computeBounds(connector).copy(), width, 0.0);
    }

    /**
     * Width is the frame shape's length less both insets. Height is twice adjust2 when any flip is
     * set, and twice adjust1 when neither is. Each flip combination maps to its own shape type.
     */
    public static Rect2D buildConnector(SmartArtShape smartArt, ConnectorShape connector) {
        double vertical = connector.getFrameShape().getLength();
        double width = vertical - connector.getInset1() - connector.getInset2();
        double height = connector.getAdjust2() * 2.0;
        if (connector.isFlipH() && connector.isFlipV()) {
            smartArt.setShapeTypeRaw(51);
        } else if (!connector.isFlipH() && connector.isFlipV()) {
            smartArt.setShapeTypeRaw(44);
        } else if (connector.isFlipH() && !connector.isFlipV()) {
            smartArt.setShapeTypeRaw(45);
        } else {
            smartArt.setShapeTypeRaw(5);
            height = connector.getAdjust1() * 2.0;
        }
        // Guides are written only when the type read back is not 5, the value the unflipped branch
        // sets. Example: adjust1 3 and adjust2 6 give 3 / 6 * 100000 = 50000 for guide 0; adjust3
        // 2 with width 40 and height 12 gives 2 / 12 * 100000 ≈ 16667 for guide 1.
        if (smartArt.getShapeType() != 5) {
            smartArt.getGuides().getGuide(0).setRawValue(BitOps.toRaw(connector.getAdjust1() / connector.getAdjust2() * 100000.0, 14));
            smartArt.getGuides().getGuide(1).setRawValue(BitOps.toRaw(connector.getAdjust3() / MathHelper.min(width, height) * 100000.0, 14));
        }
        return new Rect2D(computeBounds(connector).copy(), width, height);
    }

    /**
     * Stretches the frame's bounding segment backwards by inset1 and forwards by inset2 along its
     * direction, then returns the centre of the stretched segment. With bounds from (0,0) to
     * (10,0), direction (1,0), inset1 2 and inset2 4, the ends become (-2,0) and (14,0) and the
     * centre is (6,0).
     */
    private static Point2D computeBounds(ConnectorShape connector) {
        Rect2D bounds = connector.getFrameShape().getBounds();
        Vector2D direction = bounds.getDirection().duplicate();
        Point2D point = new Point2D(bounds.getX() - direction.getX() * connector.getInset1(), bounds.getY() - direction.getY() * connector.getInset1());
        Point2D point2 = new Point2D(bounds.getX2() + direction.getX() * connector.getInset2(), bounds.getY2() + direction.getY() * connector.getInset2());
        return new Rect2D(point.copy(), point2.copy()).toCenter();
    }

    /**
     * Builds waypoints from rect2D's start (X, Y) to its end (X2, Y2). findOffsets yields
     * candidate (dx, dy) offsets for each end. A facing pair from the first pass adds two middle
     * points, a one-bend pair from the second pass adds one, and with no match only the two ends
     * are returned. In each pass the first qualifying pair wins, so the order of the offset lists
     * decides ties.
     */
    public static Point2D[] routeConnector(LayoutContext layout, Rect2D rect2D, ShapeNode shape, ShapeNode shape2, int mode) {
        boolean shapesFound = false;
        boolean facingSides = false;
        ByteOffset startPos = new ByteOffset();
        ByteOffset endPos = new ByteOffset();
        Rect2D bounds = shape.getShapeBox().getBounds();
        Rect2D bounds2 = shape2.getShapeBox().getBounds();
        ItemList given = bounds.findOffsets(rect2D.getX(), rect2D.getY());
        ItemList given2 = bounds2.findOffsets(rect2D.getX2(), rect2D.getY2());
        // First pass: opposite sides where the start side points towards the other shape
        for (int i = 0; i < given.size() && !shapesFound; ++i) {
            ByteOffset given_i = ((ByteOffset) given.get_Item(i)).duplicate();
            for (int j = 0; j < given2.size(); ++j) {
                ByteOffset given_j = ((ByteOffset) given2.get_Item(j)).duplicate();
                int xOffset = given_i.getDx() + given_j.getDx();
                int yOffset = given_i.getDy() + given_j.getDy();
                // Accepts a pair whose offsets cancel (the dx sum and the dy sum are both 0) when
                // the start offset points toward the second shape. At least one must hold: dx 1
                // with shape's X below shape2's, dx -1 with it above, dy 1 with shape's Y below
                // shape2's, or dy -1 with it above. Example: start (1,0), end (-1,0), shape X 0,
                // shape2 X 50 passes.
                if (xOffset == 0 && yOffset == 0 && !((given_i.getDx() != 1 || !(shape.getX() < shape2.getX())) && (given_i.getDx() != -1 || !(shape.getX() > shape2.getX())) && (given_i.getDy() != 1 || !(shape.getY() < shape2.getY())) && (given_i.getDy() != -1 || !(shape.getY() > shape2.getY())))) {
                    given_i.copyTo(startPos);
                    given_j.copyTo(endPos);
                    facingSides = true;
                    shapesFound = true;
                    // Ends the inner loop; the outer loop then stops through its !shapesFound
                    // test.
                    break;
                }
            }
        }
        // Second pass: a pair of sides that needs a single bend
        if (!shapesFound) {
            outer:
            for (int i = 0; i < given.size() && !shapesFound; i++) {
                ByteOffset given_i = ((ByteOffset) given.get_Item(i)).duplicate();
                for (int j = 0; j < given2.size(); j++) {
                    ByteOffset given_j = ((ByteOffset) given2.get_Item(j)).duplicate();
                    // dx1 and dy1 take the offset of the end with the larger coordinate, and dx2
                    // and dy2 that of the end with the smaller. On a tie both come from the end
                    // point's offset, so their difference is 0 and the pair fails.
                    byte dx1 = rect2D.getX() > rect2D.getX2() ? given_i.getDx() : given_j.getDx();
                    byte dx2 = rect2D.getX() < rect2D.getX2() ? given_i.getDx() : given_j.getDx();
                    byte dy1 = rect2D.getY() > rect2D.getY2() ? given_i.getDy() : given_j.getDy();
                    byte dy2 = rect2D.getY() < rect2D.getY2() ? given_i.getDy() : given_j.getDy();
                    // A pair qualifies when, on both axes, the larger-coordinate end's offset is
                    // one less than the other's. Example: start (0,0), end (10,10), start offset
                    // (1,0), end offset (0,-1) give 0 - 1 = -1 and -1 - 0 = -1, so the pair
                    // matches.
                    if (dx1 - dx2 == -1 && dy1 - dy2 == -1) {
                        given_i.copyTo(startPos);
                        given_j.copyTo(endPos);
                        shapesFound = true;
                        break outer;
                    }
                }
            }
        }
        // Holds at most four points: the start, up to two middle points and the end.
        ItemList<Point2D> points = new ItemList<>(4);
        points.addItem(new Point2D(rect2D.getX(), rect2D.getY()));
        if (shapesFound) {
            if (facingSides) {
                // With no mode, both middle points sit half the rectangle's width and height away
                // from their ends, in the direction of their offsets.
                DoubleSize shape1 = new DoubleSize(rect2D.getWidth() / 2.0, rect2D.getHeight() / 2.0);
                DoubleSize shape2Size = new DoubleSize(rect2D.getWidth() / 2.0, rect2D.getHeight() / 2.0);
                double padding = layout.getValue(4);
                // layout.getValue(4) supplies the padding. Example: width 100 and padding 10 with
                // mode 1 put the first middle point 10 from the start and the second 90 from the
                // end; mode 2 swaps these distances.
                if (mode == 1) {
                    shape1 = new DoubleSize(padding, padding);
                    shape2Size = new DoubleSize(rect2D.getWidth() - padding, rect2D.getHeight() - padding);
                } else if (mode == 2) {
                    shape1 = new DoubleSize(rect2D.getWidth() - padding, rect2D.getHeight() - padding);
                    shape2Size = new DoubleSize(padding, padding);
                }
                points.addItem(new Point2D(rect2D.getX() + shape1.getWidth() * startPos.getDx(), rect2D.getY() + shape1.getHeight() * startPos.getDy()));
                points.addItem(new Point2D(rect2D.getX2() + shape2Size.getWidth() * endPos.getDx(), rect2D.getY2() + shape2Size.getHeight() * endPos.getDy()));
            } else {
                // The single bend point moves the start by the full width and height times the
                // start offset. Start (0,0), size 10 by 10 and offset (1,0) give (10,0).
                points.addItem(new Point2D(rect2D.getX() + rect2D.getWidth() * startPos.getDx(), rect2D.getY() + rect2D.getHeight() * startPos.getDy()));
            }
        }
        points.addItem(new Point2D(rect2D.getX2(), rect2D.getY2()));
        return (Point2D[]) points.toArray(new Point2D[0]);
    }

    /**
     * Returns the smallest rectangle covering every point, so (3,5) and (1,8) give corners (1,5)
     * and (3,8). Arrays with zero or one point get a default Rect2D instead.
     */
    public static Rect2D boundsOf(Point2D[] points) {
        if (points.length > 1) {
            double left = Double.MAX_VALUE;
            double top = Double.MAX_VALUE;
            // Starts at -Double.MAX_VALUE rather than Double.MIN_VALUE, which is positive and
            // would give wrong maxima for negative coordinates.
            double right = -Double.MAX_VALUE;
            double bottom = -Double.MAX_VALUE;
            for (Point2D p : points) {
                left = MathHelper.min(left, p.getX());
                top = MathHelper.min(top, p.getY());
                right = MathHelper.max(right, p.getX());
                bottom = MathHelper.max(bottom, p.getY());
            }
            return new Rect2D(new Point2D(left, top), new Point2D(right, bottom));
        }
        return new Rect2D();
    }

    /**
     * Wraps the geometry in fresh ShapeProperties2 as a custGeom child, so
     * ShapeGeometryConverter.loadGeometry can apply it to the shape.
     */
    private static void addCustomGeometry(ShapeBase shapeBase, CustomGeometry customGeometry) {
        ShapeProperties2 properties = new ShapeProperties2();
        properties.addChild(ChildElement.create("custGeom", customGeometry));
        ShapeGeometryConverter.loadGeometry(shapeBase, properties);
    }

    /**
     * Writes a single path: a moveTo to the first point and a lnTo for each later point, all
     * offset by origin. points must hold at least one element, because points[0] is read
     * unconditionally.
     */
    public static void writePolyline(ShapeBase shape, Point2D origin, Point2D[] points) {
        CustomGeometry customGeometry = new CustomGeometry();
        customGeometry.getPathList().addPath().close();
        // The path just added is read back as element 0 of the new geometry's path list.
        PathGeometry path = customGeometry.getPathList().getPaths()[0];
        // Path points are stored relative to the origin
        moveTo(path, new Point2D(points[0].getX() - origin.getX(), points[0].getY() - origin.getY()));
        for (int i = 1; i < points.length; i++) {
            lineTo(path, new Point2D(points[i].getX() - origin.getX(), points[i].getY() - origin.getY()));
        }
        addCustomGeometry(shape, customGeometry);
    }

    private static void moveTo(PathGeometry path, Point2D point) {
        PointHolderWrapper pt = new PointHolderWrapper();
        // Each coordinate is multiplied by 12700 before toRaw, so 1.5 becomes 19050.
        pt.getPoint().setX(LongUtil.of(BitOps.toRaw(point.getX() * 12700.0, 14)));
        pt.getPoint().setY(LongUtil.of(BitOps.toRaw(point.getY() * 12700.0, 14)));
        path.addCommand(ChildElement.create("moveTo", pt));
    }

    private static void lineTo(PathGeometry path, Point2D point) {
        // Scales the same way as moveTo, but stores the command as a PointHolder under lnTo rather
        // than a PointHolderWrapper under moveTo.
        PointHolder pt = new PointHolder();
        pt.getPoint().setX(LongUtil.of(BitOps.toRaw(point.getX() * 12700.0, 14)));
        pt.getPoint().setY(LongUtil.of(BitOps.toRaw(point.getY() * 12700.0, 14)));
        path.addCommand(ChildElement.create("lnTo", pt));
    }
}
