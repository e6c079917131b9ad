/*
 * Static helpers for a drawing pipeline, in four groups. Two routines copy a one-byte-per-pixel
 * mask into the fourth byte of each 4-byte destination pixel, row by row. Two routines fold
 * transform nodes into a single RenderTransform. Several converters turn paths into TextNode
 * topologies: rounded rectangles and polygons are first drawn into a PathBuilder and then walked
 * by toPath. The rest repeats a shape by rotation, measures a topology's bounds, and counts how
 * many characters of a string fit a box. The class has no fields, so calls share no state and may
 * come in any order.
 */
package com.belvovio.comparison.internal.shapepath;

import com.belvovio.comparison.internal.imaging.drawing.core.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging.drawing.core.runtime.Disposable;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.curves.PointArrayConverter;
import com.belvovio.comparison.internal.graphics.state.CurveConverter;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.segments.PathSegment;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.segments.MoveTo;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.segments.LineSegment;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.segments.SmoothCurve;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.segments.ClosePath;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.segments.CubicSegment;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.segments.QuadSegment;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.topology.TextNode;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.topology.GroupNode;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.topology.CurveNode;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.topology.ShapeNode;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.rasterization.TopologyRasterizer;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.layout.ParagraphFormat;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.layout.TextMetrics;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.geometry.SizeF;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.util.MathUtils;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.graphics.PixelFormat;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.graphics.PathBuilder;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.pixels.PixelCodec;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.render.RenderTransform;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.render.TextMeasurer;
import com.belvovio.comparison.internal.imaging.drawing.core.internal.measure.BoundsCalculator;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.nodes.SpanNode;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.nodes.RoundedRect;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.nodes.ExtType;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.nodes.TransformNode;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.nodes.RenderingSettings;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.nodes.DocumentElement;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.nodes.ContainerNode;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.nodes.PropertyWriter;
import com.belvovio.comparison.internal.ppt.records.GroupContainer;
import com.belvovio.comparison.internal.imaging.drawing.core.document.vector.primitives.PointD;

import java.util.Iterator;
import java.util.List;

public final class PathConverter {
    private PathConverter(){}
    /**
     * Works one row at a time, with one buffer for the mask and one for the target. Both buffers
     * are passed through PixelCodec readPixels, each byte at offset 3, 7, 11 and so on is replaced
     * with the matching mask byte, and the row is written back at the same target offset. The
     * target must hold 4 bytes per pixel, and its rows must be packed with no padding starting at
     * offset.
     */
    public static void applyAlphaMask(PixelFormat pixelFormat, RenderingSettings renderingSettingsMask, int offset) {

        int w = renderingSettingsMask.getImageWidth();
        int h = renderingSettingsMask.getImageHeight();

        // The mask row stride can exceed the width because of padding, but only its first w bytes
        // are used; it must be at least w, or maskData[ind] runs past the buffer. Destination rows
        // are always exactly w * 4 bytes.
        int rowIncr = renderingSettingsMask.getRowStride();
        int rowIncrDst = w * 4;

        int soffset = offset;
        int offsetMask = 0;
        // The reader comes from the mask's pixel format and the writer from the target's, so the
        // two rows are handled by different codecs.
        PixelCodec reader = renderingSettingsMask.getPixelFormat().createCodec();
        byte[] maskData = new byte[rowIncr];
        byte[] actualData = new byte[rowIncrDst];

        MemoryStream maskStream = new MemoryStream(maskData);
        MemoryStream actualStream = new MemoryStream(actualData);

        PixelCodec writer = pixelFormat.createCodec();

        for (int i = 0; i < h; i++) {

            // The streams wrap the same two arrays on every row, so their positions are rewound
            // before each row is read.
            maskStream.setPosition(0);
            actualStream.setPosition(0);

            reader.readPixels(maskStream, offsetMask, rowIncr);
            writer.readPixels(actualStream, soffset, rowIncrDst);

            // each mask byte becomes the fourth (alpha) byte of a 4-byte pixel
            int k = 3;
            // For w = 3, k takes the values 3, 7 and 11, so mask bytes 0, 1 and 2 land in the
            // fourth byte of destination pixels 0, 1 and 2; the other three bytes of each pixel
            // are left as read.
            for (int ind = 0; ind < w; ind++, k += 4) {
                actualData[k] = maskData[ind];
            }

            actualStream.setPosition(0);
            // The whole w * 4 byte row goes back to the same offset it was read from, and then
            // soffset moves on to the next packed row.
            writer.writePixels(actualStream, soffset, actualData.length);

            offsetMask += rowIncr;
            soffset += rowIncrDst;

        }
    }

