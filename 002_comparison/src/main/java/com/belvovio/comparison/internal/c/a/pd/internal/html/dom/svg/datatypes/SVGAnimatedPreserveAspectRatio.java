/*
 * Carries an SVGPreserveAspectRatio as an animated value by fixing the type parameter of
 * SVGAnimatedValue. The superclass holds the base setting and the animation function passed to the
 * constructor. This class adds a deepClone that rebuilds the same subclass from given arguments,
 * and a toString routed through ObjectStringHelper. There are no fields here, so the subclass and
 * its superclass share all of the instance's state.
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
 * The animation function for this type takes one SVGPreserveAspectRatio and returns another of the
 * same type.
 */
@DOMNameAttribute(name = "SVGAnimatedPreserveAspectRatio")
@JsonExclude @DOMObjectAttribute @ApiMarker
@DocReferenceAttribute(isRoot = true, origin = "origin", originId = "", parentId = "", target = "", targetId = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPreserveAspectRatio")
public class SVGAnimatedPreserveAspectRatio extends SVGAnimatedValue<SVGPreserveAspectRatio> {

    /**
     * Delegates directly to the superclass constructor. Neither argument is validated or copied at
     * this level.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference= "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPreserveAspectRatio.#ctor(SVGPreserveAspectRatio,Func<SVGPreserveAspectRatio, SVGPreserveAspectRatio>)")
    public SVGAnimatedPreserveAspectRatio(SVGPreserveAspectRatio baseValue, AnimationFunction<SVGPreserveAspectRatio, SVGPreserveAspectRatio> animation) {
        super(baseValue, animation);
    }

    /**
     * Returns a new SVGAnimatedPreserveAspectRatio made from the supplied base value and function,
     * independent of this instance's current values. The declared return type is Object, so a
     * caller needing the concrete type must cast.
     */
    @Override
    @NodeProperty
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPreserveAspectRatio.Clone(SVGPreserveAspectRatio,Func<SVGPreserveAspectRatio, SVGPreserveAspectRatio>)")
    public Object deepClone(SVGPreserveAspectRatio baseValue, AnimationFunction<SVGPreserveAspectRatio, SVGPreserveAspectRatio> animation) {
        return new SVGAnimatedPreserveAspectRatio(baseValue, animation);
    }

    /**
     * Passes the fully qualified class name from getName, plus this instance, to
     * ObjectStringHelper, which decides the text.
     */
    @Override
    @JsonExclude @NodeProperty @ApiMarker @DocReferenceAttribute(isRoot = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", originId = "", parentId = "", target = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPreserveAspectRatio.ToString", targetId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPreserveAspectRatio.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedPreserveAspectRatio.ToString()")
    public java.lang.String toString() {
        return ObjectStringHelper.objectToString(SVGAnimatedPreserveAspectRatio.class.getName(), this);
    }
}
