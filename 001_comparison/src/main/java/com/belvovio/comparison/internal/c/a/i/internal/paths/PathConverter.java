/*
 * Converts drawing-model geometry into node trees, and also maps colours and fonts to their native
 * forms. toGraphicsPath walks every figure of a GraphicsPath2 and dispatches each segment on its
 * runtime type. Each recognised segment becomes one GroupNode figure in a single TextNode that
 * carries the path's fill mode. toCompoundPath seeds a TextNode from the first PathOperation, then
 * folds the remaining operations through applyPathOperation in order. Each operation can replace,
 * transform or extend the working node. The private fromX helpers build the same figures as the
 * matching branches of toGraphicsPath.
 */
package com.belvovio.comparison.internal.c.a.i.internal.paths;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.common.imaging.api.CompoundPath;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.common.imaging.api.Font;
import com.belvovio.comparison.internal.imaging2.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.common.imaging.api.PathPart;
import com.belvovio.comparison.internal.imaging2.Segment;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.common.imaging.api.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.common.imaging.api.internal.drawing.NativeColor;
import com.belvovio.comparison.internal.common.imaging.api.internal.drawing.NativeFont;
import com.belvovio.comparison.internal.imaging.effects.DrawingConverter;
import com.belvovio.comparison.internal.common.imaging.api.internal.effects.PathOperation;
import com.belvovio.comparison.internal.common.imaging.api.internal.effects.PathOperationType;
import com.belvovio.comparison.internal.common.imaging.api.internal.fonts.FontCache;
import com.belvovio.comparison.internal.common.imaging.api.internal.geometry.NativeRectangle;
import com.belvovio.comparison.internal.common.imaging.api.internal.graphics.GraphicsConverter;
import com.belvovio.comparison.internal.common.imaging.api.internal.shapegeom.CornerPoints;
import com.belvovio.comparison.internal.shapegeom.PointFactory;
import com.belvovio.comparison.internal.common.imaging.api.internal.types.TypeCaster;
import com.belvovio.comparison.internal.common.imaging.api.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.common.imaging.api.internal.vector.ArcNode;
import com.belvovio.comparison.internal.common.imaging.api.internal.vector.GroupNode;
import com.belvovio.comparison.internal.common.imaging.api.internal.vector.LinkNode;
import com.belvovio.comparison.internal.common.imaging.api.internal.vector.ShapeNode;
import com.belvovio.comparison.internal.common.imaging.api.internal.vector.TextNode;
import com.belvovio.comparison.internal.c.a.i.segments.CurveSegment;
import com.belvovio.comparison.internal.c.a.i.shapes.BezierPath;
import com.belvovio.comparison.internal.c.a.i.shapes.ClosedShape;
import com.belvovio.comparison.internal.c.a.i.shapes.CurvePath;
import com.belvovio.comparison.internal.c.a.i.shapes.OffsetPath;
import com.belvovio.comparison.internal.c.a.i.shapes.PolyPath;
import com.belvovio.comparison.internal.c.a.i.shapes.QuadrilateralSegments;
import com.belvovio.comparison.internal.c.a.i.shapes.StubPath;
import com.belvovio.comparison.internal.c.a.i.shapes.TextQuadrilateral;

/**
 * Static-only utility; the private constructor blocks instantiation.
 */
public final class PathConverter {
    private PathConverter() {
    }

    /**
     * Wraps the colour's packed ARGB int in a NativeColor, so alpha and RGB carry over unchanged.
     */
    public static NativeColor toColor(ArgbColor aColor) {
        return new NativeColor(aColor.toArgb());
    }

    /**
     * Builds one NativeColor per input element, at the same index, from each element's packed ARGB
     * value.
     */
    public static NativeColor[] toColors(ArgbColor[] color) {
        final int length = color.length;
        final NativeColor[] result = new NativeColor[length];
        for (int i = 0; i < length; i++) {
            result[i] = new NativeColor(color[i].toArgb());
        }

        return result;
    }

    /**
     * Resolves the font through the shared FontCache instance, looked up by name, size and style.
     */
    public static NativeFont toFont(Font aFont) {
        return FontCache.getInstance().getFont(aFont.getName(), aFont.getSize(), aFont.getStyle());
    }

    /**
     * Returns the code unchanged.
     */
    public static int identity(int code) {
        return code;
    }

