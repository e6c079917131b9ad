/*
 * Binds SVGAnimatedValue to Float for animated plain numbers. The constructor takes a primitive
 * float that is boxed on its way to the superclass. deepClone takes a boxed Float and unboxes it
 * again to reach that constructor. toString formats the instance through ObjectStringHelper.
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
 * Float is the boxed type, because a generic parameter cannot be the primitive float.
 */
@DOMNameAttribute(name = "SVGAnimatedNumber")
@JsonExclude @DOMObjectAttribute @ApiMarker
@DocReferenceAttribute(isRoot = true, origin = "origin", originId = "", parentId = "", target = "", targetId = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumber")
public class SVGAnimatedNumber extends SVGAnimatedValue<Float> {

    /**
     * The primitive float argument is autoboxed to Float when handed to the superclass, so a base
     * value can never be null here.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference= "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumber.#ctor(float,Func<float, float>)")
    public SVGAnimatedNumber(float baseValue, AnimationFunction<Float, Float> animation) {
        super(baseValue, animation);
    }

    /**
     * Unboxes baseValue to call the float constructor, so passing a null Float throws
     * NullPointerException. For example, 2.5f round-trips unchanged into the new instance. The
     * current instance's fields are not read.
     */
    @Override
    @NodeProperty
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumber.Clone(float,Func<float, float>)")
    public Object deepClone(Float baseValue, AnimationFunction<Float, Float> animation) {
        return new SVGAnimatedNumber(baseValue, animation);
    }

    /**
     * Same formatting path as the other animated types: the fully qualified class name and this
     * instance go to ObjectStringHelper.
     */
    @Override
    @JsonExclude @NodeProperty @ApiMarker @DocReferenceAttribute(isRoot = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", originId = "", parentId = "", target = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumber.ToString", targetId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumber.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumber.ToString()")
    public java.lang.String toString() {
        return ObjectStringHelper.objectToString(SVGAnimatedNumber.class.getName(), this);
    }
}
