/*
 * Holds an SVGTransformList as an animated value through SVGAnimatedValue, which stores the base
 * list and the animation function from the constructor. The subclass overrides deepClone to
 * rebuild an SVGAnimatedTransformList from supplied arguments, and toString to delegate to
 * ObjectStringHelper. It declares no fields, so all state sits in the superclass.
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
 * The whole transform list is the animated unit, so the function takes and returns a complete
 * SVGTransformList.
 */
@DOMNameAttribute(name = "SVGAnimatedTransformList")
@JsonExclude @DOMObjectAttribute @ApiMarker
@DocReferenceAttribute(isRoot = true, origin = "origin", originId = "", parentId = "", target = "", targetId = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedTransformList")
public class SVGAnimatedTransformList extends SVGAnimatedValue<SVGTransformList> {

    /**
     * Forwards both arguments to SVGAnimatedValue unchanged. This constructor adds no validation
     * and no copy.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference= "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedTransformList.#ctor(SVGTransformList,Func<SVGTransformList, SVGTransformList>)")
    public SVGAnimatedTransformList(SVGTransformList baseValue, AnimationFunction<SVGTransformList, SVGTransformList> animation) {
        super(baseValue, animation);
    }

    /**
     * Creates the copy as this concrete type, using only the arguments and never this instance's
     * fields. Passing the same list object makes the original and the copy share it, so later
     * changes to that list affect both.
     */
    @Override
    @NodeProperty
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedTransformList.Clone(SVGTransformList,Func<SVGTransformList, SVGTransformList>)")
    public Object deepClone(SVGTransformList baseValue, AnimationFunction<SVGTransformList, SVGTransformList> animation) {
        return new SVGAnimatedTransformList(baseValue, animation);
    }

    /**
     * The fully qualified name from getName, together with this instance, is handed to
     * ObjectStringHelper to form the result.
     */
    @Override
    @JsonExclude @NodeProperty @ApiMarker @DocReferenceAttribute(isRoot = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", originId = "", parentId = "", target = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedTransformList.ToString", targetId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedTransformList.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedTransformList.ToString()")
    public java.lang.String toString() {
        return ObjectStringHelper.objectToString(SVGAnimatedTransformList.class.getName(), this);
    }
}
