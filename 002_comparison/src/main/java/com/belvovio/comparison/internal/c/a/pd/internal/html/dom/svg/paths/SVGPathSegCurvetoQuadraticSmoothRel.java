package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l50h.SelfReturnAttribute;

/**
 * This interface represents a single relative smooth quadratic Bezier curve segment data that is part of a {@link
 * SVGPathElement}.
 */
@DOMNameAttribute(name = "SVGPathSegCurvetoQuadraticSmoothRel")
@com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel")
public class SVGPathSegCurvetoQuadraticSmoothRel extends SVGPathSeg {
    /**
     * The relative X coordinate for the end point of this path segment.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.x")
    private float x;
    /**
     * The relative Y coordinate for the end point of this path segment.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.y")
    private float y;
    
    /**
     * The relative X coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.X")
    public final float getX() {
        return x;
    }
    
    /**
     * The relative X coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.X")
    public final void setX(float value) {
        // Read-only is checked before the property setter is reached.
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        
        // The one-element Float array lets the property setter hand back a value by reference. It
        // holds the current value, so the field is unchanged if the setter leaves the slot alone.
        Float[] x_vWrap = {x};
        DOMObject.propertySetter.setProperty(this, x_vWrap, value, "X");
        // Reading the slot back unboxes it, so the slot must hold a non-null Float.
        x = x_vWrap[0];
    }
    
    /**
     * The relative Y coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.Y")
    public final float getY() {
        return y;
    }
    
    /**
     * The relative Y coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.Y")
    public final void setY(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        
        Float[] y_vWrap = {y};
        DOMObject.propertySetter.setProperty(this, y_vWrap, value, "Y");
        y = y_vWrap[0];
    }
    
    /**
     * Initializes a new instance of the {@link SVGPathSegCurvetoQuadraticSmoothRel} class.
     *
     * @param x The relative X coordinate for the end point of this path segment.
     * @param y The relative Y coordinate for the end point of this path segment.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.#ctor(float,float)")
    public SVGPathSegCurvetoQuadraticSmoothRel(float x, float y) {
        // Lower-case 't' is the path-data letter for a relative smooth quadratic curve, and 19 is
        // the type code paired with it.
        super(19, "t");
        
        // Only the end point is stored, as an offset from the current point. From (100, 50), x =
        // 10 and y = -5 end the curve at (110, 45). The control point is the previous control
        // point reflected about the current point.
        this.x = x;
        this.y = y;
    }
    
    /**
     * Creates a copy of this segment.
     *
     * @return The new instance of the class.
     */
    @Override
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.Clone()")
    public Object deepClone() {
        // Only the two floats are copied, so the new segment shares no state with this one.
        return new SVGPathSegCurvetoQuadraticSmoothRel(x, y);
    }
    
    /**
     * Converts the {@link SVGPathSegCurvetoQuadraticSmoothRel} object to the {@link SVGPathSegCurvetoQuadraticSmoothRel}.
     *
     * @return {@link SVGPathSegCurvetoQuadraticSmoothRel} object.
     */
    @Override
    @SelfReturnAttribute
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothRel.ToCurvetoQuadraticSmoothRel()")
    public SVGPathSegCurvetoQuadraticSmoothRel toCurvetoQuadraticSmoothRel() {
        // This returns this same object, not a copy, so edits through the result change this
        // segment.
        return this;
    }

}
