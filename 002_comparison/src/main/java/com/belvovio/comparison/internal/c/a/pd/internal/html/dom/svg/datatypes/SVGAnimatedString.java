/*
 * Treats a string as an animated value by fixing the type parameter of SVGAnimatedValue to String.
 * The superclass holds the base string and the animation function. deepClone returns a new
 * SVGAnimatedString built from its arguments, and toString uses ObjectStringHelper, so the
 * subclass itself stores nothing.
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
 * The animation function maps a base string to an animated string of the same type.
 */
@DOMNameAttribute(name = "SVGAnimatedString")
@JsonExclude @DOMObjectAttribute @ApiMarker
@DocReferenceAttribute(isRoot = true, origin = "origin", originId = "", parentId = "", target = "", targetId = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedString")
public class SVGAnimatedString extends SVGAnimatedValue<String> {

    /**
     * Both arguments reach the superclass untouched. Any handling of a null or empty string is
     * left to SVGAnimatedValue.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference= "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedString.#ctor(string,Func<string, string>)")
    public SVGAnimatedString(String baseValue, AnimationFunction<String, String> animation) {
        super(baseValue, animation);
    }

    /**
     * Because Java strings are immutable, reusing the same baseValue in the copy cannot let one
     * instance alter the other's string. The result depends only on the arguments.
     */
    @Override
    @NodeProperty
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedString.Clone(string,Func<string, string>)")
    public Object deepClone(String baseValue, AnimationFunction<String, String> animation) {
        return new SVGAnimatedString(baseValue, animation);
    }

    /**
     * ObjectStringHelper builds the returned text from the fully qualified class name and this
     * object.
     */
    @Override
    @JsonExclude @NodeProperty @ApiMarker @DocReferenceAttribute(isRoot = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", originId = "", parentId = "", target = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedString.ToString", targetId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedString.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedString.ToString()")
    public java.lang.String toString() {
        return ObjectStringHelper.objectToString(SVGAnimatedString.class.getName(), this);
    }
}
