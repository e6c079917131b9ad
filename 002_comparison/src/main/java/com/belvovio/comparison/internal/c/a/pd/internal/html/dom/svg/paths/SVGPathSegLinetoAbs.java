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
 * This interface represents a single absolute line segment data that is part of a {@link SVGPathElement}.
 */
@DOMNameAttribute(name = "SVGPathSegLinetoAbs")
@com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs")
public class SVGPathSegLinetoAbs extends SVGPathSeg {
    /**
     * The absolute X coordinate for the end point of this path segment.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.x")
    private float x;
    /**
     * The absolute Y coordinate for the end point of this path segment.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.y")
    private float y;
    
    /**
     * The absolute X coordinate for the end point of this path segment.
     */
    @DOMNameAttribute(name = "x")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.X")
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
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.X")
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
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.Y")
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
    @DocReferenceAttribute(ported = true, origin = "origin", remarks = "", example = "", seeAlso = "", summary = "", reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.Y")
    public final void setY(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        
        Float[] y_vWrap = {y};
        DOMObject.propertySetter.setProperty(this, y_vWrap, value, "Y");
        y = y_vWrap[0];
    }
    
    /**
     * Initializes a new instance of the {@link SVGPathSegLinetoAbs} class.
     *
     * @param x The absolute X coordinate for the end point of this path segment.
     * @param y The absolute Y coordinate for the end point of this path segment.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.#ctor(float,float)")
    public SVGPathSegLinetoAbs(float x, float y) {
        // Upper-case 'L' is the path-data letter for an absolute straight line, and 4 is the type
        // code paired with it.
        super(4, "L");
        
        // The coordinates are used as given, whatever the current point is. x = 40 and y = 25
        // always end the line at (40, 25).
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
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.Clone()")
    public Object deepClone() {
        // Only the two floats are copied, so the new segment shares no state with this one.
        return new SVGPathSegLinetoAbs(x, y);
    }
    
    /**
     * Converts the {@link SVGPathSegLinetoAbs} object to the {@link SVGPathSegLinetoAbs}.
     *
     * @return {@link SVGPathSegLinetoAbs} object.
     */
    @Override
    @SelfReturnAttribute
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegLinetoAbs.ToLinetoAbs()")
    public SVGPathSegLinetoAbs toLinetoAbs() {
        // This returns this same object, not a copy, so edits through the result change this
        // segment.
        return this;
    }

}
