/*
 * Wraps an SVGLength as an animated value by fixing the type parameter of SVGAnimatedValue, which
 * receives the base length and the animation function. The subclass keeps no fields of its own.
 * deepClone builds a fresh instance from its arguments, and toString passes this instance to
 * ObjectStringHelper.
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
 * SVGLength is the type of the base value and also the input and output type of the animation
 * function.
 */
@DOMNameAttribute(name = "SVGAnimatedLength")
@JsonExclude @DOMObjectAttribute @ApiMarker
@DocReferenceAttribute(isRoot = true, origin = "origin", originId = "", parentId = "", target = "", targetId = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLength")
public class SVGAnimatedLength extends SVGAnimatedValue<SVGLength> {

    /**
     * Passes both arguments straight to the superclass, so this constructor itself neither checks
     * nor copies them.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference= "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLength.#ctor(SVGLength,Func<SVGLength, SVGLength>)")
    public SVGAnimatedLength(SVGLength baseValue, AnimationFunction<SVGLength, SVGLength> animation) {
        super(baseValue, animation);
    }

    /**
     * Overrides the inherited deepClone so that a copy comes back as an SVGAnimatedLength rather
     * than the base type. The result depends only on the two arguments, never on this instance,
     * and it is typed Object, so callers must cast it.
     */
    @Override
    @NodeProperty
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLength.Clone(SVGLength,Func<SVGLength, SVGLength>)")
    public Object deepClone(SVGLength baseValue, AnimationFunction<SVGLength, SVGLength> animation) {
        return new SVGAnimatedLength(baseValue, animation);
    }

    /**
     * The text comes from ObjectStringHelper, given the fully qualified name that getName returns
     * and the instance itself.
     */
    @Override
    @JsonExclude @NodeProperty @ApiMarker @DocReferenceAttribute(isRoot = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", originId = "", parentId = "", target = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLength.ToString", targetId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLength.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLength.ToString()")
    public java.lang.String toString() {
        return ObjectStringHelper.objectToString(SVGAnimatedLength.class.getName(), this);
    }
}
