/*
 * Holds one quadratic Bézier segment of an SVG path in absolute coordinates: the end point (x, y)
 * and its single control point (x1, y1), with the uppercase "Q" command letter handed to the
 * superclass. Getters return the stored floats directly. Each setter checks isReadOnly() first,
 * then passes the old and new value through DOMObject.lI.lI in a one-element array and stores what
 * the array holds afterwards. deepClone builds a separate segment from the four coordinates, and
 * toCurvetoQuadraticAbs returns this same object.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.lc;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.l50h.lh;

@DOMNameAttribute(name = "SVGPathSegCurvetoQuadraticAbs")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs")
public class SVGPathSegCurvetoQuadraticAbs extends SVGPathSeg {
    /**
     * End-point x in absolute coordinates.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.x")
    private float x;
    /**
     * Control point x. Unlike the smooth segments, the control point is stored explicitly rather
     * than taken from the previous segment.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.x1")
    private float x1;
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.y")
    private float y;
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.y1")
    private float y1;

    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.X")
    public final float getX() {
        return x;
    }

    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.X")
    public final void setX(float value) {
        // The read-only check comes before the value is boxed or the new one passed on.
        if (isReadOnly()) {
            lc.l0k();
        }

        // The one-element array lets DOMObject.lI.lI receive the old value with the new one and
        // the name "X" and replace the element. The field then takes the array's content, which
        // may differ from the argument.
        Float[] x = new Float[]{this.x};
        DOMObject.lI.lI(this, x, Float.valueOf(value), "X");
        this.x = x[0];
    }

    @DOMNameAttribute(name = "x1")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.X1")
    public final float getX1() {
        return x1;
    }

    @DOMNameAttribute(name = "x1")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.X1")
    public final void setX1(float value) {
        // Same read-only check and array round trip as setX, with "X1" as the name.
        if (isReadOnly()) {
            lc.l0k();
        }

        Float[] x1 = new Float[]{this.x1};
        DOMObject.lI.lI(this, x1, Float.valueOf(value), "X1");
        this.x1 = x1[0];
    }

    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.Y")
    public final float getY() {
        return y;
    }

    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.Y")
    public final void setY(float value) {
        // Same pattern as setX, keyed "Y".
        if (isReadOnly()) {
            lc.l0k();
        }

        Float[] y = new Float[]{this.y};
        DOMObject.lI.lI(this, y, Float.valueOf(value), "Y");
        this.y = y[0];
    }

    @DOMNameAttribute(name = "y1")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.Y1")
    public final float getY1() {
        return y1;
    }

    @DOMNameAttribute(name = "y1")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.Y1")
    public final void setY1(float value) {
        // Same pattern as setX, keyed "Y1".
        if (isReadOnly()) {
            lc.l0k();
        }

        Float[] y1 = new Float[]{this.y1};
        DOMObject.lI.lI(this, y1, Float.valueOf(value), "Y1");
        this.y1 = y1[0];
    }

    @l1p
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.#ctor(float,float,float,float)")
    public SVGPathSegCurvetoQuadraticAbs(float x, float y, float x1, float y1) {
        super(8, "Q");
        // Fields are set directly, so construction skips the read-only check and the
        // DOMObject.lI.lI call.
        this.x = x;
        this.y = y;
        this.x1 = x1;
        this.y1 = y1;
    }

    @Override
    @l1p
    @l1j
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.Clone()")
    public Object deepClone() {
        // Only the four floats are copied. Other superclass state comes from the super call, not
        // from this object. For example, x=40, y=0, x1=20, y1=30 is rebuilt as new (40, 0, 20,
        // 30).
        return new SVGPathSegCurvetoQuadraticAbs(this.x, this.y, this.x1, this.y1);
    }

    @Override
    @lh
    @l1p
    @l1j
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticAbs.ToCurvetoQuadraticAbs()")
    public SVGPathSegCurvetoQuadraticAbs toCurvetoQuadraticAbs() {
        // Returns this instance with no copy, so changes through the result affect this segment.
        return this;
    }
}
