/*
 * Pairs an SVGAngle base value with an Animation from SVGAngle to SVGAngle and passes both to the
 * generic SVGAnimatedValue parent. This class declares no fields, so all state, and the way the
 * animation is applied, live in that parent. Its three members only construct, re-create and
 * describe the wrapper. deepClone does not read this instance at all, so a caller that wants an
 * independent copy must supply an already cloned base value and the animation to pair with it.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ScriptMember;
import com.belvovio.comparison.internal.c.a.pd.internal.support.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.support.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.support.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.support.Animation;
import com.belvovio.comparison.internal.c.a.pd.internal.support.DocReferenceAttribute;

/**
 * Interface SVGAnimatedAngle.
 */
@DOMNameAttribute(name = "SVGAnimatedAngle")
@ScriptMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(docRef = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedAngle", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
public class SVGAnimatedAngle extends SVGAnimatedValue<SVGAngle> {

    /**
     * Creates an instance of the class.
     *
     * @param baseValue The base value.
     * @param animVal   The animation applied to the base value.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedAngle.#ctor(SVGAngle,Func<SVGAngle, SVGAngle>)")
    public SVGAnimatedAngle(SVGAngle baseValue, Animation<SVGAngle, SVGAngle> animVal) {
        // No copy of the SVGAngle is made here; the parent receives the same reference the caller
        // holds, and the same animation object.
        super(baseValue, animVal);
    }

    /**
     * Creates an instance of the class.
     *
     * @return the object.
     */
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedAngle.Clone(SVGAngle,Func<SVGAngle, SVGAngle>)")
    @Override
    public Object deepClone(SVGAngle baseValue, Animation<SVGAngle, SVGAngle> animVal) {
        // Builds the result purely from the two arguments. This instance's own base value and
        // animation are never consulted, so what ends up shared or copied depends entirely on what
        // the caller passes in.
        return new SVGAnimatedAngle(baseValue, animVal);
    }

    /**
     * Returns a string representation of the object.
     *
     * @return String that represents the object.
     */
    @ScriptMember
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(
            docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedAngle.ToString()",
            overloadRef = "",
            nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedAngle.ToString",
            typeRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedAngle.ToString",
            mapped = true,
            note = "",
            source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams")
    @Override
    public String toString() {
        // Delegates the text to ObjectStringHelper, passing the fully qualified class name from
        // getName (not the simple name) together with this instance.
        return ObjectStringHelper.format(SVGAnimatedAngle.class.getName(), this);
    }
}
