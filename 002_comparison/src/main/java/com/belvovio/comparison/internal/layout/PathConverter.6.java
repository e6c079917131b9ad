/*
 * Converts path drawing commands into cubic BezierSegment objects and rewrites existing path
 * commands through an SVG transform. transformPaths replaces the dashed-line and Bezier commands
 * of the first ClipPath with copies whose points went through applyTransform. buildSegment reads
 * the command id and numeric attributes of the current ElementState, and it also reads the
 * coordinate cache of the previous state so that a command can continue smoothly from the segment
 * before it. splitArc fits an arc into four quadrant cells, keeps the cells the arc passes
 * through, trims the end cells at the start and end points, and returns their curves. Element
 * states are passed in one-element arrays, and each built segment appends its points to that
 * state's cache.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.bundled.shared.pd.core.collections.ActionList;
import com.belvovio.comparison.internal.bundled.shared.pd.core.collections.ValueList;
import com.belvovio.comparison.internal.bundled.shared.pd.core.dom.ElementNode;
import com.belvovio.comparison.internal.bundled.shared.pd.core.geometry.Point2;
import com.belvovio.comparison.internal.bundled.shared.pd.core.paths.PathUtil;
import com.belvovio.comparison.internal.bundled.shared.pd.core.system.util.ArrayHelper;
import com.belvovio.comparison.internal.bundled.shared.pd.core.system.util.MathUtil;
import com.belvovio.comparison.internal.document.BezierSegment;
import com.belvovio.comparison.internal.document.ClipPath;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.PathCommand;
import com.belvovio.comparison.internal.document.Shape2;
import java.util.List;

public final class PathConverter {
    private static String presentationAttributes = ",fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
    public boolean enabled;

    /**
     * A state for current element
     */
    static final class ElementState {
        /**
         * The command id for current state
         */
        int command = 19;
        /**
         * Contains attributes for current state
         */
        ValueList attributes = new ValueList();
        /**
         * Coordinates of the segments built so far
         */
        ValueList cache = new ValueList();

        /**
         * Takes the caller's attribute list as it is. The cache always starts as a new empty list,
         * so segment coordinates never carry over from another state.
         */
        public ElementState(int command, ValueList attributes) {
            this.command = command;
            this.attributes = attributes;
        }

        /**
         * Keeps the default command 19 and empty attribute and cache lists. Command 19 matches no
         * branch of buildSegment.
         */
        public ElementState() {
        }
    }

    /**
     * Transforms object paths
     *
     * @param svgNode An SVG Node
     * @param paths   shape paths
     * @param shapes  shape to process
     */
    @SuppressWarnings("unchecked")
    private void transformPaths(ElementNode svgNode, ClipPath[] paths, Shape2[] shapes) {
        PathCommand cmd;
        // Only paths[0] and shapes[0] are read. Commands are replaced by index with set_Item, so
        // the list size and the loop bound stay fixed while the loop runs.
        for (int i = 0; i < paths[0].commands.size(); i++) {
            if ((cmd = (PathCommand) paths[0].commands.get_Item(i)) instanceof DashedLineAnnotation) {
                // The "transform" attribute of svgNode is read again for each command. Each
                // replacement is a new command, so the flag on the next line has to be copied from
                // the old one.
                float[] transformedPoints = applyTransform(((DashedLineAnnotation) cmd).getDashArray().values, svgNode.attributes.get_Item("transform").toString(), shapes[0]);
                PathCommand transformed = new DashedLineAnnotation(shapes[0], transformedPoints);
                transformed.visible = cmd.visible;
                paths[0].commands.set_Item(i, (DashedLineAnnotation) transformed);
            } else {
                // Commands that are neither dashed lines nor Bezier segments are left untouched in
                // the list.
                if (cmd instanceof BezierSegment) {
                    // Passes the four control points as eight floats, x before y, in the order
                    // position 1 to position 4.
                    float[] transformedPoints = applyTransform(new float[]{((BezierSegment) cmd).getPosition1X(), ((BezierSegment) cmd).getPosition1Y(), ((BezierSegment) cmd).getPosition2X(), ((BezierSegment) cmd).getPosition2Y(), ((BezierSegment) cmd).getPosition3X(), ((BezierSegment) cmd).getPosition3Y(), ((BezierSegment) cmd).getPosition4X(), ((BezierSegment) cmd).getPosition4Y()}, svgNode.attributes.get_Item("transform").toString(), shapes[0]);
                    PathCommand transformed = new BezierSegment(shapes[0], transformedPoints);
                    transformed.visible = cmd.visible;
                    paths[0].commands.set_Item(i, (BezierSegment) transformed);
                }
            }
        }
    }

    /**
     * Builds bezier segment
     *
     * @param elementState current element state
     * @param previous     previous element state
     * @param shape        shape the segment belongs to
     * @param positionX    current x position
     * @param positionY    current y position
     * @return a path segment comprised of a single bezier curve
     */
    private BezierSegment buildSegment(final ElementState[] elementState, final ElementState previous, final Shape2 shape, float positionX, float positionY) {
        // Eight floats cover four x/y points. The 0xd to 0x10 branches replace this array with six
        // floats before converting it.
        float[] points = new float[8];

        // Membership in these lists decides whether the previous state's cache can supply a
        // control point for 0xb/0xc (first list) or 0xf/0x10 (second list).
        final ActionList BEZIER_COMMANDS = new ActionList(ArrayHelper.asList(new int[]{0x9, 0xa, 0xb, 0xc}));
        final ActionList NORMAL_COMMANDS = new ActionList(ArrayHelper.asList(new int[]{0xd, 0xe, 0xf, 0x10}));

        if (elementState[0].command == 0x9 || elementState[0].command == 0xa) {
            points[0] = positionX;
            points[1] = positionY;
            // Command 0xa adds each attribute to the current position but subtracts y offsets. For
            // example, with position (10, 20) and attributes (1, 2, …), the point becomes (11,
            // 18). Command 0x9 uses the attributes as absolute coordinates.
            if (elementState[0].command == 0xa) {
                points[2] = positionX + ((Float) elementState[0].attributes.get_Item(0));
                points[3] = positionY - ((Float) elementState[0].attributes.get_Item(1));
                points[4] = positionX + ((Float) elementState[0].attributes.get_Item(2));
                points[5] = positionY - ((Float) elementState[0].attributes.get_Item(3));
                points[6] = positionX + ((Float) elementState[0].attributes.get_Item(4));
                points[7] = positionY - ((Float) elementState[0].attributes.get_Item(5));
            } else {
                points[2] = ((Float) elementState[0].attributes.get_Item(0));
                points[3] = ((Float) elementState[0].attributes.get_Item(1));
                points[4] = ((Float) elementState[0].attributes.get_Item(2));
                points[5] = ((Float) elementState[0].attributes.get_Item(3));
                points[6] = ((Float) elementState[0].attributes.get_Item(4));
                points[7] = ((Float) elementState[0].attributes.get_Item(5));
            }
            // Appends all eight floats, start point included, so each segment grows the cache by
            // eight. A following 0xb/0xc reads the last four values, which are the third and
            // fourth points.
            for (float i : points) {
                elementState[0].cache.addItem(elementState[0].cache.size(), i);
            }
        } else if (elementState[0].command == 0xb || elementState[0].command == 0xc) {
            // The first control point is the point that extrapolatePoint(...).computeMidpoint()
            // gives for the previous segment's last two cached points. This needs at least four
            // values in previous.cache, and a previous 0x9 to 0xc built here leaves eight. If the
            // previous command was anything else, the control point falls back to the current
            // position.
            if (BEZIER_COMMANDS.contains(previous.command)) {
                points[0] = positionX;
                points[1] = positionY;
                Point2 p4 = extrapolatePoint(new Point2(((Float) previous.cache.get_Item(Integer.valueOf(previous.cache.size() - 4))).floatValue(), ((Float) previous.cache.get_Item(Integer.valueOf(previous.cache.size() - 3))).floatValue()), new Point2(((Float) previous.cache.get_Item(Integer.valueOf(previous.cache.size() - 2))).floatValue(), ((Float) previous.cache.get_Item(Integer.valueOf(previous.cache.size() - 1))).floatValue())).computeMidpoint();
                points[2] = p4.getX();
                points[3] = p4.getY();
            } else {
                points[0] = positionX;
                points[1] = positionY;
                points[2] = positionX;
                points[3] = positionY;
            }
            // Only four attributes are read here, giving the second control point and the end
            // point. The y offsets are subtracted, as with 0xa.
            if (elementState[0].command == 0xc) {
                points[4] = positionX + ((Float) elementState[0].attributes.get_Item(0));
                points[5] = positionY - ((Float) elementState[0].attributes.get_Item(1));
                points[6] = positionX + ((Float) elementState[0].attributes.get_Item(2));
                points[7] = positionY - ((Float) elementState[0].attributes.get_Item(3));
            } else {
                points[4] = ((Float) elementState[0].attributes.get_Item(0));
                points[5] = ((Float) elementState[0].attributes.get_Item(1));
                points[6] = ((Float) elementState[0].attributes.get_Item(2));
                points[7] = ((Float) elementState[0].attributes.get_Item(3));
            }
            for (float i : points) {
                elementState[0].cache.addItem(elementState[0].cache.size(), i);
            }
        } else if (elementState[0].command == 0xd || elementState[0].command == 0xe) {
            // Six floats hold the start point, one control point and the end point, with 0xe using
            // the same relative rule with flipped y.
            points = new float[6];
            points[0] = positionX;
            points[1] = positionY;
            if (elementState[0].command == 0xe) {
                points[2] = positionX + ((Float) elementState[0].attributes.get_Item(0));
                points[3] = positionY - ((Float) elementState[0].attributes.get_Item(1));
                points[4] = positionX + ((Float) elementState[0].attributes.get_Item(2));
                points[5] = positionY - ((Float) elementState[0].attributes.get_Item(3));
            } else {
                points[2] = ((Float) elementState[0].attributes.get_Item(0));
                points[3] = ((Float) elementState[0].attributes.get_Item(1));
                points[4] = ((Float) elementState[0].attributes.get_Item(2));
                points[5] = ((Float) elementState[0].attributes.get_Item(3));
            }
            // the cache keeps the original quadratic points, the segment gets the converted ones
            float[] quadPoints = points;
            points = PathUtil.normalize(quadPoints);
            // Six values are appended per segment, so the last four cached values are this
            // segment's control point and end point. 0xf/0x10 reads the control point from size-4
            // and size-3.
            for (float i : quadPoints) {
                elementState[0].cache.addItem(elementState[0].cache.size(), i);
            }
        } else if (elementState[0].command == 0xf || elementState[0].command == 0x10) {
            points = new float[6];
            // Derives the control point from the previous control point and the current position
            // through extrapolatePoint(...).projectTo. If the previous command is not in the
            // second list, the control point collapses onto the current position.
            if (NORMAL_COMMANDS.contains(previous.command)) {
                points[0] = positionX;
                points[1] = positionY;
                Point2 secondControlPoint = new Point2();
                extrapolatePoint(new Point2(((Float) previous.cache.get_Item(Integer.valueOf(previous.cache.size() - 4))).floatValue(), ((Float) previous.cache.get_Item(Integer.valueOf(previous.cache.size() - 3))).floatValue()), new Point2(positionX, positionY)).projectTo(secondControlPoint);
                points[2] = secondControlPoint.getX();
                points[3] = secondControlPoint.getY();
            } else {
                points[0] = positionX;
                points[1] = positionY;
                points[2] = positionX;
                points[3] = positionY;
            }
            // Only the end point comes from the attributes. The control point is always derived
            // above.
            if (elementState[0].command == 0x10) {
                points[4] = positionX + ((Float) elementState[0].attributes.get_Item(0));
                points[5] = positionY - ((Float) elementState[0].attributes.get_Item(1));
            } else {
                points[4] = ((Float) elementState[0].attributes.get_Item(0));
                points[5] = ((Float) elementState[0].attributes.get_Item(1));
            }
            float[] quadPoints = points;
            points = PathUtil.normalize(quadPoints);
            for (float i : quadPoints) {
                elementState[0].cache.addItem(elementState[0].cache.size(), i);
            }
        }
        // For a command id outside 0x9 to 0x10, the result is built from eight zeros and the cache
        // is left unchanged.
        return new BezierSegment(shape, points);
    }

    /**
     * Checks if the cell contains point
     *
     * @param x    x position
     * @param y    y position
     * @param cell cell to test
     * @return true if the point lies within the cell
     */
    private static boolean containsPoint(float x, float y, Cell cell) {
        // Both bounds are inclusive. A point on a shared edge, such as x = 5 for a cell spanning 0
        // to 5, lies in both neighbouring cells.
        boolean hasX = x >= cell.x && x <= cell.x + cell.width;
        boolean hasY = y >= cell.y && y <= cell.y + cell.height;
        if (hasX && hasY)
            return true;
        else
            return false;
    }

    /**
     * Splits arc to a matrix of cells
     *
     * @param elementState element state
     * @param shape        shape
     * @param positionX    start x
     * @param positionY    start y
     * @return list of the arc segments
     */
    @SuppressWarnings("unchecked")
    private ActionList splitArc(ElementState[] elementState, Shape2 shape, float positionX, float positionY) {
        // Flips the start y against the shape height. The four y values of each output curve are
        // flipped back before they are returned.
        positionY = shape.height - positionY;
        ActionList pathList = new ActionList();
        // Attribute 4 is read as the large-arc flag, attribute 3 as the sweep flag, attributes 0
        // and 1 as the radii, and attributes 5 and 6 as the end point.
        float largeArcFlag = (Float) elementState[0].attributes.get_Item(4);
        float sweepFlag = (Float) elementState[0].attributes.get_Item(3);
        float halfDeltaX = ((Float) elementState[0].attributes.get_Item(5) - positionX) / 2.0f;
        float halfDeltaY = ((Float) elementState[0].attributes.get_Item(6) - positionY) / 2.0f;
        float a;
        // Both semi-axes start at half the chord length, with the centre at the chord midpoint.
        // For example, start (0, 0) and end (0, 6) give a = b = 3 and centre (0, 3).
        float b = a = (float) MathUtil.sqrt(halfDeltaX * halfDeltaX + halfDeltaY * halfDeltaY);
        float x0 = positionX + halfDeltaX;
        float y0 = positionY + halfDeltaY;
        float x0_ = x0;
        float y0_ = y0;
        // Half the chord is shorter than a radius: place the center on the given radii
        if (a < (Float) elementState[0].attributes.get_Item(0) || b < (Float) elementState[0].attributes.get_Item(1)) {
            float radiusX = (Float) elementState[0].attributes.get_Item(0);
            float radiusY = (Float) elementState[0].attributes.get_Item(1);
            float x1 = positionX + ((Float) elementState[0].attributes.get_Item(5) - positionX) / 2.0f;
            float y1 = positionY + ((Float) elementState[0].attributes.get_Item(6) - positionY) / 2.0f;
            // originLength is half the chord, and restLength is how far the centre lies from the
            // midpoint along the perpendicular bisector. With radius 5 and half chord 3,
            // restLength is 4.
            float originLength = (float) MathUtil.sqrt(MathUtil.pow(x1 - ((Float) elementState[0].attributes.get_Item(Integer.valueOf(5))).floatValue(), 2.0) + MathUtil.pow(y1 - ((Float) elementState[0].attributes.get_Item(Integer.valueOf(6))).floatValue(), 2.0));
            float restLength = (float) MathUtil.sqrt(MathUtil.pow(radiusX, 2.0) - MathUtil.pow(originLength, 2.0));
            float x = (Float) elementState[0].attributes.get_Item(5);
            float y = (Float) elementState[0].attributes.get_Item(6);
            // The bisector is written as y = betta - alpha·x, and substituting it into the circle
            // of radius restLength around the midpoint gives the quadratic alpha2·X² + betta2·X +
            // betta3 = 0.
            float alpha = (x - x1) / (y - y1);
            float betta = alpha * x1 + y1;
            float alpha2 = alpha * alpha + 1.0f;
            float betta2 = y1 * 2.0f * alpha - x1 * 2.0f - alpha * 2.0f * betta;
            float betta3 = x1 * x1 - y1 * 2.0f * betta + y1 * y1 + betta * betta - restLength * restLength;
            // The root is chosen by which side of the midpoint the end point lies. For start (0,
            // 0), end (0, 6) and radius 5: alpha = 0, betta = 3, betta2 = 0, betta3 = -16, so X =
            // 4 and the centre is (4, 3).
            float intersectX = (y >= y1)
                    ? (-betta2 + (float) MathUtil.sqrt(betta2 * betta2 - 4.0f * alpha2 * betta3)) / (alpha2 * 2.0f)
                    : (-betta2 - (float) MathUtil.sqrt(betta2 * betta2 - 4.0f * alpha2 * betta3)) / (alpha2 * 2.0f);
            float intersectY = betta - alpha * intersectX;
            x0 = intersectX;
            y0 = intersectY;
            // Reflects the centre through the chord midpoint, for example (4, 3) to (-4, 3).
            if (largeArcFlag == 1) {
                x0 += (x0_ - x0) * 2.0f;
                y0 += (y0_ - y0) * 2.0f;
            }
            a = radiusX;
            b = radiusY;
        }

        // Applies the same reflection again, so with both flags set the centre ends up unchanged.
        // When the radius branch did not run, the centre equals the midpoint and this does
        // nothing.
        if (sweepFlag == 1) {
            x0 -= (x0 - x0_) * 2.0f;
            y0 -= (y0 - y0_) * 2.0f;
        }

        // The list is read as four float arrays, and the i-th array is assigned to cell i. It is
        // built from the bounding box of the ellipse.
        List splitPoints = PathUtil.rotatedCopies(x0 - a, y0 - b, a * 2, b * 2);

        // The quadrants are laid out in turn around the centre (top-left, top-right, bottom-right,
        // bottom-left in these coordinates), so index neighbours, wrapping from 3 to 0, share an
        // edge.
        Cell[] matrix = new Cell[4];
        matrix[0] = new Cell(x0 - a, y0 - b, a, b);
        matrix[1] = new Cell(x0, y0 - b, a, b);
        matrix[2] = new Cell(x0, y0, a, b);
        matrix[3] = new Cell(x0 - a, y0, a, b);
        float[] pts;
        for (int i = 0; i < 4; i++) {
            pts = (float[]) splitPoints.get(i);
            matrix[i].polygon = pts;

            // A cell holding both ends gets all three flags. Because bounds are inclusive, an end
            // point on an axis can mark two cells.
            if (containsPoint(positionX, positionY, matrix[i]) && containsPoint(((Float) elementState[0].attributes.get_Item(Integer.valueOf(5))).floatValue(), ((Float) elementState[0].attributes.get_Item(Integer.valueOf(6))).floatValue(), matrix[i])) {
                matrix[i].visibleEnd = matrix[i].visibleStart = matrix[i].included = true;
            } else if (containsPoint(positionX, positionY, matrix[i])) {
                matrix[i].visibleStart = matrix[i].included = true;
            } else if (containsPoint(((Float) elementState[0].attributes.get_Item(Integer.valueOf(5))).floatValue(), ((Float) elementState[0].attributes.get_Item(Integer.valueOf(6))).floatValue(), matrix[i])) {
                matrix[i].visibleEnd = matrix[i].included = true;
            }
        }

        // Includes a cell whose two neighbours are included, as long as the arc does not end in
        // the neighbour before it or start in the neighbour after it. The pass runs once in index
        // order, so a cell added here can qualify the next index, but cell 0 never sees later
        // additions.
        for (int i = 0; i < 4; i++) {
            int prevCellIndex = i > 0
                    ? i - 1 : 3;
            int nextCellIndex = i < 3
                    ? i + 1 : 0;

            if (matrix[prevCellIndex].included && matrix[nextCellIndex].included
                    && matrix[prevCellIndex].visibleEnd == false && matrix[nextCellIndex].visibleStart == false
            ) {
                matrix[i].included = true;
            }
        }

        for (int i = 0; i < 4; i++) {
            if (matrix[i].included) {
                BezierSegment result = new BezierSegment(matrix[i].polygon);
                // Ten thousand samples give a parameter step of 1/10000 for the trim search.
                Point2[] coords = sampleCubicCurve(result, 10000);

                if (matrix[i].visibleStart) {
                    Point2 startPoint = new Point2(positionX, positionY);
                    Point2 closest = new Point2(coords[0].getX(), coords[0].getY());
                    int maxCoef = -1;
                    for (int j = 1; j < ArrayHelper.asList(coords).size(); j++) {
                        // A sample replaces the current best only if it is closer in both x and y
                        // separately. This is not a test of Euclidean distance.
                        if (MathUtil.abs(closest.getX() - startPoint.getX()) > MathUtil.abs(coords[j].getX() - startPoint.getX())
                                && MathUtil.abs(closest.getY() - startPoint.getY()) > MathUtil.abs(coords[j].getY() - startPoint.getY())) {
                            closest.setX(coords[j].getX());
                            closest.setY(coords[j].getY());
                            maxCoef = j;
                        }
                    }
                    // If no sample beats sample 0, the cell is skipped entirely and adds no curve.
                    if (maxCoef == -1) {
                        continue;
                    }
                    // Cuts the curve at t = maxCoef/10000, with flag false for the start cut and
                    // true for the end cut. The resampling after this makes the end search run on
                    // the already trimmed curve.
                    pts = PathUtil.interpolate(matrix[i].polygon, maxCoef / (float) 10000, false);
                    matrix[i].polygon = pts;

                    result = new BezierSegment(matrix[i].polygon);
                    coords = sampleCubicCurve(result, 10000);
                }
                if (matrix[i].visibleEnd) {
                    Point2 endPoint = new Point2(((Float) elementState[0].attributes.get_Item(Integer.valueOf(5))).floatValue(), ((Float) elementState[0].attributes.get_Item(Integer.valueOf(6))).floatValue());
                    Point2 closest = new Point2(coords[0].getX(), coords[0].getY());
                    int maxCoef = -1;
                    for (int j = 1; j < ArrayHelper.asList(coords).size(); j++) {
                        if (MathUtil.abs(closest.getX() - endPoint.getX()) > MathUtil.abs(coords[j].getX() - endPoint.getX())
                                && MathUtil.abs(closest.getY() - endPoint.getY()) > MathUtil.abs(coords[j].getY() - endPoint.getY())) {
                            closest.setX(coords[j].getX());
                            closest.setY(coords[j].getY());
                            maxCoef = j;
                        }
                    }
                    if (maxCoef == -1) {
                        continue;
                    }
                    pts = PathUtil.interpolate(matrix[i].polygon, maxCoef / (float) 10000, true);
                    matrix[i].polygon = pts;
                }

                // Restores the y axis flipped at the start. This expects each polygon to hold at
                // least eight values.
                matrix[i].polygon[1] = shape.height - matrix[i].polygon[1];
                matrix[i].polygon[3] = shape.height - matrix[i].polygon[3];
                matrix[i].polygon[5] = shape.height - matrix[i].polygon[5];
                matrix[i].polygon[7] = shape.height - matrix[i].polygon[7];
                if (matrix[i].included) {
                    pathList.addItem(matrix[i].polygon);
                }
            }
        }
        // With the large-arc flag and three pieces, the list is rotated left by one, so [A, B, C]
        // becomes [B, C, A].
        if (largeArcFlag == 1 && pathList.size() == 3) {
            float[] tmp = (float[]) pathList.get_Item(0);
            pathList.set_Item(0, pathList.get_Item(1));
            pathList.set_Item(1, pathList.get_Item(2));
            pathList.set_Item(2, tmp);
        }
        // Holds one float array per kept cell, and it is empty if no cell was included.
        return pathList;
    }
}