    /**
     * Returns null for a null path. Otherwise it returns one TextNode whose figures are all the
     * convertible segments of all subpaths, flattened in traversal order. Segments of any type not
     * matched below add nothing.
     */
    public static TextNode toGraphicsPath(GraphicsPath2 path) {
        TextNode result = null;
        if (path != null) {
            result = new TextNode();
            try {
                result.setFillMode(path.getFillMode());
                for (final GraphicsPath subpath : path.getFigures()) {
                    for (final Segment segment : subpath.getItemsArray()) {
                        // Segments that report no content are skipped, so they produce no figure.
                        if (!segment.hasSegments()) {
                            continue;
                        }

                        if (segment instanceof CurvePath) {
                            final CurvePath curvePath = (CurvePath) segment;
                        	// A curve path becomes one figure built from its point list, and its
                        	// open or closed state is copied over.
                        	GroupNode pathNode = GroupNode.fromPoints(PointFactory.toPoints(curvePath.getPoints()));
                            pathNode.setClosed(curvePath.isClosed());
                            result.addFigure(pathNode);
                        } else if (segment instanceof BezierPath) {
                            final BezierPath bezierPath = (BezierPath) segment;
                        	GroupNode pathNode = new GroupNode();
                            // Each part becomes either a cubic Bezier node (start, both control
                            // points, end) or a straight line from its start to its end point.
                            for (final PathPart part : bezierPath.getParts()) {
                                if (TypeCaster.is(part, CurveSegment.class)) {
                                    final CurveSegment curveSegment = TypeCaster.as(part, CurveSegment.class);
                                    pathNode.addBezier(new ShapeNode(PointFactory.toPoint(curveSegment.getStartPoint()), PointFactory.toPoint(curveSegment.getControlPoint1()),
                                            PointFactory.toPoint(curveSegment.getControlPoint2()), PointFactory.toPoint(curveSegment.getEndPoint())));
                                } else {
                                    pathNode.addLine(PointFactory.toPoint(part.getStartPoint()), PointFactory.toPoint(part.getEndPoint()));
                                }
                            }

                            result.addFigure(pathNode);
                        } else if (segment instanceof PolyPath) {
                            final PolyPath polyPath = (PolyPath) segment;
                            result.addFigure(GroupNode.fromPolyline(PointFactory.toPoints(polyPath.getPoints()), polyPath.isClosed()));
                        } else if (segment instanceof TextQuadrilateral) {
                            final TextQuadrilateral textQuadrilateral = (TextQuadrilateral) segment;
                            // Text becomes a single LinkNode inside its own figure, carrying the
                            // resolved font, the origin, the text and a width/height size. Both
                            // colours passed are black (0,0,0), and the last argument is 0.
                            final NativeFont font = toFont(textQuadrilateral.getStyle());
                            LinkNode linkNode = new LinkNode(font, new NativeColor(0, 0, 0), new NativeColor(0, 0, 0), GraphicsConverter.toNativePoint(textQuadrilateral.getOrigin().copy()).toPointF(), textQuadrilateral.getText(),
                                    GraphicsConverter.toNativeSize(new SizeF((float) textQuadrilateral.getWidth(), (float) textQuadrilateral.getHeight())).toSizeF(), 0.0f);
                        	GroupNode pathNode = new GroupNode();
                            pathNode.addText(linkNode);
                            result.addFigure(pathNode);
                        } else if (segment instanceof ClosedShape) {
                            final ClosedShape shape = (ClosedShape) segment;
                        	GroupNode pathNode = new GroupNode();
                            // The arc node gets the normalized native bounds plus the shape's two
                            // offset values, and the figure keeps the shape's closed flag.
                            pathNode.addArc(new ArcNode(GraphicsConverter.toNativeRectangle(shape.getBounds().normalize()).getNormalized(),
                                    shape.getOffsetX(), shape.getOffsetY()));
                            pathNode.setClosed(shape.isClosed());
                            result.addFigure(pathNode);
                        } else if (segment instanceof OffsetPath) {
                            final OffsetPath offsetPath = (OffsetPath) segment;
                            // Delegates to toOffsetPath, which closes an arc back through the
                            // centre of the bounds.
                            result.addFigure(toOffsetPath(offsetPath.getBounds().normalize(), offsetPath.getOffsetX(), offsetPath.getOffsetY()));
                        } else if (segment instanceof StubPath) {
                            final StubPath stubPath = (StubPath) segment;
                        	GroupNode pathNode = new GroupNode();
                            // Unlike the closed-shape branch, this arc node gets only the bounds,
                            // with no offsets and no closed flag.
                            pathNode.addArc(new ArcNode(GraphicsConverter.toNativeRectangle(stubPath.getBounds().normalize()).getNormalized()));
                            result.addFigure(pathNode);
                        } else if (segment instanceof QuadrilateralSegments) {
                            // Quadrilateral segments become a plain rectangle figure taken from
                            // their normalized bounds.
                            result.addFigure(GroupNode.fromRectangle(GraphicsConverter.toNativeRectangle(((QuadrilateralSegments) segment).getBounds().normalize()).getNormalized()));
                        }
                    }
                }
            } catch (final RuntimeException ex) {
                // The partly filled result is disposed before the exception is rethrown, so
                // callers never receive a half-built node.
                result.dispose();
                throw ex;
            }
        }

        return result;
    }

