/*
 * Turns a GraphicsPath2 into a MaskRegion. The fill mode is copied first, and then each source
 * figure is replayed segment by segment, with a runtime type test choosing the matching MaskRegion
 * call for each segment. Text, arc, pie and ellipse shapes are each built in a temporary
 * MaskRegion from their top-left corner and size. That region is passed through a matrix built
 * from three of the shape's corners, appended to the result and disposed. The private add methods
 * hold these per-type steps as separate methods taking the target region.
 */
package com.belvovio.comparison.internal.shapegeom;

import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.PathSegment;
import com.belvovio.comparison.internal.imaging2.Segment;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.drawing.EncodingHelper;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.drawing.ParagraphFormat;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.drawing2d.MaskRegion;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.drawing2d.TransformMatrix;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.transforms.MatrixFactory;
import com.belvovio.comparison.internal.c.a.i.segments.CurveSegment;
import com.belvovio.comparison.internal.c.a.i.shapes.BezierPath;
import com.belvovio.comparison.internal.c.a.i.shapes.ClosedShape;
import com.belvovio.comparison.internal.c.a.i.shapes.CurvePath;
import com.belvovio.comparison.internal.c.a.i.shapes.OffsetPath;
import com.belvovio.comparison.internal.vendor.graphics.imaging.shapes.ParallelogramShape;
import com.belvovio.comparison.internal.c.a.i.shapes.PolyPath;
import com.belvovio.comparison.internal.c.a.i.shapes.QuadrilateralSegments;
import com.belvovio.comparison.internal.c.a.i.shapes.StubPath;
import com.belvovio.comparison.internal.c.a.i.shapes.TextQuadrilateral;
import com.belvovio.comparison.internal.vendor.graphics.imaging.text.StringFormatConverter;

