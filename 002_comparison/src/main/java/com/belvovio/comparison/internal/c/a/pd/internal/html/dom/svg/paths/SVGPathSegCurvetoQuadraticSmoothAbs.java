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
 * This interface represents a single absolute smooth quadratic Bezier curve segment data that is part of a {@link
 * SVGPathElement}.
 */
@DOMNameAttribute(name = "SVGPathSegCurvetoQuadraticSmoothAbs")
@com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs")
public class SVGPathSegCurvetoQuadraticSmoothAbs extends SVGPathSeg {
    /**
     * The absolute X coordinate for the end point of this path segment.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.x")
    private float x;
    /**
     * The absolute Y coordinate for the end point of this path segment.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.y")
    private float y;
    
    /**
     * The absolute X coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.X")
    public final float getX() {
        return x;
    }
    
    /**
     * The absolute X coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.X")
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
     * The absolute Y coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.Y")
    public final float getY() {
        return y;
    }
    
    /**
     * The absolute Y coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "y")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.Y")
    public final void setY(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        
        Float[] y_vWrap = {y};
        DOMObject.propertySetter.setProperty(this, y_vWrap, value, "Y");
        y = y_vWrap[0];
    }
    
    /**
     * Initializes a new instance of the {@link SVGPathSegCurvetoQuadraticSmoothAbs} class.
     *
     * @param x The absolute X coordinate for the end point of this path segment.
     * @param y The absolute Y coordinate for the end point of this path segment.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.#ctor(float,float)")
    public SVGPathSegCurvetoQuadraticSmoothAbs(float x, float y) {
        // Upper-case 'T' is the path-data letter for an absolute smooth quadratic curve, and 18 is
        // the type code paired with it.
        super(18, "T");
        
        // Only the end point is stored. The control point of a smooth quadratic curve is the
        // reflection of the previous segment's control point about the current point. For example,
        // previous control (10, 20) and current point (30, 30) give control (50, 40). x and y are
        // used as given, not added to the current point.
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
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.Clone()")
    public Object deepClone() {
        // Only the two floats are copied, so the new segment shares no state with this one.
        return new SVGPathSegCurvetoQuadraticSmoothAbs(x, y);
    }
    
    /**
     * Converts the {@link SVGPathSegCurvetoQuadraticSmoothAbs} object to the {@link SVGPathSegCurvetoQuadraticSmoothAbs}.
     *
     * @return {@link SVGPathSegCurvetoQuadraticSmoothAbs} object.
     */
    @Override
    @SelfReturnAttribute
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoQuadraticSmoothAbs.ToCurvetoQuadraticSmoothAbs()")
    public SVGPathSegCurvetoQuadraticSmoothAbs toCurvetoQuadraticSmoothAbs() {
        // This returns this same object, not a copy, so edits through the result change this
        // segment.
        return this;
    }

}
