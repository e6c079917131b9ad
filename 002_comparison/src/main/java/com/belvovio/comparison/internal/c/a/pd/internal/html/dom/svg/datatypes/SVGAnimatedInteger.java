/*
 * Pairs a 64-bit long base value with an Animation from Long to Long, even though the class is
 * named for integers, and passes both to the generic SVGAnimatedValue parent. No fields are
 * declared here, so the parent holds the state and applies the animation. The constructor takes a
 * primitive long that is boxed to Long. deepClone creates a new wrapper only from the values it is
 * given, and toString goes through ObjectStringHelper.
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
 * Interface SVGAnimatedInteger.
 */
@DOMNameAttribute(name = "SVGAnimatedInteger")
@ScriptMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(docRef = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedInteger", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
public class SVGAnimatedInteger extends SVGAnimatedValue<Long> {

    /**
     * Creates an instance of the class.
     *
     * @param baseValue The base value.
     * @param animVal   The animation applied to the base value.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedInteger.#ctor(long,Func<long, long>)")
    public SVGAnimatedInteger(long baseValue, Animation<Long, Long> animVal) {
        // The primitive long is autoboxed to Long, so this path never passes a null base value to
        // the parent.
        super(baseValue, animVal);
    }

    /**
     * Creates an instance of the class.
     *
     * @return the object.
     */
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedInteger.Clone(long,Func<long, long>)")
    @Override
    public Object deepClone(Long baseValue, Animation<Long, Long> animVal) {
        // The Long argument is unboxed to call the primitive constructor, so a null baseValue
        // throws NullPointerException. For example, deepClone(5L, anim) gives a wrapper over 5 and
        // anim, independent of this instance's fields.
        return new SVGAnimatedInteger(baseValue, animVal);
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
            docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedInteger.ToString()",
            overloadRef = "",
            nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedInteger.ToString",
            typeRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedInteger.ToString",
            mapped = true,
            note = "",
            source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams")
    @Override
    public String toString() {
        // Formats through ObjectStringHelper, using the fully qualified class name and this
        // instance.
        return ObjectStringHelper.format(SVGAnimatedInteger.class.getName(), this);
    }
}