    /**
     * Does the same per-row alpha copy as applyAlphaMask, but each mask row is read in turn from
     * maskDataStream, so the stream must sit at the first mask row. The target codec comes from
     * outputRenderingSettings. Example: with w = 2, h = 2 and offset = 100, target rows are read
     * and rewritten at offsets 100 and 108.
     */
    public static void applyAlphaFromStream(DataStream maskDataStream, RenderingSettings renderingSettingsMask, RenderingSettings outputRenderingSettings, int offset) {
        int w = renderingSettingsMask.getImageWidth();
        int h = renderingSettingsMask.getImageHeight();

        int rowIncr = renderingSettingsMask.getRowStride();
        int rowIncrDst = w * 4;

        int soffset = offset;
        int offsetMask = 0;
        PixelFormat outputPixelFormat = outputRenderingSettings.getPixelFormat();
        byte[] maskData = new byte[rowIncr];
        byte[] actualData = new byte[rowIncrDst];

        MemoryStream actualStream = new MemoryStream(actualData);

        PixelCodec writer = outputPixelFormat.createCodec();

        for (int i = 0; i < h; i++) {
            // Each call takes the next rowIncr bytes, so mask rows are used in stream order, one
            // per loop pass.
            maskDataStream.read(maskData, 0, rowIncr);

            actualStream.setPosition(0);
            writer.readPixels(actualStream, soffset, rowIncrDst);

            // each mask byte becomes the fourth (alpha) byte of a 4-byte pixel
            int k = 3;
            for (int ind = 0; ind < w; ind++, k += 4) {
                actualData[k] = maskData[ind];
            }
            actualStream.setPosition(0);
            writer.writePixels(actualStream, soffset, actualData.length);

            offsetMask += rowIncr;
            soffset += rowIncrDst;
        }
    }

