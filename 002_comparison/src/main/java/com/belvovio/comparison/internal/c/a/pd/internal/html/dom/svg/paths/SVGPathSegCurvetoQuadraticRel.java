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
 * This interface represents a single relative quadratic Bezier curve segment data that is part of a {@link
 * SVGPathElement}.
 */
@DOMNameAttribute(name = "SVGPathSegCurvetoQuadraticRel")
@com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel")
public class SVGPathSegCurvetoQuadraticRel extends SVGPathSeg {
    /**
     * The relative X coordinate for the end point of this path segment.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.x")
    private float x;
    /**
     * The relative X coordinate for the 1st control point.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.x1")
    private float x1;
    /**
     * The relative Y coordinate for the end point of this path segment.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.y")
    private float y;
    /**
     * The relative Y coordinate for the 1st control point.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.y1")
    private float y1;
    
    /**
     * The relative X coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.X")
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
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.X")
    public final void setX(float value) {
        // Every setter in this class checks read-only before anything reaches the property setter.
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        
        // The one-element Float array lets the property setter hand back a value by reference. It
        // starts out holding the current value, so the field keeps its old value if the setter
        // leaves the slot alone.
        Float[] x_vWrap = {x};
        // The name passed is the capitalised property name "X", not the DOM name "x".
        DOMObject.propertySetter.setProperty(this, x_vWrap, value, "X");
        // Reading the slot back unboxes it, so the property setter must leave a non-null Float
        // there.
        x = x_vWrap[0];
    }
    
    /**
     * The relative X coordinate for the 1st control point.
     */
    @DOMNameAttribute(name = "x1")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.X1")
    public final float getX1() {
        return x1;
    }
    
    /**
     * The relative X coordinate for the 1st control point.
     */
    @DOMNameAttribute(name = "x1")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.X1")
    public final void setX1(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        
        Float[] x1_vWrap = {x1};
        DOMObject.propertySetter.setProperty(this, x1_vWrap, value, "X1");
        x1 = x1_vWrap[0];
    }
    
    /**
     * The relative Y coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.Y")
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
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.Y")
    public final void setY(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        
        Float[] y_vWrap = {y};
        DOMObject.propertySetter.setProperty(this, y_vWrap, value, "Y");
        y = y_vWrap[0];
    }
    
    /**
     * The relative Y coordinate for the 1st control point.
     */
    @DOMNameAttribute(name = "y1")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.Y1")
    public final float getY1() {
        return y1;
    }
    
    /**
     * The relative Y coordinate for the 1st control point.
     */
    @DOMNameAttribute(name = "y1")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.Y1")
    public final void setY1(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        
        Float[] y1_vWrap = {y1};
        DOMObject.propertySetter.setProperty(this, y1_vWrap, value, "Y1");
        y1 = y1_vWrap[0];
    }
    
    /**
     * Initializes a new instance of the {@link SVGPathSegCurvetoQuadraticRel} class.
     *
     * @param x The relative X coordinate for the end point of this path segment.
     * @param y The relative Y coordinate for the end point of this path segment.
     * @param x1 The relative X coordinate for the 1st control point.
     * @param y1 The relative Y coordinate for the 1st control point.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.#ctor(float,float,float,float)")
    public SVGPathSegCurvetoQuadraticRel(float x, float y, float x1, float y1) {
        // Lower-case 'q' is the path-data letter for a relative quadratic curve, and 9 is the type
        // code paired with it. Both must describe the same segment kind. The parameter order is
        // end point first, then control point. Path data writes them the other way round, as "q x1
        // y1 x y".
        super(9, "q");
        
        // Fields are assigned directly here, without the read-only check or the property setter.
        // All four values are offsets from the segment's start point. From (100, 100), x1 = 10, y1
        // = -20, x = 30, y = 0 give control point (110, 80) and end point (130, 100).
        this.x = x;
        this.y = y;
        this.x1 = x1;
        this.y1 = y1;
    }
    
    /**
     * Creates a copy of this segment.
     *
     * @return The new instance of the class.
     */
    @Override
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.Clone()")
    public Object deepClone() {
        // Arguments follow the constructor's (x, y, x1, y1) order. Swapping the pairs would
        // exchange the end and control points. Only float values are copied, so the copy shares no
        // state with this segment.
        return new SVGPathSegCurvetoQuadraticRel(x, y, x1, y1);
    }
    
    /**
     * Converts the {@link SVGPathSegCurvetoQuadraticRel} object to the {@link SVGPathSegCurvetoQuadraticRel}.
     *
     * @return {@link SVGPathSegCurvetoQuadraticRel} object.
     */
    @Override
    @SelfReturnAttribute
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticRel.ToCurvetoQuadraticRel()")
    public SVGPathSegCurvetoQuadraticRel toCurvetoQuadraticRel() {
        // This returns this same object, not a copy, so changes made through the result change
        // this segment.
        return this;
    }

}