public final class ShapePathConverter {
    /**
     * A null source returns null. If any step throws, the partly built region is disposed before
     * the exception leaves the method. On success the region is returned undisposed, so releasing
     * it falls to the caller.
     */
    public static MaskRegion convertToPath(GraphicsPath2 source) {
        MaskRegion result = null;
        if (source != null) {
            result = new MaskRegion();
            // Stays true until the whole path is built, so a failed conversion disposes the result.
            boolean failed = true;

            try {
                result.setFillMode(source.getFillMode());
                for (GraphicsPath figure : source.getFigures()) {
                    // Each source figure opens its own figure in the result. The figure is closed
                    // after its segments only when the source figure reports itself closed.
                    result.startFigure();
                    MaskRegion target;
                    for (Segment segment : figure.getItemsArray()) {
                        // Segments that report no segments are skipped. Types are tested in the
                        // order below and only the first match is used; a segment matching none of
                        // them adds nothing.
                        if (segment.hasSegments()) {

                            if (TypeCaster.isInstance(segment, CurvePath.class)) {
                                CurvePath curve = TypeCaster.safeCast(segment, CurvePath.class);
                                target = result;
                                // The tension is passed through unchanged. Only the closed flag
                                // decides between a closed curve and an open one through the same
                                // points.
                                if (curve.isClosed()) {
                                    target.addClosedCurve(PointFactory.convertAll(curve.getPoints()), curve.getTension());
                                } else {
                                    target.addCurve(PointFactory.convertAll(curve.getPoints()), curve.getTension());
                                }
                            } else if (TypeCaster.isInstance(segment, BezierPath.class)) {
                                BezierPath bezier = TypeCaster.safeCast(segment, BezierPath.class);
                                target = result;
                                // Each part becomes a cubic Bezier when it is a CurveSegment,
                                // using its start point, both control points and its end point.
                                // Any other part becomes a straight line from its start point to
                                // its end point.
                                for (PathSegment part : bezier.getSegments()) {
                                    if (TypeCaster.isInstance(part, CurveSegment.class)) {
                                        CurveSegment curvePart = TypeCaster.safeCast(part, CurveSegment.class);
                                        target.addBezier(PointFactory.convert(curvePart.getStartPoint()), PointFactory.convert(curvePart.getControlPoint1()), PointFactory.convert(curvePart.getControlPoint2()), PointFactory.convert(curvePart.getEndPoint()));
                                    } else {

                                        target.addLine(PointFactory.convert(part.getStartPoint()), PointFactory.convert(part.getEndPoint()));
                                    }
                                }
                            } else if (TypeCaster.isInstance(segment, PolyPath.class)) {
                                PolyPath poly = TypeCaster.safeCast(segment, PolyPath.class);
                                target = result;
                                // A closed poly is added as a polygon. An open one is added as a
                                // chain of connected lines through the same points.
                                if (poly.isClosed()) {
                                    target.addPolygon(PointFactory.convertAll(poly.getPoints()));
                                } else {
                                    target.addLines(PointFactory.convertAll(poly.getPoints()));
                                }
                            } else if (TypeCaster.isInstance(segment, TextQuadrilateral.class)) {
                                TextQuadrilateral text = TypeCaster.safeCast(segment, TextQuadrilateral.class);
                                target = result;
                                // The layout box takes its position from the quadrilateral's
                                // top-left corner and its width and height from the quadrilateral,
                                // narrowed to float.
                                ParagraphFormat layoutRect = new ParagraphFormat(text.getTopLeft().getX(), text.getTopLeft().getY(), (float) text.getWidth(), (float) text.getHeight());
                                EncodingHelper font = AccessorAnnotation.fromStyle(text.getStyle());
                                // The nested finally blocks dispose the temporary text path and
                                // then the font, even when addString, the transform or addPath
                                // throws.
                                try {
                                    MaskRegion textPath = new MaskRegion();
                                    try {
                                        textPath.addString(text.getText(), font.getFamily(), font.getFontStyle(), font.getSize(), layoutRect, StringFormatConverter.fromLayout(text.getLayout()));
                                        applyPathTransform(textPath, text);
                                        // Text, open arcs and ellipses are appended with true,
                                        // while closed arcs and pies are appended with false.
                                        target.addPath(textPath, true);
                                    } finally {
                                        textPath.dispose();
                                    }
                                } finally {
                                    if (font != null) {

                                        font.dispose();
                                    }

                                }
                            } else if (TypeCaster.isInstance(segment, ClosedShape.class)) {
                                ClosedShape arc = TypeCaster.safeCast(segment, ClosedShape.class);
                                target = result;
                                MaskRegion arcPath = new MaskRegion();
                                try {
                                    ParagraphFormat arcRect = new ParagraphFormat(arc.getTopLeft().getX(), arc.getTopLeft().getY(), (float) arc.getWidth(), (float) arc.getHeight());
                                    // The arc gets a figure of its own in the temporary region, so
                                    // closeFigure below closes only the arc.
                                    arcPath.startFigure();
                                    arcPath.addArc(arcRect, arc.getStartAngle(), arc.getSweepAngle());
                                    applyPathTransform(arcPath, arc);
                                    // The figure is closed after the transform and before the arc
                                    // is copied into the result. A closed arc therefore joins its
                                    // end back to its start inside its own figure.
                                    if (arc.isClosed()) {
                                        arcPath.closeFigure();
                                        target.addPath(arcPath, false);
                                    } else {
                                        target.addPath(arcPath, true);
                                    }
                                } finally {
                                    arcPath.dispose();
                                }
                            } else if (TypeCaster.isInstance(segment, OffsetPath.class)) {
                                OffsetPath pie = TypeCaster.safeCast(segment, OffsetPath.class);
                                target = result;
                                MaskRegion piePath = new MaskRegion();
                                try {
                                    // The pie is built from the corner, size and both angles
                                    // directly, with no separate layout box, and then transformed
                                    // like the other shapes.
                                    piePath.addPie(pie.getTopLeft().getX(), pie.getTopLeft().getY(), (float) pie.getWidth(), (float) pie.getHeight(), pie.getStartAngle(), pie.getSweepAngle());
                                    applyPathTransform(piePath, pie);
                                    target.addPath(piePath, false);
                                } finally {
                                    piePath.dispose();
                                }
                            } else if (TypeCaster.isInstance(segment, StubPath.class)) {
                                StubPath stub = TypeCaster.safeCast(segment, StubPath.class);
                                target = result;
                                MaskRegion stubPath = new MaskRegion();
                                try {
                                    // The ellipse fills the box given by the stub's top-left
                                    // corner, width and height.
                                    stubPath.addEllipse(new ParagraphFormat(stub.getTopLeft().getX(), stub.getTopLeft().getY(), (float) stub.getWidth(), (float) stub.getHeight()));
                                    applyPathTransform(stubPath, stub);
                                    target.addPath(stubPath, true);
                                } finally {
                                    stubPath.dispose();
                                }
                            } else if (TypeCaster.isInstance(segment, QuadrilateralSegments.class)) {
                                QuadrilateralSegments quad = TypeCaster.safeCast(segment, QuadrilateralSegments.class);
                                // No matrix is applied here, because the four corners are already
                                // absolute points. They are listed clockwise from top-left so the
                                // polygon follows the outline without crossing itself.
                                result.addPolygon(PointFactory.convertAll(new Curve2[]{quad.getTopLeft(), quad.getTopRight(), quad.getBottomRight(), quad.getBottomLeft()}));
                            }

                        }
                    }

                    if (figure.isClosed()) {
                        result.closeFigure();
                    }

                }

                // Reached only when every figure has been converted. Any exception before this
                // point leaves failed set, so the finally block disposes the result.
                failed = false;
            } finally {
                if (failed) {
                    result.dispose();
                }

            }

        }

        return result;
    }

