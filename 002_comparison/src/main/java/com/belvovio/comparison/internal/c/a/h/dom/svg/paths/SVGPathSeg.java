/*
 * Abstract base for single SVG path segments, storing a numeric type code and its one-letter form,
 * which each subclass fixes in its constructor. It offers one conversion method per concrete
 * segment kind, and each one throws InvalidCastException here. Each subclass overrides only its
 * own conversion to return itself, so callers can narrow a segment to its concrete class without
 * instanceof checks. Values inherit from SVGValueType, whose read-only flag and field-change hook
 * the subclasses' setters use.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGValueType;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidCastException;

@DOMObjectAttribute
@DOMNameAttribute
public abstract class SVGPathSeg
        extends SVGValueType {
    /**
     * Both values are set once here; their setters are private, so a segment's type and letter
     * cannot change after construction.
     */
    public SVGPathSeg(int PathSegType, String PathSegTypeAsLetter) {
        setPathSegType(PathSegType);
        setPathSegTypeAsLetter(PathSegTypeAsLetter);
    }

    /**
     * Type of this segment
     */
    @DOMNameAttribute
    public int getPathSegType() {
        return auto_PathSegType;
    }

    @DOMNameAttribute
    private void setPathSegType(int value) {
        auto_PathSegType = value;
    }

    /**
     * Type of this segment as single character
     */
    @DOMNameAttribute
    public String getPathSegTypeAsLetter() {
        return auto_PathSegTypeAsLetter;
    }

    @DOMNameAttribute
    private void setPathSegTypeAsLetter(String value) {
        auto_PathSegTypeAsLetter = value;
    }

    /**
     * Default for every to* method below: a segment that is not of the requested kind throws
     * InvalidCastException. For example, toMovetoAbs on an arc segment reaches this body, while
     * toArcAbs on an SVGPathSegArcAbs returns the segment itself.
     */
    public SVGPathSegMovetoAbs toMovetoAbs() {
        throw new InvalidCastException();
    }

    public SVGPathSegMovetoRel toMovetoRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegLinetoVerticalAbs toLinetoVerticalAbs() {
        throw new InvalidCastException();
    }

    public SVGPathSegLinetoVerticalRel toLinetoVerticalRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegLinetoAbs toLinetoAbs() {
        throw new InvalidCastException();
    }

    public SVGPathSegLinetoRel toLinetoRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegLinetoHorizontalAbs toLinetoHorizontalAbs() {
        throw new InvalidCastException();
    }

    public SVGPathSegLinetoHorizontalRel toLinetoHorizontalRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegCurvetoQuadraticSmoothRel toCurvetoQuadraticSmoothRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegCurvetoQuadraticSmoothAbs toCurvetoQuadraticSmoothAbs() {
        throw new InvalidCastException();
    }

    public SVGPathSegCurvetoQuadraticRel toCurvetoQuadraticRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegCurvetoQuadraticAbs toCurvetoQuadraticAbs() {
        throw new InvalidCastException();
    }

    public SVGPathSegCurvetoCubicSmoothRel toCurvetoCubicSmoothRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegCurvetoCubicSmoothAbs toCurvetoCubicSmoothAbs() {
        throw new InvalidCastException();
    }

    public SVGPathSegCurvetoCubicRel toCurvetoCubicRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegCurvetoCubicAbs toCurvetoCubicAbs() {
        throw new InvalidCastException();
    }

    public SVGPathSegClosePath toClosePath() {
        throw new InvalidCastException();
    }

    public SVGPathSegArcRel toArcRel() {
        throw new InvalidCastException();
    }

    public SVGPathSegArcAbs toArcAbs() {
        throw new InvalidCastException();
    }

    /**
     * Backing fields for the type code and letter, written only by the constructor through the
     * private setters.
     */
    private int auto_PathSegType;
    private String auto_PathSegTypeAsLetter;
}
