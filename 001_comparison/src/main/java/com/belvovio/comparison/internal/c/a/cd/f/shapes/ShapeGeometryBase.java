/*
 * Shared helpers that the profile builders use to emit outline pieces offset by an entity's start
 * and end params, which serve as the x and y of its position. Each path helper builds one piece
 * twice: once at the position through createLine or createArcSegment, and once as a fresh raw
 * Line3d or ArcSegment that transformSegment scales by a pair of ±1 factors and moves by an extra
 * offset plus the position. The factors choose the mirror: createSegment and
 * createReversedStrokedArcPath negate x, createReversedArcPath and createRotatedArcPath negate y,
 * and createArcPath and createStrokedArcPath negate both.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.ArcSegment;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Drawable;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Line3d;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Vector3d;
import com.belvovio.comparison.internal.ifc.entities.IfcCurveEntity;

abstract class ShapeGeometryBase implements LayoutRenderer {
    /**
     * The first two numbers are one endpoint and the next two the other; the last is the x offset
     * of the copy whose x is negated.
     */
    protected final ItemList<Drawable> createSegment(IfcCurveEntity curve, double segmentLength, double gapX, double gapY, double angleStart, double angleEnd) {
        return createDoubleArcPath(curve, segmentLength, gapX, gapY, angleStart, angleEnd, 0, -1, 1);
    }

    /**
     * Endpoints as in createSegment; the last number is the y offset of the copy whose y is
     * negated. Example: (-50,-30) to (50,-30) with offset 0 gets a copy from (-50,30) to (50,30).
     */
    protected final ItemList<Drawable> createReversedArcPath(IfcCurveEntity curve, double gapX, double gapY, double segmentLength, double angleStart, double angleEnd) {
        return createDoubleArcPath(curve, gapX, gapY, segmentLength, angleStart, 0, angleEnd, 1, -1);
    }

    /**
     * Endpoints first, then the x and y offsets of the copy with both coordinates negated.
     */
    protected final ItemList<Drawable> createArcPath(IfcCurveEntity curve, double gapX, double gapY, double arcX, double arcY, double height, double angleStart) {
        return createDoubleArcPath(curve, gapX, gapY, arcX, arcY, height, angleStart, -1, -1);
    }

    /**
     * The first five numbers go to ArcSegment and the sixth is the x offset of the copy whose x is
     * negated.
     */
    protected final ItemList<Drawable> createReversedStrokedArcPath(IfcCurveEntity curve, double angleStart, double angleEnd, double x, double y, double arcFactorX, double arcFactorY) {
        return createNestedArcPath(curve, angleStart, angleEnd, x, y, arcFactorX, arcFactorY, 0, -1, 1);
    }

    /**
     * The first five numbers go to ArcSegment and the last is the y offset of the copy whose y is
     * negated.
     */
    protected final ItemList<Drawable> createRotatedArcPath(IfcCurveEntity curve, double x, double y, double arcRadius, double arcAngleStart, double arcAngleEnd, double rotationAngle) {
        return createNestedArcPath(curve, x, y, arcRadius, arcAngleStart, arcAngleEnd, 0, rotationAngle, 1, -1);
    }

    /**
     * The first five numbers go to ArcSegment and the last two are the x and y offsets of the copy
     * with both coordinates negated.
     */
    protected final ItemList<Drawable> createStrokedArcPath(IfcCurveEntity curve, double x, double y, double arcX, double arcY, double lineTipX, double height, double baseAngle) {
        return createNestedArcPath(curve, x, y, arcX, arcY, lineTipX, height, baseAngle, -1, -1);
    }

    /**
     * The endpoints are taken relative to the entity's position.
     */
    protected final Drawable createLine(IfcCurveEntity curve, double x1, double y1, double x2, double y2) {
        double p1 = curve.getStartParam();
        double p2 = curve.getEndParam();
        return new Line3d(p1 + x1, p2 + y1, p1 + x2, p2 + y2);
    }

    /**
     * Adds the start param to the first argument and the end param to the second, as createLine
     * does for x and y; the other three pass through unchanged.
     */
    protected final Drawable createArcSegment(IfcCurveEntity curve, double startAngle, double endAngle, double lA, double lB, double currentAngle) {
        double p1 = curve.getStartParam();
        double p2 = curve.getEndParam();
        return new ArcSegment(startAngle + p1, endAngle + p2, lA, lB, currentAngle);
    }

    /**
     * The copy is built from the untranslated values so that the ±1 factors act about the origin
     * and the position is added only once, in the translation.
     */
    private ItemList<Drawable> createNestedArcPath(IfcCurveEntity curve, double startAngle, double endAngle, double lA, double lB, double currentAngle, double lineA, double lineB, double factorX, double factorY) {
        Drawable firstSeg = createArcSegment(curve, startAngle, endAngle, lA, lB, currentAngle);
        ArcSegment seg = new ArcSegment(startAngle, endAngle, lA, lB, currentAngle);
        ItemList<Drawable> items = new ItemList<Drawable>();
        items.addItem(firstSeg);
        items.addItem(transformSegment(curve, seg, lineA, lineB, factorX, factorY));
        return items;
    }

    /**
     * Same pattern as createNestedArcPath for straight pieces; the last four numbers are the
     * copy's x offset, y offset, x factor and y factor.
     */
    private ItemList<Drawable> createDoubleArcPath(IfcCurveEntity curve, double startAngle, double endAngle, double lA, double lB, double arcRadius, double arcStart, double arcEnd, double currentAngle) {
        Drawable firstSeg = createLine(curve, startAngle, endAngle, lA, lB);
        Line3d seg = new Line3d(startAngle, endAngle, lA, lB);
        ItemList<Drawable> items = new ItemList<Drawable>();
        items.addItem(firstSeg);
        items.addItem(transformSegment(curve, seg, arcRadius, arcStart, arcEnd, currentAngle));
        return items;
    }

    // Scales the segment by the given factors and moves it by the given offset plus the curve's position.
    private Drawable transformSegment(IfcCurveEntity curve, Drawable seg, double absAngleStart, double absAngleEnd, double velocityAngleStart, double velocityAngleEnd) {
        double p1 = curve.getStartParam();
        double p2 = curve.getEndParam();
        // The z axis keeps a factor of 1, so only x and y can be mirrored.
        seg.setBasis(new Vector3d(velocityAngleStart, 0, 0), new Vector3d(0, velocityAngleEnd, 0), new Vector3d(0, 0, 1));
        seg.translate(new Vector3d(absAngleStart + p1, absAngleEnd + p2, 0));
        return seg;
    }
}