    /**
     * Looks only two levels down. For each direct child of vml that is a GroupContainer, every
     * direct child of that group that is a TransformNode is turned into a matrix by toMatrix and
     * multiplied into one accumulator. Inputs that are not ContainerNodes, or that have no
     * matching children, return the freshly built RenderTransform untouched.
     */
    public static RenderTransform collectGroupPaths(DocumentElement vml) {
        RenderTransform groupPathInformation = new RenderTransform();
        ContainerNode cn = TypeCaster.as(vml, ContainerNode.class);
        if (cn != null) {
            {
                Iterator<DocumentElement> iterator1 = cn.getChildren().iterator();
                try {
                    while (iterator1.hasNext()) {
                        DocumentElement cne = iterator1.next();
                        if (TypeCaster.is(cne, GroupContainer.class)) {
                            GroupContainer groupContainer = TypeCaster.as(cne, GroupContainer.class);
                            {
                                Iterator<DocumentElement> iterator2 = groupContainer.getChildren().iterator();
                                try {
                                    while (iterator2.hasNext()) {
                                        DocumentElement cneg = iterator2.next();
                                        if (TypeCaster.is(cneg, TransformNode.class)) {
                                            // Every group and every transform child feeds the same
                                            // accumulator in child order, so several groups yield
                                            // the product of all their transforms, not one result
                                            // per group.
                                            groupPathInformation.multiply(toMatrix(TypeCaster.as(cneg, TransformNode.class)), 1);
                                        }
                                    }
                                } finally {
                                    // The iterator is disposed in a finally block only when it
                                    // implements Disposable, so an exception inside the loop still
                                    // releases it.
                                    if (TypeCaster.isInstance(iterator2, Disposable.class)) {
                                        ((Disposable) iterator2).dispose();
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeCaster.isInstance(iterator1, Disposable.class)) {
                        ((Disposable) iterator1).dispose();
                    }
                }
            }
        }
        return groupPathInformation;
    }

    /**
     * Like collectGroupPaths but one level shallower: only direct TransformNode children of vml
     * are multiplied in, and nested groups are not entered.
     */
    public static RenderTransform collectShapePaths(DocumentElement vml) {
        RenderTransform groupPathInformation = new RenderTransform();
        ContainerNode cn = TypeCaster.as(vml, ContainerNode.class);
        if (cn != null) {
            {
                Iterator<DocumentElement> iterator3 = cn.getChildren().iterator();
                try {
                    while (iterator3.hasNext()) {
                        DocumentElement cneg = iterator3.next();
                        if (TypeCaster.is(cneg, TransformNode.class)) {
                            groupPathInformation.multiply(toMatrix(TypeCaster.as(cneg, TransformNode.class)), 1);
                        }
                    }
                } finally {
                    if (TypeCaster.isInstance(iterator3, Disposable.class)) {
                        ((Disposable) iterator3).dispose();
                    }
                }
            }
        }
        return groupPathInformation;
    }

    /**
     * Walks the path segments in order, keeping the pen position in currentPoint so each line,
     * curve or quadratic starts where the last segment ended. MoveTo only moves the pen, and
     * unless roundedRect is set it opens a new GroupNode. ClosePath always opens a new group
     * marked closed, and later segments are added to that group. Segments of any other type are
     * skipped without moving the pen.
     */
    public static TextNode toPath(PathBuilder dxfPath, boolean roundedRect) {
        TextNode topology = new TextNode();
        PointD currentPoint = new PointD(0, 0);
        GroupNode group = new GroupNode();
        // A group is added before any segment, so segments that come before the first MoveTo still
        // have a group. When roundedRect is false, a path that opens with MoveTo leaves this first
        // group empty.
        topology.addGroup(group);
        ObjectList<PathSegment> segments = dxfPath.getSegments();
        int segmentCount = segments.size();
        for (int segIdx = 0; segIdx < segmentCount; segIdx++) {
            PathSegment pathSegment = segments.get_Item(segIdx);
            MoveTo line = TypeCaster.as(pathSegment, MoveTo.class);
            if (line != null) {
                line.getPoint().copyTo(currentPoint);
                // With roundedRect true, every MoveTo keeps drawing into the current group, so a
                // single-figure path built by the converters below stays in one group.
                if (!roundedRect) {
                    group = new GroupNode();
                    topology.addGroup(group);
                }
            } else {
                LineSegment line2 = TypeCaster.as(pathSegment, LineSegment.class);
                if (line2 != null) {
                    // A line runs from the pen to the segment's point, and then the pen moves to
                    // that point.
                    group.addLine(PointArrayConverter.toPoint(PointToCurve.convert(currentPoint)), PointArrayConverter.toPoint(PointToCurve.convert(line2.getPoint())));
                    line2.getPoint().copyTo(currentPoint);
                } else {
                    SmoothCurve smoothCurve = TypeCaster.as(pathSegment, SmoothCurve.class);
                    if (smoothCurve != null) {
                        PointD[] segmentPoints = smoothCurve.getPoints();
                        int tension = smoothCurve.getTension();
                        // The smoothing starts at the pen, so the current point is put before the
                        // segment's own points.
                        PointD[] smoothedPoints = smoothPoints(segmentPoints, currentPoint, tension);
                        Curve2[] curvePoints = new Curve2[smoothedPoints.length];
                        int pointIdx = 0;
                        for (PointD p : smoothedPoints) {
                            curvePoints[pointIdx++] = PointToCurve.convert(p);
                        }
                        group.addBezier(PointArrayConverter.toPoints(curvePoints));
                        // The pen moves to the last point smoothPoints returns, not to the
                        // segment's last input point.
                        smoothedPoints[smoothedPoints.length - 1].copyTo(currentPoint);
                    } else {
                        ClosePath closePath = TypeCaster.as(pathSegment, ClosePath.class);
                        if (closePath != null) {
                            group = new GroupNode();
                            group.setClosed(true);
                            topology.addGroup(group);
                        } else {
                            CubicSegment cubicSegment = TypeCaster.as(pathSegment, CubicSegment.class);
                            if (cubicSegment != null) {
                                group.addBezier(PointArrayConverter.toPoints(new Curve2[]{PointToCurve.convert(currentPoint), PointToCurve.convert(cubicSegment.getControlPoint1()), PointToCurve.convert(cubicSegment.getControlPoint2()), PointToCurve.convert(cubicSegment.getEndPoint())}));
                                cubicSegment.getEndPoint().copyTo(currentPoint);
                            } else {
                                QuadSegment quadSegment = TypeCaster.as(pathSegment, QuadSegment.class);
                                if (quadSegment != null) {
                                    // Quadratic segments are stored as a three-point CurveNode
                                    // wrapped in a ShapeNode, whereas cubic segments go in through
                                    // addBezier.
                                    CurveNode adjustedCurve = new CurveNode(PointArrayConverter.toPoint(PointToCurve.convert(currentPoint)), PointArrayConverter.toPoint(PointToCurve.convert(quadSegment.getControlPoint())), PointArrayConverter.toPoint(PointToCurve.convert(quadSegment.getEndPoint())));
                                    group.addShape(new ShapeNode(adjustedCurve));
                                    quadSegment.getEndPoint().copyTo(currentPoint);
                                }
                            }
                        }
                    }
                }
            }
        }
        return topology;
    }

    /**
     * Draws the outline starting on the x = 0 edge, runs to the y = height edge, along to x =
     * width, back to y = 0, and returns to the start. Each corner whose radius is above zero is
     * cut in by radius / scaleX along x and radius / scaleY along y. Example: width 50, height
     * -100, scale 1 and all radii 10, with corner style 0. The path starts at (0,-10) and goes to
     * (0,-90), curves through (0,-100) to (10,-100), goes to (40,-100), curves to (50,-90), then
     * to (50,-10), curves to (40,0), then to (10,0), and curves back to (0,-10).
     */
    public static TextNode roundedRectToPath(RoundedRect rounded) {
        PathBuilder builder = new PathBuilder();
        if (rounded.getTopLeftRadius() > 0) {
            // Uses max, not min, so the result depends on the sign of height. For height -100 and
            // y1 = -10 the start is y = -10. For height -5 it clamps to -5, so the inset never
            // reaches past the opposite edge.
            double y1 = -(rounded.getTopLeftRadius() / rounded.getScaleY());
            double startYRatio = Math.max(y1, rounded.getHeight());
            builder.moveTo(new PointD(0, startYRatio));
        } else {
            builder.moveTo(new PointD(0, 0));
        }
        if (rounded.getBottomLeftRadius() > 0) {
            double bottomLeftYRatio = rounded.getBottomLeftRadius() / rounded.getScaleX();
            double yHeight = rounded.getBottomLeftRadius() / rounded.getScaleY();
            // When the x inset is larger in magnitude than the width, the width itself is used.
            // Otherwise the inset keeps its own value, and its sign is then set from the width's
            // sign.
            double bottomLeftXRatio = MathUtils.abs(bottomLeftYRatio) > MathUtils.abs(rounded.getWidth()) ? rounded.getWidth() : bottomLeftYRatio;
            // If -yHeight < height, the inset becomes -height, which puts the corner start at y =
            // 0. Example: height -5 and yHeight 10 give -10 < -5, so the inset is 5 and the start
            // is at 0. Height -100 keeps the inset at 10.
            double bottomLeftRoundY = -yHeight < rounded.getHeight() ? -rounded.getHeight() : yHeight;
            double bottomLeftRoundYStartRatio = bottomLeftRoundY;
            double bottomLeftRoundXRatio = bottomLeftXRatio;
            double bottomLeftRoundX = bottomLeftRoundXRatio * MathUtils.sign(rounded.getWidth());
            builder.lineTo(new PointD(0, rounded.getHeight() + bottomLeftRoundYStartRatio));
            // Corner style 0 curves through the true corner point. Style 1 uses the opposite inner
            // point as the control point. Style 2 cuts a straight chamfer. Any other style draws
            // no corner segment, so the next lineTo joins the inset points directly.
            if (rounded.getCornerStyle() == 0) {
                builder.quadTo(new PointD(0, rounded.getHeight()), new PointD(bottomLeftRoundX, rounded.getHeight()));
            } else if (rounded.getCornerStyle() == 1) {
                builder.quadTo(new PointD(bottomLeftRoundX, rounded.getHeight() + bottomLeftRoundYStartRatio), new PointD(bottomLeftRoundX, rounded.getHeight()));
            } else if (rounded.getCornerStyle() == 2) {
                builder.lineTo(new PointD(bottomLeftRoundX, rounded.getHeight()));
            }
        } else {
            builder.lineTo(new PointD(0, rounded.getHeight()));
        }
        if (rounded.getBottomRightRadius() > 0) {
            double bottomRightYRatio = rounded.getBottomRightRadius() / rounded.getScaleX();
            double yHeight = rounded.getBottomRightRadius() / rounded.getScaleY();
            double bottomRightXRatio = MathUtils.abs(bottomRightYRatio) > MathUtils.abs(rounded.getWidth()) ? rounded.getWidth() : bottomRightYRatio;
            double bottomRightRoundY = -yHeight < rounded.getHeight() ? -rounded.getHeight() : yHeight;
            double bottomRightRoundYStartRatio = bottomRightRoundY;
            double bottomRightRoundXRatio = bottomRightXRatio;
            double bottomRightRoundX = bottomRightRoundXRatio * MathUtils.sign(rounded.getWidth());
            // The line along y = height stops one x inset short of the width. The corner then ends
            // at height plus the clamped inset, which mirrors the bottom-left corner.
            builder.lineTo(new PointD(rounded.getWidth() - bottomRightRoundX, rounded.getHeight()));
            if (rounded.getCornerStyle() == 0) {
                builder.quadTo(new PointD(rounded.getWidth(), rounded.getHeight()), new PointD(rounded.getWidth(), rounded.getHeight() + bottomRightRoundYStartRatio));
            } else if (rounded.getCornerStyle() == 1) {
                builder.quadTo(new PointD(rounded.getWidth() - bottomRightRoundX, rounded.getHeight() + bottomRightRoundYStartRatio), new PointD(rounded.getWidth(), rounded.getHeight() + bottomRightRoundYStartRatio));
            } else if (rounded.getCornerStyle() == 2) {
                builder.lineTo(new PointD(rounded.getWidth(), rounded.getHeight() + bottomRightRoundYStartRatio));
            }
        } else {
            builder.lineTo(new PointD(rounded.getWidth(), rounded.getHeight()));
        }
        if (rounded.getTopRightRadius() > 0) {
            double topRightYRatio = rounded.getTopRightRadius() / rounded.getScaleX();
            double yHeight = rounded.getTopRightRadius() / rounded.getScaleY();
            double topRightXRatio = MathUtils.abs(topRightYRatio) > MathUtils.abs(rounded.getWidth()) ? rounded.getWidth() : topRightYRatio;
            // This uses the same max clamp as the start point. With height -100 and an inset of 10
            // the corner starts at y = -10, and with height -5 it starts at -5.
            double topRightY = -yHeight;
            double topRightYStartRatio = Math.max(topRightY, rounded.getHeight());
            double topRightX = topRightXRatio * MathUtils.sign(rounded.getWidth());
            builder.lineTo(new PointD(rounded.getWidth(), topRightYStartRatio));
            if (rounded.getCornerStyle() == 0) {
                builder.quadTo(new PointD(rounded.getWidth(), 0), new PointD(rounded.getWidth() - topRightX, 0));
            } else if (rounded.getCornerStyle() == 1) {
                builder.quadTo(new PointD(rounded.getWidth() - topRightX, topRightYStartRatio), new PointD(rounded.getWidth() - topRightX, 0));
            } else if (rounded.getCornerStyle() == 2) {
                builder.lineTo(new PointD(rounded.getWidth() - topRightX, 0));
            }
        } else {
            builder.lineTo(new PointD(rounded.getWidth(), 0));
        }
        if (rounded.getTopLeftRadius() > 0) {
            double topLeftYRatio = rounded.getTopLeftRadius() / rounded.getScaleX();
            double yHeight = rounded.getTopLeftRadius() / rounded.getScaleY();
            double topLeftXRatio = MathUtils.abs(topLeftYRatio) > MathUtils.abs(rounded.getWidth()) ? rounded.getWidth() : topLeftYRatio;
            double topLeftY = -yHeight;
            double topLeftYStartRatio = Math.max(topLeftY, rounded.getHeight());
            double topLeftX = topLeftXRatio * MathUtils.sign(rounded.getWidth());
            // The last corner ends at (0, topLeftYStartRatio), the same point that moveTo began
            // at, so the outline meets itself before closeFigure.
            builder.lineTo(new PointD(topLeftX, 0));
            if (rounded.getCornerStyle() == 0) {
                builder.quadTo(new PointD(0, 0), new PointD(0, topLeftYStartRatio));
            } else if (rounded.getCornerStyle() == 1) {
                builder.quadTo(new PointD(topLeftX, topLeftYStartRatio), new PointD(0, topLeftYStartRatio));
            } else if (rounded.getCornerStyle() == 2) {
                builder.lineTo(new PointD(0, topLeftYStartRatio));
            }
        } else {
            builder.lineTo(new PointD(0, 0));
        }
        builder.closeFigure();
        // Passing true keeps the whole outline in a single group.
        TextNode topology = toPath(builder, true);
        return topology;
    }

    /**
     * Builds a path from the polygon's points. An entry in getPointTypes above zero marks the
     * point that ends a segment. A segment of two points becomes a line, three points a quadratic,
     * and more points a curveTo call that receives the type value. The type array must have an
     * entry for every point, or indexing it fails.
     */
    public static TextNode polygonToPath(SpanNode polygon) {
        PointD[] polygonPoints = polygon.getPoints();
        int[] contourIndices = polygon.getPointTypes();
        // A null or empty points array or type array gives null, not an empty topology, so callers
        // must check for null.
        if (polygonPoints == null || contourIndices == null) {
            return null;
        }
        if (polygonPoints.length == 0 || contourIndices.length == 0) {
            return null;
        }
        PathBuilder builder = new PathBuilder();
        PointD startPoint = polygonPoints[0].copy();
        builder.moveTo(startPoint.copy());
        ObjectList<PointD> segmentPoints = new ObjectList<PointD>();
        segmentPoints.addItem(startPoint.copy());
        for (int pointIdx = 1; pointIdx < polygonPoints.length; pointIdx++) {
            segmentPoints.addItem(polygonPoints[pointIdx].copy());
            // Example: types [0,1,0,2] over points p0 to p3. At p1 the buffer [p0,p1] gives
            // lineTo(p1). At p3 the buffer [p1,p2,p3] gives quadTo(p2,p3). The type at index 0 is
            // never read.
            if (contourIndices[pointIdx] > 0) {
                if (segmentPoints.size() == 2) {
                    builder.lineTo(segmentPoints.get_Item(1));
                } else if (segmentPoints.size() == 3) {
                    builder.quadTo(segmentPoints.get_Item(1), segmentPoints.get_Item(2));
                } else {
                    builder.curveTo((PointD[]) segmentPoints.toArray(new PointD[0]), contourIndices[pointIdx]);
                }
                // The end point of each segment starts the next buffer, so consecutive segments
                // share their joining point.
                segmentPoints.clear();
                segmentPoints.addItem(polygonPoints[pointIdx].copy());
            }
        }
        // When the last point also ended a segment, only that point remains and lineTo goes to the
        // pen's own position. The size checks that follow then match nothing.
        if (segmentPoints.size() == 1) {
            builder.lineTo(segmentPoints.get_Item(0));
        }
        if (segmentPoints.size() == 2) {
            builder.lineTo(segmentPoints.get_Item(1));
        } else if (segmentPoints.size() == 3) {
            builder.quadTo(segmentPoints.get_Item(1), segmentPoints.get_Item(2));
        } else if (segmentPoints.size() > 3) {
            // Points left over after the last marked one are drawn with curveTo using a fixed
            // value of 1 in place of a type from the array.
            builder.curveTo((PointD[]) segmentPoints.toArray(new PointD[0]), 1);
        }
        builder.closeFigure();
        TextNode topology = toPath(builder, true);
        return topology;
    }

    /**
     * Returns null when itemCount is 0. Otherwise the result starts with the original shape, and a
     * working copy is rotated step by step, with each rotated state added. At the end the whole
     * result is scaled by repeat's scale factors and moved to its location. The rotations add up
     * on the working copy, so each step turns the copy further from where the last step left it.
     */
    public static PathBuilder repeatRotated(PropertyWriter repeat, PathBuilder shape) {
        int itemCount = repeat.getItemCount();
        int groupCount = repeat.getGroupCount();
        if (itemCount == 0) {
            return null;
        }
        PathBuilder resultPath = new PathBuilder();
        resultPath.addPath(shape);
        PathBuilder currentShape = PathBuilder.copy(shape);
        // itemAngle is one item's share of a full turn, negated. tmatrix turns by groupCount such
        // shares. Example: itemCount 6 and groupCount 2 give -60° per item and -120° per step.
        float itemAngle = -360f / (float) itemCount;
        RenderTransform tmatrix = new RenderTransform();
        tmatrix.rotate(itemAngle * groupCount);
        // The groupCount != 0 test comes first, so the modulo never divides by zero. Example:
        // itemCount 5 and groupCount 2 give 5 steps of -144°. These pass through all five
        // positions, and the last one lands back on the original angle, so the original is present
        // twice.
        if ((groupCount != 0) && ((itemCount % groupCount) != 0)) {
            for (int itemIdx = 0; itemIdx < itemCount; itemIdx++) {
                currentShape.transform(tmatrix);
                resultPath.addPath(currentShape);
            }
        } else {
            // When groupCount is 0 neither loop runs, and the result is the original shape alone.
            // Example: itemCount 6 and groupCount 2. Group 0 adds -120° and -240°. Group 1 first
            // adds -300°, then -60° and -180°. The six shapes therefore cover every -60° position.
            RenderTransform tmatrixGroup = new RenderTransform();
            tmatrixGroup.rotate(itemAngle);
            for (int groupIdx = 0; groupIdx < groupCount; groupIdx++) {
                if (groupIdx != 0) {
                    currentShape.transform(tmatrixGroup);
                    resultPath.addPath(currentShape);
                }
                for (int repeatIdx = 1; repeatIdx < (itemCount / groupCount); repeatIdx++) {
                    currentShape.transform(tmatrix);
                    resultPath.addPath(currentShape);
                }
                // Each group is closed as a figure once its rotations have been added, and the
                // result is closed once more after the loops.
                resultPath.closeFigure();
            }
        }
        resultPath.closeFigure();
        PointD loc = repeat.getLocation();
        // The arguments are scale x, two zero shears, scale y, then the translation, in the same
        // order that toMatrix uses.
        resultPath.transform(new RenderTransform(
                (float) repeat.getScaleX(), 0, 0, (float) repeat.getScaleY(),
                (float) loc.getX(), (float) loc.getY()));
        return resultPath;
    }

    /**
     * A null topology gives Bounds.empty(). Otherwise a BoundsCalculator visits the topology, its
     * bounds become a rectangle against a 100 × 100 reference size, and each component is divided
     * by 100. A rectangle left of 250 therefore becomes 2.5.
     */
    public static Bounds getBounds(TextNode topology) {
        if (topology == null) {
            return Bounds.empty();
        }
        BoundsCalculator boundsCalculator = new BoundsCalculator();
        topology.accept(boundsCalculator);
        SizeF referenceSize = new SizeF();
        referenceSize.setSize(100, 100);
        ParagraphFormat boundsPath = boundsCalculator.getBounds().toRectangle(referenceSize);
        return new Bounds(
                boundsPath.getLeft() / 100f,
                boundsPath.getTop() / 100f,
                boundsPath.getWidth() / 100f,
                boundsPath.getHeight() / 100f);
    }

    /**
     * Puts start in front of points, so n input points give n + 1 points to CurveConverter.smooth
     * with the given tension. The smoothed points come back as PointD. toPath passes all of them
     * to addBezier and takes the last one as the new pen position.
     */
    private static PointD[] smoothPoints(PointD[] points, PointD start, int tension) {
        Curve2[] inputPoints = new Curve2[points.length + 1];
        // Coordinates pass through float Curve2 values, so double precision is lost before
        // smoothing.
        inputPoints[0] = new Curve2((float) start.getX(), (float) start.getY());
        for (int pointIdx = 1; pointIdx < inputPoints.length; pointIdx++) {
            inputPoints[pointIdx] = new Curve2((float) points[pointIdx - 1].getX(), (float) points[pointIdx - 1].getY());
        }
        Curve2[] drawPoints = PointArrayConverter.fromPoints(CurveConverter.smooth(PointArrayConverter.toPoints(inputPoints), false, tension));
        PointD[] smoothedPoints = new PointD[drawPoints.length];
        for (int pointIdx = 0; pointIdx < drawPoints.length; pointIdx++) {
            smoothedPoints[pointIdx] = new PointD(drawPoints[pointIdx].getX(), drawPoints[pointIdx].getY());
        }
        return smoothedPoints;
    }

    /**
     * Returns null for a null node or for a null or empty transform list. Otherwise it builds a
     * RenderTransform from the first entry only, which must be a Matrix2 or the cast throws.
     * Example: M31 = 0.5 and M32 = 0.5 give offsets 48 and -48.
     */
    private static RenderTransform toMatrix(TransformNode tn) {
        if (tn == null) {
            return null;
        }
        List transforms = tn.getTransforms();
        if ((transforms == null) || transforms.isEmpty()) {
            return null;
        }
        Matrix2 mx = (Matrix2) transforms.get(0);
        // translation is scaled by 96 and its y direction flipped
        float offsetX = (float) (mx.getM31() * 96);
        float offsetY = -(float) (mx.getM32() * 96);
        // A zero diagonal entry is replaced by 1, so that entry keeps the scale at 1 instead of
        // collapsing that axis.
        float scaleX = mx.getM11() == 0 ? 1 : mx.getM11();
        float scaleY = mx.getM22() == 0 ? 1 : mx.getM22();
        // Both shear terms are negated, and M21 goes in the second slot while M12 goes in the
        // third.
        float shearX = -mx.getM21();
        float shearY = -mx.getM12();

        return new RenderTransform(scaleX, shearX, shearY, scaleY, offsetX, offsetY);
    }


    /**
     * Adds the characters of source one at a time, measuring the current line's text. Each pass
     * writes the resulting x and y into cursor, so the caller's cursor ends at the last measured
     * position. The method wraps when x reaches bounds.x or a line break is met, and stops when
     * the line row passes bounds.y minus one line height. source must not be null.
     */
    public static int countFittingChars(String source, ExtType label, PointD bounds, PointD cursor) {
        // An empty source is measured as one line break, which gives that line's height. That
        // break then wraps at once, so the result is 1 unless the early 0 or the break below
        // applies.
        String s = source.isEmpty() ? "\n" : source;
        // The font size is enlarged by 1.08 for every measurement in this method.
        TextMeasurer measurer = TopologyRasterizer.getInstance().createMeasurer(label.getFontName(), (float) label.getFontSize() * 1.08f, 0);
        float lineHeight = measurer.measure(s).getHeight();
        // Returns 0 at once when even one line measured from the cursor would reach the bottom
        // bound. That line is measured from the whole string s.
        if ((cursor.getY() + lineHeight) >= bounds.getY()) {
            return 0;
        }
        PointD startPosition = cursor.copy();

        // A cursor at x > 0 carries on a partly filled line at row 0. Otherwise row 1 is used, so
        // y is the start y plus one line height.
        int lineNumber = (startPosition.getX() > 0) ? 0 : 1;
        double xOffset = startPosition.getX();

        int count = 0;
        int len = !s.isEmpty() ? s.length() : 0;
        StringBuilder stb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            stb.append(ch);
            TextMetrics textMetrics = measurer.measure(stb.toString());
            double x = textMetrics.getWidth() + xOffset;
            double y = (lineNumber * textMetrics.getHeight()) + startPosition.getY();
            // Example: bounds (100, 50), cursor (0, 0), each character 30 wide and 10 high.
            // Characters 1 to 3 reach x = 90 at y = 10. Character 4 reaches x = 120, so it wraps
            // to row 2 and is counted. Character 5 is then measured alone at x = 30 and y = 20.
            cursor.setX(x);
            cursor.setY(y);
            // a full line or a line break starts a new line
            if ((x >= bounds.getX()) || (ch == '\n') || (ch == '\r')) {
                stb.delete(0, stb.length());
                lineNumber++;
                xOffset = 0;
                // The stop is tested only on a wrap, using the y of the row being left. When it
                // fires, that character is not counted.
                if (y > (bounds.getY() - textMetrics.getHeight())) {
                    break;
                }
            }
            // A character that causes a wrap without stopping is still counted, even though it
            // overran bounds.x or was a line break.
            count++;
        }
        return count;
    }
}
