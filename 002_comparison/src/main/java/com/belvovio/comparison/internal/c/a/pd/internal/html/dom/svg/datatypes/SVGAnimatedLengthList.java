/*
 * Holds an SVGLengthList as an animated value: SVGAnimatedValue stores the base list and the
 * animation function handed to the constructor. This subclass fixes the element type, supplies a
 * same-type copy through deepClone and a string form through ObjectStringHelper. It keeps no state
 * of its own.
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
 * The type argument SVGLengthList is the whole list, so the animation function maps one complete
 * list to another rather than working on single lengths.
 */
@DOMNameAttribute(name = "SVGAnimatedLengthList")
@JsonExclude @DOMObjectAttribute @ApiMarker
@DocReferenceAttribute(isRoot = true, origin = "origin", originId = "", parentId = "", target = "", targetId = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLengthList")
public class SVGAnimatedLengthList extends SVGAnimatedValue<SVGLengthList> {

    /**
     * Both arguments go to the superclass unchanged. No null check or copy of the list happens at
     * this level.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference= "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLengthList.#ctor(SVGLengthList,Func<SVGLengthList, SVGLengthList>)")
    public SVGAnimatedLengthList(SVGLengthList baseValue, AnimationFunction<SVGLengthList, SVGLengthList> animation) {
        super(baseValue, animation);
    }

    /**
     * Builds a new SVGAnimatedLengthList from the given list and function, ignoring the fields of
     * the current object. If the caller passes the same list object, the original and the copy
     * share it.
     */
    @Override
    @NodeProperty
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLengthList.Clone(SVGLengthList,Func<SVGLengthList, SVGLengthList>)")
    public Object deepClone(SVGLengthList baseValue, AnimationFunction<SVGLengthList, SVGLengthList> animation) {
        return new SVGAnimatedLengthList(baseValue, animation);
    }

    /**
     * Formats the object through ObjectStringHelper, keyed by the fully qualified class name from
     * getName, for example one ending in datatypes.SVGAnimatedLengthList.
     */
    @Override
    @JsonExclude @NodeProperty @ApiMarker @DocReferenceAttribute(isRoot = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", originId = "", parentId = "", target = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLengthList.ToString", targetId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLengthList.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedLengthList.ToString()")
    public java.lang.String toString() {
        return ObjectStringHelper.objectToString(SVGAnimatedLengthList.class.getName(), this);
    }
}