    /**
     * Adds the four corners as one polygon in the order top-left, top-right, bottom-right,
     * bottom-left.
     */
    private static void addQuadrilateralSegments(MaskRegion path, QuadrilateralSegments quad) {
        path.addPolygon(PointFactory.convertAll(new Curve2[]{quad.getTopLeft(), quad.getTopRight(), quad.getBottomRight(), quad.getBottomLeft()}));
    }

    /**
     * Builds the ellipse in a temporary region and maps it through the stub's corner matrix. It
     * then appends it to path with true and disposes the temporary region even if a step throws.
     */
    private static void addStubPath(MaskRegion path, StubPath stub) {
        MaskRegion stubPath = new MaskRegion();
        try {
            stubPath.addEllipse(new ParagraphFormat(stub.getTopLeft().getX(), stub.getTopLeft().getY(), (float) stub.getWidth(), (float) stub.getHeight()));
            applyPathTransform(stubPath, stub);
            path.addPath(stubPath, true);
        } finally {
            stubPath.dispose();
        }
    }

    /**
     * Builds the pie from the corner, size and angles in a temporary region, transforms it,
     * appends it with false and always disposes the temporary region.
     */
    private static void addOffsetPath(MaskRegion path, OffsetPath pie) {
        MaskRegion piePath = new MaskRegion();
        try {
            piePath.addPie(pie.getTopLeft().getX(), pie.getTopLeft().getY(), (float) pie.getWidth(), (float) pie.getHeight(), pie.getStartAngle(), pie.getSweepAngle());
            applyPathTransform(piePath, pie);
            path.addPath(piePath, false);
        } finally {
            piePath.dispose();
        }
    }

