/*
 * Holds one smooth cubic Bézier segment of an SVG path in relative coordinates: the end point (x,
 * y) and the second control point (x2, y2), with the lowercase "s" command letter handed to the
 * superclass. Getters return the stored floats unchanged; nothing here adds the current point.
 * Each setter checks isReadOnly(), then routes the old and new value through DOMObject.lI.lI in a
 * one-element array and keeps what the array holds afterwards. deepClone copies the four offsets
 * into a new segment, and toCurvetoCubicSmoothRel returns this same object.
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

@DOMNameAttribute(name = "SVGPathSegCurvetoCubicSmoothRel")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel")
public class SVGPathSegCurvetoCubicSmoothRel extends SVGPathSeg {
    /**
     * End-point x as an offset from the current point. In SVG, if the current point is (100, 50)
     * and x=10, y=-5, the segment ends at (110, 45).
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.x")
    private float x;
    /**
     * Second control point x, also an offset from the current point rather than from the end
     * point.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.x2")
    private float x2;
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.y")
    private float y;
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.y2")
    private float y2;

    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.X")
    public final float getX() {
        return x;
    }

    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.X")
    public final void setX(float value) {
        // The read-only check runs before the current value is boxed or the new one passed on.
        if (isReadOnly()) {
            lc.l0k();
        }

        // Boxing the field in a one-element array lets DOMObject.lI.lI see the old value with the
        // new one and the name "X" and replace the element. The field is then set from the array,
        // so it keeps whatever that call leaves, not necessarily the argument.
        Float[] x = new Float[]{this.x};
        DOMObject.lI.lI(this, x, Float.valueOf(value), "X");
        this.x = x[0];
    }

    @DOMNameAttribute(name = "x2")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.X2")
    public final float getX2() {
        return x2;
    }

    @DOMNameAttribute(name = "x2")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.X2")
    public final void setX2(float value) {
        // Same read-only check and array round trip as setX, with "X2" as the name.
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
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Y")
    public final float getY() {
        return y;
    }

    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Y")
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
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Y2")
    public final float getY2() {
        return y2;
    }

    @DOMNameAttribute(name = "y2")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Y2")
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
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.#ctor(float,float,float,float)")
    public SVGPathSegCurvetoCubicSmoothRel(float x, float y, float x2, float y2) {
        super(17, "s");
        // Direct field writes, so construction bypasses the read-only check and DOMObject.lI.lI.
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    @l1p
    @l1j
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Clone()")
    public Object deepClone() {
        // Only the four offsets are carried over, in constructor order. Any other superclass state
        // comes from the super call, not from this segment. For example, x=3, y=4, x2=1, y2=2
        // becomes new (3, 4, 1, 2).
        return new SVGPathSegCurvetoCubicSmoothRel(this.x, this.y, this.x2, this.y2);
    }

    @Override
    @lh
    @l1p
    @l1j
    @l7u(lf = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.ToCurvetoCubicSmoothRel()")
    public SVGPathSegCurvetoCubicSmoothRel toCurvetoCubicSmoothRel() {
        // Gives back this instance itself, so edits through the result change this segment.
        return this;
    }
}
