/*
 * Specializes SVGAnimatedValue for SVGRect, so the superclass keeps the base rectangle and the
 * animation function. deepClone rebuilds an SVGAnimatedRect from the arguments it receives, and
 * toString hands the object to ObjectStringHelper. No state lives in this subclass.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AnimationFunction;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.JsonExclude;

/**
 * SVGRect is both the stored base type and the animation function's input and output type.
 */
@DOMNameAttribute(name = "SVGAnimatedRect")
@JsonExclude @DOMObjectAttribute @ApiMarker
@DocReferenceAttribute(isRoot = true, origin = "origin", originId = "", parentId = "", target = "", targetId = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedRect")
public class SVGAnimatedRect extends SVGAnimatedValue<SVGRect> {

    /**
     * Simply forwards the rectangle and the function to the superclass. This constructor performs
     * no null check and makes no defensive copy.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference= "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedRect.#ctor(SVGRect,Func<SVGRect, SVGRect>)")
    public SVGAnimatedRect(SVGRect baseValue, AnimationFunction<SVGRect, SVGRect> animation) {
        super(baseValue, animation);
    }

    /**
     * Produces a copy of the concrete type from the given arguments only. When the same SVGRect
     * object is passed in, the copy refers to that same rectangle.
     */
    @Override
    @NodeProperty
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedRect.Clone(SVGRect,Func<SVGRect, SVGRect>)")
    public Object deepClone(SVGRect baseValue, AnimationFunction<SVGRect, SVGRect> animation) {
        return new SVGAnimatedRect(baseValue, animation);
    }

    /**
     * The class name from getName, not the simple name, is what ObjectStringHelper receives along
     * with this instance.
     */
    @Override
    @JsonExclude @NodeProperty @ApiMarker @DocReferenceAttribute(isRoot = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", originId = "", parentId = "", target = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedRect.ToString", targetId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedRect.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedRect.ToString()")
    public java.lang.String toString() {
        return ObjectStringHelper.objectToString(SVGAnimatedRect.class.getName(), this);
    }
}
