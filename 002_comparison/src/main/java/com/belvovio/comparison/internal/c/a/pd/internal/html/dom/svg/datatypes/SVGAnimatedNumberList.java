/*
 * Represents an animated SVGNumberList by specializing SVGAnimatedValue, which keeps the base list
 * and the animation function. The subclass stores nothing itself. Its deepClone override yields an
 * SVGAnimatedNumberList built only from the arguments, and toString defers to ObjectStringHelper
 * with the class name.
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
 * The list as a whole is the animated value, so the function receives and returns an entire
 * SVGNumberList.
 */
@DOMNameAttribute(name = "SVGAnimatedNumberList")
@JsonExclude @DOMObjectAttribute @ApiMarker
@DocReferenceAttribute(isRoot = true, origin = "origin", originId = "", parentId = "", target = "", targetId = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumberList")
public class SVGAnimatedNumberList extends SVGAnimatedValue<SVGNumberList> {

    /**
     * Forwards both arguments to SVGAnimatedValue without inspecting them. Whatever the superclass
     * does with null applies unchanged.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference= "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumberList.#ctor(SVGNumberList,Func<SVGNumberList, SVGNumberList>)")
    public SVGAnimatedNumberList(SVGNumberList baseValue, AnimationFunction<SVGNumberList, SVGNumberList> animation) {
        super(baseValue, animation);
    }

    /**
     * The override keeps copies of this type instead of the generic base type. The new object
     * takes exactly the list and function passed in, so sharing or duplicating the list is the
     * caller's decision.
     */
    @Override
    @NodeProperty
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumberList.Clone(SVGNumberList,Func<SVGNumberList, SVGNumberList>)")
    public Object deepClone(SVGNumberList baseValue, AnimationFunction<SVGNumberList, SVGNumberList> animation) {
        return new SVGAnimatedNumberList(baseValue, animation);
    }

    /**
     * The string is produced by ObjectStringHelper from the fully qualified class name and this
     * object. No field is read here directly.
     */
    @Override
    @JsonExclude @NodeProperty @ApiMarker @DocReferenceAttribute(isRoot = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", originId = "", parentId = "", target = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumberList.ToString", targetId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumberList.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedNumberList.ToString()")
    public java.lang.String toString() {
        return ObjectStringHelper.objectToString(SVGAnimatedNumberList.class.getName(), this);
    }
}
