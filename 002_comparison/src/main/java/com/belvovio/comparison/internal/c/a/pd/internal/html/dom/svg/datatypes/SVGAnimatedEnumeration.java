/*
 * Pairs an int base value, used as an enumeration code, with an Animation from Integer to Integer,
 * and passes both to the generic SVGAnimatedValue parent. This class declares no fields of its
 * own, so storage and the applying of the animation live in the parent. The constructor takes a
 * primitive int that is boxed to Integer on the way in. deepClone makes a new wrapper solely from
 * its arguments, and toString formats through ObjectStringHelper.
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
 * Interface SVGAnimatedEnumeration.
 */
@DOMNameAttribute(name = "SVGAnimatedEnumeration")
@ScriptMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(docRef = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedEnumeration", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
public class SVGAnimatedEnumeration extends SVGAnimatedValue<Integer> {

    /**
     * Creates an instance of the class.
     *
     * @param baseValue The base value.
     * @param animVal   The animation applied to the base value.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedEnumeration.#ctor(ushort,Func<ushort, ushort>)")
    public SVGAnimatedEnumeration(int baseValue, Animation<Integer, Integer> animVal) {
        // The primitive int is autoboxed to Integer, so the parent never receives null from this
        // constructor, and any int is accepted without a range check here.
        super(baseValue, animVal);
    }

    /**
     * Creates an instance of the class.
     *
     * @return the object.
     */
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedEnumeration.Clone(ushort,Func<ushort, ushort>)")
    @Override
    public Object deepClone(Integer baseValue, Animation<Integer, Integer> animVal) {
        // Unboxing the Integer argument to reach the primitive constructor means a null baseValue
        // throws NullPointerException. For example, deepClone(2, anim) returns a new wrapper over
        // 2 and anim, ignoring this instance's own values.
        return new SVGAnimatedEnumeration(baseValue, animVal);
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
            docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedEnumeration.ToString()",
            overloadRef = "",
            nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedEnumeration.ToString",
            typeRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedEnumeration.ToString",
            mapped = true,
            note = "",
            source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams")
    @Override
    public String toString() {
        // Hands the fully qualified class name and this instance to ObjectStringHelper, which
        // builds the string that is returned.
        return ObjectStringHelper.format(SVGAnimatedEnumeration.class.getName(), this);
    }
}