    /**
     * Builds the same rectangle figure as the quadrilateral branch of toGraphicsPath.
     */
    private static GroupNode fromQuadrilateralSegments(QuadrilateralSegments segment) {
        return GroupNode.fromRectangle(GraphicsConverter.toNativeRectangle(segment.getBounds().normalize()).getNormalized());
    }

    /**
     * Builds the same bounds-only arc figure as the StubPath branch of toGraphicsPath.
     */
    private static GroupNode fromStubPath(StubPath segment) {
    	GroupNode pathNode = new GroupNode();
        pathNode.addArc(new ArcNode(GraphicsConverter.toNativeRectangle(segment.getBounds().normalize()).getNormalized()));
        return pathNode;
    }

    /**
     * Same as the OffsetPath branch: normalized bounds and both offsets passed to toOffsetPath.
     */
    private static GroupNode fromOffsetPath(OffsetPath offsetPath) {
        return toOffsetPath(offsetPath.getBounds().normalize(), offsetPath.getOffsetX(), offsetPath.getOffsetY());
    }

    /**
     * Same as the ClosedShape branch: an arc with offsets, with the shape's closed flag copied.
     */
    private static GroupNode fromClosedShape(ClosedShape shape) {
    	GroupNode pathNode = new GroupNode();
        pathNode.addArc(new ArcNode(GraphicsConverter.toNativeRectangle(shape.getBounds().normalize()).getNormalized(),
                shape.getOffsetX(), shape.getOffsetY()));
        pathNode.setClosed(shape.isClosed());
        return pathNode;
    }

    /**
     * Same as the text branch: one LinkNode in black with the resolved font, origin, text and
     * size.
     */
    private static GroupNode fromTextQuadrilateral(TextQuadrilateral quadrilateral) {
        final NativeFont font = toFont(quadrilateral.getStyle());
        GroupNode pathNode = new GroupNode();
        LinkNode linkNode = new LinkNode(font, new NativeColor(0, 0, 0), new NativeColor(0, 0, 0), GraphicsConverter.toNativePoint(quadrilateral.getOrigin().copy()).toPointF(), quadrilateral.getText(),
                GraphicsConverter.toNativeSize(new SizeF((float) quadrilateral.getWidth(), (float) quadrilateral.getHeight())).toSizeF(), 0.0f);
        pathNode.addText(linkNode);

        return pathNode;
    }

    /**
     * Builds a polyline figure from the points, open or closed as the source says.
     */
    private static GroupNode fromPolyPath(PolyPath polyPath) {
        return GroupNode.fromPolyline(PointFactory.toPoints(polyPath.getPoints()), polyPath.isClosed());
    }

    /**
     * Same per-part rule as the BezierPath branch: curve parts become cubic nodes and every other
     * part becomes a line.
     */
    private static GroupNode fromBezierPath(BezierPath bezierPath) {
    	GroupNode pathNode = new GroupNode();
        for (final PathPart segment : bezierPath.getParts()) {
            if (TypeCaster.is(segment, CurveSegment.class)) {
                final CurveSegment curveSegment = TypeCaster.as(segment, CurveSegment.class);
                pathNode.addBezier(new ShapeNode(PointFactory.toPoint(curveSegment.getStartPoint()), PointFactory.toPoint(curveSegment.getControlPoint1()),
                        PointFactory.toPoint(curveSegment.getControlPoint2()), PointFactory.toPoint(curveSegment.getEndPoint())));
            } else {
                pathNode.addLine(PointFactory.toPoint(segment.getStartPoint()), PointFactory.toPoint(segment.getEndPoint()));
            }
        }
        return pathNode;
    }

    /**
     * Same as the CurvePath branch: a figure from the points that keeps the closed flag.
     */
    private static GroupNode fromCurvePath(CurvePath curvePath) {
        GroupNode pathNode = GroupNode.fromPoints(PointFactory.toPoints(curvePath.getPoints()));
        pathNode.setClosed(curvePath.isClosed());
        return pathNode;
    }