    /**
     * Builds the arc as its own figure and closes that figure only for closed arcs. A closed arc
     * is appended with false and an open one with true; the temporary region is disposed in all
     * cases.
     */
    private static void addClosedShape(MaskRegion path, ClosedShape arc) {
        MaskRegion arcPath = new MaskRegion();
        try {
            ParagraphFormat arcRect = new ParagraphFormat(arc.getTopLeft().getX(), arc.getTopLeft().getY(), (float) arc.getWidth(), (float) arc.getHeight());
            arcPath.startFigure();
            arcPath.addArc(arcRect, arc.getStartAngle(), arc.getSweepAngle());
            applyPathTransform(arcPath, arc);
            if (arc.isClosed()) {
                arcPath.closeFigure();
                path.addPath(arcPath, false);
            } else {
                path.addPath(arcPath, true);
            }
        } finally {
            arcPath.dispose();
        }
    }

    /**
     * A closed poly becomes one polygon, while an open one becomes connected lines through the
     * same points.
     */
    private static void addPolyPath(MaskRegion path, PolyPath poly) {
        if (poly.isClosed()) {
            path.addPolygon(PointFactory.convertAll(poly.getPoints()));
        } else {
            path.addLines(PointFactory.convertAll(poly.getPoints()));
        }
    }

    /**
     * Walks the parts in order. CurveSegment parts become cubic Beziers and all other parts become
     * straight lines between their end points.
     */
    private static void addBezierPath(MaskRegion path, BezierPath bezier) {
        for (PathSegment part : bezier.getSegments()) {
            if (TypeCaster.isInstance(part, CurveSegment.class)) {
                CurveSegment curvePart = TypeCaster.safeCast(part, CurveSegment.class);
                path.addBezier(PointFactory.convert(curvePart.getStartPoint()), PointFactory.convert(curvePart.getControlPoint1()), PointFactory.convert(curvePart.getControlPoint2()), PointFactory.convert(curvePart.getEndPoint()));
            } else {
                path.addLine(PointFactory.convert(part.getStartPoint()), PointFactory.convert(part.getEndPoint()));
            }
        }
    }

    /**
     * The closed flag chooses between a closed curve and an open one, and the tension is passed
     * through unchanged.
     */
    private static void addCurvePath(MaskRegion path, CurvePath curve) {
        if (curve.isClosed()) {
            path.addClosedCurve(PointFactory.convertAll(curve.getPoints()), curve.getTension());
        } else {
            path.addCurve(PointFactory.convertAll(curve.getPoints()), curve.getTension());
        }
    }

    /**
     * Lays the text out in the box given by the shape's corner and size, using a font built from
     * the shape's style. It appends the text path to path with true. The text path and the font
     * are disposed in nested finally blocks.
     */
    private static void addTextQuadrilateral(MaskRegion path, TextQuadrilateral text) {
        ParagraphFormat layoutRect = new ParagraphFormat(text.getTopLeft().getX(), text.getTopLeft().getY(), (float) text.getWidth(), (float) text.getHeight());
        EncodingHelper font = AccessorAnnotation.fromStyle(text.getStyle());
        try {
            MaskRegion textPath = new MaskRegion();
            try {
                textPath.addString(text.getText(), font.getFamily(), font.getFontStyle(), font.getSize(), layoutRect, StringFormatConverter.fromLayout(text.getLayout()));
                applyPathTransform(path, text);
                path.addPath(textPath, true);
            } finally {
                textPath.dispose();
            }
        } finally {
            if (font != null) {
                font.dispose();
            }
        }
    }

    /**
     * Builds a matrix from the top-left, top-right and bottom-left corners and applies it to path
     * in place. The matrix is disposed whether or not the transform throws.
     */
    private static void applyPathTransform(MaskRegion path, ParallelogramShape shape) {
        TransformMatrix matrix = MatrixFactory.fromPoints(shape.getTopLeft(), shape.getTopRight(), shape.getBottomLeft());
        try {
            path.transform(matrix);
        } finally {
            matrix.dispose();
        }
    }

    /**
     * Only static methods are used, so the class is never instantiated.
     */
    private ShapePathConverter() {
    }
}
