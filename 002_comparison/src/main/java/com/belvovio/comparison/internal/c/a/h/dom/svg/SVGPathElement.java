/*
 * Models an SVG path element whose geometry lives in one path-data wrapper for the "d" attribute;
 * that wrapper's AnimatedPathData value supplies both a base and an animated segment list. The two
 * segment-list getters read those two views, and equivalentPath hands the animated one to
 * SVGGeometryElement callers. The create methods are plain factories that build one new, detached
 * segment per call. They read no element state and never touch d, so a caller must insert the
 * result into a list to change the path.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.AnimatedPathData;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.ISVGAnimatedPathData;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegArcRel;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegClosePath;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegCurvetoCubicAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegCurvetoCubicRel;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegCurvetoCubicSmoothAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegCurvetoCubicSmoothRel;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegCurvetoQuadraticAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegCurvetoQuadraticRel;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothRel;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoHorizontalAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoHorizontalRel;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoRel;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoVerticalAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoVerticalRel;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegMovetoRel;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.PathDataAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathElement extends SVGGeometryElement implements ISVGAnimatedPathData {
    private final PathDataAttribute d = new PathDataAttribute(this, "d", 1);

    public SVGPathElement(QualifiedName name, Document doc) {
        super(name, doc);

        flags.set(Node.NodeFlags.nodeIsShapeFlag, true);
        flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);
    }

    @Override
    public SVGPathSegList getPathSegList() {
        // Unwraps the attribute value as AnimatedPathData and returns its base view;
        // getAnimatedPathSegList reads the animated view of the same kind of value.
        return (SVGPathSegList) ((AnimatedPathData) d.getValue()).getBaseVal();
    }

    @Override
    public SVGPathSegList getAnimatedPathSegList() {
        return (SVGPathSegList) ((AnimatedPathData) d.getValue()).getAnimVal();
    }

    /**
     * Takes no coordinates, because under SVG path rules closing a path returns to the start of
     * the current subpath.
     */
    @DOMNameAttribute
    public SVGPathSegClosePath createSVGPathSegClosePath() {
        return new SVGPathSegClosePath();
    }

    @DOMNameAttribute
    public SVGPathSegMovetoAbs createSVGPathSegMovetoAbs(float x, float y) {
        return new SVGPathSegMovetoAbs(x, y);
    }

    /**
     * In the relative form, x and y are offsets from the current point. For example, with the
     * current point at (5, 5), a call with (10, 0) moves to (15, 5).
     */
    @DOMNameAttribute
    public SVGPathSegMovetoRel createSVGPathSegMovetoRel(float x, float y) {
        return new SVGPathSegMovetoRel(x, y);
    }

    @DOMNameAttribute
    public SVGPathSegLinetoAbs createSVGPathSegLinetoAbs(float x, float y) {
        return new SVGPathSegLinetoAbs(x, y);
    }

    @DOMNameAttribute
    public SVGPathSegLinetoRel createSVGPathSegLinetoRel(float x, float y) {
        return new SVGPathSegLinetoRel(x, y);
    }

    /**
     * x, y is the end point, and x1, y1 and x2, y2 are the first and second control points. The
     * end point comes first here, while in path text it comes last.
     */
    @DOMNameAttribute
    public SVGPathSegCurvetoCubicAbs createSVGPathSegCurvetoCubicAbs(
            float x, float y, float x1, float y1, float x2, float y2) {
        return new SVGPathSegCurvetoCubicAbs(x, y, x1, y1, x2, y2);
    }

    @DOMNameAttribute
    public SVGPathSegCurvetoCubicRel createSVGPathSegCurvetoCubicRel(
            float x, float y, float x1, float y1, float x2, float y2) {
        return new SVGPathSegCurvetoCubicRel(x, y, x1, y1, x2, y2);
    }

    /**
     * x, y is the end point and x1, y1 the single control point; as with cubics, the end point is
     * given first.
     */
    @DOMNameAttribute
    public SVGPathSegCurvetoQuadraticAbs createSVGPathSegCurvetoQuadraticAbs(
            float x, float y, float x1, float y1) {
        return new SVGPathSegCurvetoQuadraticAbs(x, y, x1, y1);
    }

    @DOMNameAttribute
    public SVGPathSegCurvetoQuadraticRel createSVGPathSegCurvetoQuadraticRel(
            float x, float y, float x1, float y1) {
        return new SVGPathSegCurvetoQuadraticRel(x, y, x1, y1);
    }

    /**
     * r1 and r2 are the ellipse radii and angle is its x-axis rotation in degrees. The two flags
     * choose among the up to four arcs that join the current point to x, y.
     */
    @DOMNameAttribute
    public SVGPathSegArcAbs createSVGPathSegArcAbs(
            float x, float y, float r1, float r2,
            float angle, boolean largeArcFlag, boolean sweepFlag) {
        return new SVGPathSegArcAbs(x, y, r1, r2, angle, largeArcFlag, sweepFlag);
    }

    @DOMNameAttribute
    public SVGPathSegArcRel createSVGPathSegArcRel(
            float x, float y, float r1, float r2,
            float angle, boolean largeArcFlag, boolean sweepFlag) {
        return new SVGPathSegArcRel(x, y, r1, r2, angle, largeArcFlag, sweepFlag);
    }

    /**
     * Horizontal and vertical lines take one coordinate, and the other keeps the current point's
     * value. For example, from (5, 5), LinetoHorizontalAbs(40) draws to (40, 5) and
     * LinetoHorizontalRel(40) draws to (45, 5).
     */
    @DOMNameAttribute
    public SVGPathSegLinetoHorizontalAbs createSVGPathSegLinetoHorizontalAbs(float x) {
        return new SVGPathSegLinetoHorizontalAbs(x);
    }

    @DOMNameAttribute
    public SVGPathSegLinetoHorizontalRel createSVGPathSegLinetoHorizontalRel(float x) {
        return new SVGPathSegLinetoHorizontalRel(x);
    }

    @DOMNameAttribute
    public SVGPathSegLinetoVerticalAbs createSVGPathSegLinetoVerticalAbs(float y) {
        return new SVGPathSegLinetoVerticalAbs(y);
    }

    @DOMNameAttribute
    public SVGPathSegLinetoVerticalRel createSVGPathSegLinetoVerticalRel(float y) {
        return new SVGPathSegLinetoVerticalRel(y);
    }

    /**
     * Only the second control point x2, y2 is passed. The first control point is the previous
     * segment's second control point reflected about the current point, or the current point
     * itself if the previous segment was not a cubic.
     */
    @DOMNameAttribute
    public SVGPathSegCurvetoCubicSmoothAbs createSVGPathSegCurvetoCubicSmoothAbs(
            float x, float y, float x2, float y2) {
        return new SVGPathSegCurvetoCubicSmoothAbs(x, y, x2, y2);
    }

    @DOMNameAttribute
    public SVGPathSegCurvetoCubicSmoothRel createSVGPathSegCurvetoCubicSmoothRel(
            float x, float y, float x2, float y2) {
        return new SVGPathSegCurvetoCubicSmoothRel(x, y, x2, y2);
    }

    /**
     * No control point is passed: it is reflected from the previous quadratic's control point, or
     * otherwise taken as the current point.
     */
    @DOMNameAttribute
    public SVGPathSegCurvetoQuadraticSmoothAbs createSVGPathSegCurvetoQuadraticSmoothAbs(
            float x, float y) {
        return new SVGPathSegCurvetoQuadraticSmoothAbs(x, y);
    }

    @DOMNameAttribute
    public SVGPathSegCurvetoQuadraticSmoothRel createSVGPathSegCurvetoQuadraticSmoothRel(
            float x, float y) {
        return new SVGPathSegCurvetoQuadraticSmoothRel(x, y);
    }

    /**
     * Delegates to getAnimatedPathSegList, so geometry consumers see the animated view instead of
     * the base list.
     */
    @Override
    public SVGPathSegList equivalentPath() {
        return getAnimatedPathSegList();
    }
}