    // Arc closed by a line from the centre of the bounds to the arc's first point
    public static GroupNode toOffsetPath(Bounds aRectangle, double offsetX, double offsetY) {
        // The centre is taken from the converted rectangle. For example, bounds at (0,0) of size
        // 100×50 give a centre of (50,25).
        NativeRectangle bounds = GraphicsConverter.toNativeRectangle(aRectangle);
        final GroupNode offsetPathNode = new GroupNode();
        final float centerX = bounds.getX() + bounds.getWidth() / 2.0F;
        final float centerY = bounds.getY() + bounds.getHeight() / 2.0F;

        // The arc must be added first, because its first segment supplies the point that the
        // closing line runs to.
        offsetPathNode.addArc(new ArcNode(bounds, offsetX, offsetY));
        // Reads the start of segment 0, which is assumed to be a ShapeNode. If the arc produced no
        // segments, the empty point is used instead.
        Curve2 firstPoint = offsetPathNode.getSegmentCount() > 0 ? GraphicsConverter.toPublicPoint(
                ((ShapeNode) offsetPathNode.getSegment(0)).getStart().getPoint())
                : Curve2.getEmpty();
        // The line runs from the centre to the arc's start, and closing the figure then joins the
        // arc's end back to the centre.
        offsetPathNode.addLine(GraphicsConverter.toNativePoint(new Curve2(centerX, centerY)),
                GraphicsConverter.toNativePoint(firstPoint));
        offsetPathNode.setClosed(true);
        return offsetPathNode;
    }

    /**
     * Returns null for a null compound path. Only types 3 (path) and 4 (rectangle) can seed the
     * result from the first operation. Any other first operation leaves an empty TextNode and is
     * not replayed, because the loop below starts at index 1.
     */
    public static TextNode toCompoundPath(CompoundPath compoundPath, boolean throwExOnUnsupported) {
        TextNode result = null;
        if (compoundPath != null) {
            PathOperation[] operations = compoundPath.getOperations();
            final int operationCount = operations.length;
            if (operationCount > 0) {
                if (operations[0].getType() == 3) {
                    result = toGraphicsPath((GraphicsPath2) operations[0].getData());
                } else if (operations[0].getType() == 4) {
                    result = TextNode.fromRectangle(GraphicsConverter.toNativeRectangle(TypeCaster.cast(operations[0].getData(), Bounds.class).normalize().normalize()).getNormalized());
                }
            }

            if (result == null) {
                result = new TextNode();
            }

            // Each step may replace the working node, so the value returned is fed into the next
            // operation.
            for (int i = 1; i < operationCount; i++) {
                result = applyPathOperation(operations[i], result, throwExOnUnsupported);
            }
        }

        return result;
    }

    /**
     * Returns the working node after one operation. Types 3, 4, 11 and 12 replace it (12 with
     * null), type 13 transforms it in place, and types 14, 15 and 16 append figures to it. Types
     * outside the switch leave it unchanged and raise no error.
     */
    public static TextNode applyPathOperation(PathOperation info,
                                                                     TextNode working, boolean throwExOnUnsupported) {
        String unsupportedOperation = null;
        switch (info.getType()) {
            // Operations without a counterpart here are only reported
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 17:
            case 18:
            case 19:
                // The listed types only record their name here. Whether that causes an exception
                // is decided after the switch.
                unsupportedOperation = PathOperationType.toString(PathOperationType.class, info.getType());
                break;
            case 3:
                working = toGraphicsPath((GraphicsPath2) info.getData());
                break;
            case 4:
                working = TextNode
                        .fromRectangle(GraphicsConverter.toNativeRectangle(TypeCaster.cast(info.getData(), Bounds.class)));
                break;
            case 11:
                working = new TextNode();
                break;
            case 12:
                working = null;
                break;
            case 13:
                working.transform(DrawingConverter.toNativeMatrix((Matrix2) info.getData()));
                break;
            case 14:
                appendPath(working, toGraphicsPath((GraphicsPath2) info.getData()));
                break;
            case 15:
                // Adds the four corner points of the bounds as one point-built figure.
                working.addFigure(GroupNode.fromPoints(CornerPoints.fromBounds(TypeCaster.cast(info.getData(), Bounds.class))));
                break;
            case 16:
                // A nested compound path is always converted with throwExOnUnsupported set to
                // false. Unsupported operations inside it are therefore ignored, whatever the
                // outer flag says.
                appendPath(working, toCompoundPath((CompoundPath) info.getData(), false));
                break;
        }

        // With the flag off, unsupported operations are dropped silently and the working node is
        // returned as it was.
        if (unsupportedOperation != null && throwExOnUnsupported) {
            throw new NotSupportedException(StringFormatter
                    .format("The {0} operation is not supported.", new Object[]{unsupportedOperation}));
        }

        return working;
    }

    /**
     * Adds each source figure to the target in source order. The source node itself is neither
     * changed nor disposed here.
     */
    private static void appendPath(TextNode target, TextNode source) {
        for (int i = 0, sourceCount = source.getFigureCount(); i < sourceCount; i++) {
            target.addFigure(source.getFigure(i));
        }
    }
}
