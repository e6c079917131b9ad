/*
 * Holds one absolute cubic Bézier path segment as six float coordinates and exposes each one
 * through a getter and a setter. Every setter follows the same three steps: reject the write if
 * the segment is read-only, pass the old and new value to DOMObject.PropertyChangeHelper through a
 * one-element array, then store whatever that array holds afterwards. The constructor tells
 * SVGPathSeg the segment's type code and command letter and fills all six fields directly.
 * deepClone copies the six values into a new segment, and toCurvetoCubicAbs is the identity
 * conversion for this type.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.hints.SelfReturnAttribute;

/**
 * Class corresponding to path segments of type PATHSEG_CURVETO_CUBIC_ABS.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
@DOMNameAttribute(name = "SVGPathSegCurvetoCubicAbs")
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(
    visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs"
)
public class SVGPathSegCurvetoCubicAbs extends SVGPathSeg {
    /**
     * The six coordinates are plain floats declared in a different order from the constructor's
     * parameters. Each one is read by its getter, written by its setter, and copied by deepClone,
     * so adding a field means touching all three places.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.x")
    private float x;

    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.x1")
    private float x1;
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.x2")
    private float x2;
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.y")
    private float y;
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.y1")
    private float y1;
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.y2")
    private float y2;

    /**
     * Getters return the stored field with no read-only check, so a read-only segment can still be
     * read.
     */
    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.X")
    public final float getX() {
        return x;
    }

    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.X")
    public final void setX(float x) {
        // The read-only test runs before the old value is boxed, so for a read-only segment
        // DOMExceptions.throwReadOnly is reached before PropertyChangeHelper is given anything.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnly();
        }
        // The current value is boxed into a one-element Float array so that
        // PropertyChangeHelper.setValue can write a result back through it; a float parameter
        // cannot be changed by the callee.
        Float[] args = {this.x};
        DOMObject.PropertyChangeHelper.setValue(this, args, x, "X");
        // The field takes what the helper left in slot 0, not the argument itself, and unboxing
        // means that slot must hold a non-null Float. For example, with x at 5 and a call to
        // setX(8), x becomes 8 only if the helper stored 8 there.
        this.x = args[0];
    }

    @DOMNameAttribute(name = "x1")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.X1")
    public final float getX1() {
        return x1;
    }

    @DOMNameAttribute(name = "x1")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.X1")
    public final void setX1(float x1) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnly();
        }
        Float[] args = {this.x1};
        // Same pattern as setX. The name handed to the helper is the capitalised "X1", not the
        // lowercase "x1" on the DOM annotation, and each setter passes its own capitalised name.
        DOMObject.PropertyChangeHelper.setValue(this, args, x1, "X1");
        this.x1 = args[0];
    }

    @DOMNameAttribute(name = "x2")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.X2")
    public final float getX2() {
        return x2;
    }

    @DOMNameAttribute(name = "x2")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.X2")
    public final void setX2(float x2) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnly();
        }
        Float[] args = {this.x2};
        DOMObject.PropertyChangeHelper.setValue(this, args, x2, "X2");
        this.x2 = args[0];
    }

    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.Y")
    public final float getY() {
        return y;
    }

    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.Y")
    public final void setY(float y) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnly();
        }
        Float[] args = {this.y};
        // The "Y" passed here must stay paired with the y field. Copying a setter and forgetting
        // to change the name string would report the change under the wrong property.
        DOMObject.PropertyChangeHelper.setValue(this, args, y, "Y");
        this.y = args[0];
    }

    @DOMNameAttribute(name = "y1")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.Y1")
    public final float getY1() {
        return y1;
    }

    @DOMNameAttribute(name = "y1")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.Y1")
    public final void setY1(float y1) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnly();
        }
        Float[] args = {this.y1};
        DOMObject.PropertyChangeHelper.setValue(this, args, y1, "Y1");
        this.y1 = args[0];
    }

    @DOMNameAttribute(name = "y2")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.Y2")
    public final float getY2() {
        return y2;
    }

    @DOMNameAttribute(name = "y2")
    @com.belvovio.comparison.internal.c.a.pd.internal.exports.DomMemberMarker
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(visible = true, mode = "origin", alias = "", base = "", details = "", usage = "", docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.Y2")
    public final void setY2(float y2) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnly();
        }
        Float[] args = {this.y2};
        DOMObject.PropertyChangeHelper.setValue(this, args, y2, "Y2");
        this.y2 = args[0];
    }

    @ConstructorAttribute

    @DocReferenceAttribute(
        docId = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.#ctor(float,float,float,float,float,float)"
    )
    public SVGPathSegCurvetoCubicAbs(float x, float y, float x1, float y1, float x2, float y2) {
        // Type code 6 and letter "C" go to SVGPathSeg. In the SVG DOM these are the
        // PATHSEG_CURVETO_CUBIC_ABS constant and the uppercase, absolute cubic command.
        super(6, "C");
        // Parameters arrive as x, y, x1, y1, x2, y2, while SVG path data writes them as x1 y1 x2
        // y2 x y. So new SVGPathSegCurvetoCubicAbs(100, 200, 10, 20, 50, 60) matches "C 10 20 50
        // 60 100 200". The values are stored as given, bypassing the read-only check and the
        // helper that the setters use.
        this.x = x;
        this.y = y;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    @ConstructorAttribute
    @NodeProperty

    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.Clone()")
    public Object deepClone() {
        // Builds a new segment from the current six values in the constructor's order; swapping
        // arguments here would silently transpose coordinates in the copy. Any other state the
        // copy has comes from SVGPathSeg's constructor, not from this instance. The return type is
        // Object, so callers must cast.
        return new SVGPathSegCurvetoCubicAbs(x, y, x1, y1, x2, y2);
    }

    @Override
    @SelfReturnAttribute
    @ConstructorAttribute
    @NodeProperty

    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicAbs.ToCurvetoCubicAbs()")
    public SVGPathSegCurvetoCubicAbs toCurvetoCubicAbs() {
        // The segment is already in this form, so the same instance comes back rather than a copy,
        // and edits made through the result change this segment.
        return this;
    }
}
