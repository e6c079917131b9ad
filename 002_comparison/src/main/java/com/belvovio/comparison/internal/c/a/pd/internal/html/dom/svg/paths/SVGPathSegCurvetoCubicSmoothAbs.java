/*
 * Holds one smooth cubic Bézier segment of an SVG path in absolute coordinates: the end point (x,
 * y) and the second control point (x2, y2), with the uppercase "S" command letter handed to the
 * superclass. Getters return the stored floats directly. Each setter first checks isReadOnly(),
 * then passes the old and new value through DOMObject.lI.lI in a one-element array and stores
 * whatever the array holds afterwards. deepClone builds a separate segment from the four
 * coordinates, while toCurvetoCubicSmoothAbs hands back this same object.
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

@DOMNameAttribute(name = "SVGPathSegCurvetoCubicSmoothAbs")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs")
public class SVGPathSegCurvetoCubicSmoothAbs extends SVGPathSeg {
    /**
     * End-point x in absolute coordinates. No first control point is stored, because in SVG path
     * data an "S" segment takes it from the reflection of the previous segment's second control
     * point.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.x")
    private float x;
    /**
     * Second control point x, paired with y2 and also absolute.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.x2")
    private float x2;
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.y")
    private float y;
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.y2")
    private float y2;

    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.X")
    public final float getX() {
        return x;
    }

    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.X")
    public final void setX(float value) {
        // The read-only check comes first, so lc.l0k() is reached before the current value is
        // copied or the new one is passed on.
        if (isReadOnly()) {
            lc.l0k();
        }

        // The field is boxed into a one-element array so DOMObject.lI.lI receives the current
        // value alongside the new one and the name "X" and can replace the element. The field is
        // then read back from the array, so the stored value is whatever that call leaves there,
        // not necessarily the argument.
        Float[] x = new Float[]{this.x};
        DOMObject.lI.lI(this, x, Float.valueOf(value), "X");
        this.x = x[0];
    }

    @DOMNameAttribute(name = "x2")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.X2")
    public final float getX2() {
        return x2;
    }

    @DOMNameAttribute(name = "x2")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.X2")
    public final void setX2(float value) {
        // Same read-only check and array round trip as setX, with "X2" passed as the property
        // name.
        if (isReadOnly()) {
            lc.l0k();
        }

        Float[] x2 = new Float[]{this.x2};
        DOMObject.lI.lI(this, x2, Float.valueOf(value), "X2");
        this.x2 = x2[0];
    }

    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.Y")
    public final float getY() {
        return y;
    }

    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.Y")
    public final void setY(float value) {
        // Same pattern as setX, keyed "Y".
        if (isReadOnly()) {
            lc.l0k();
        }

        Float[] y = new Float[]{this.y};
        DOMObject.lI.lI(this, y, Float.valueOf(value), "Y");
        this.y = y[0];
    }

    @DOMNameAttribute(name = "y2")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.Y2")
    public final float getY2() {
        return y2;
    }

    @DOMNameAttribute(name = "y2")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.Y2")
    public final void setY2(float value) {
        // Same pattern as setX, keyed "Y2".
        if (isReadOnly()) {
            lc.l0k();
        }

        Float[] y2 = new Float[]{this.y2};
        DOMObject.lI.lI(this, y2, Float.valueOf(value), "Y2");
        this.y2 = y2[0];
    }

    @l1p
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.#ctor(float,float,float,float)")
    public SVGPathSegCurvetoCubicSmoothAbs(float x, float y, float x2, float y2) {
        super(16, "S");
        // Fields are assigned directly, so construction skips both the read-only check and the
        // DOMObject.lI.lI call that the setters make.
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    @l1p
    @l1j
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.Clone()")
    public Object deepClone() {
        // Only the four floats are copied. Any other superclass state comes from the constructor's
        // super call, not from this object. For example, x=10, y=20, x2=5, y2=15 is rebuilt as new
        // (10, 20, 5, 15).
        return new SVGPathSegCurvetoCubicSmoothAbs(this.x, this.y, this.x2, this.y2);
    }

    @Override
    @lh
    @l1p
    @l1j
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothAbs.ToCurvetoCubicSmoothAbs()")
    public SVGPathSegCurvetoCubicSmoothAbs toCurvetoCubicSmoothAbs() {
        // Returns this same instance with no copy, so setting coordinates on the result changes
        // this segment.
        return this;
    }
}
