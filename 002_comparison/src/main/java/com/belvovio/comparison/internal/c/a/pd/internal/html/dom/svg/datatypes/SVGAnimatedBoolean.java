/*
 * Pairs a boolean base value with an Animation from Boolean to Boolean and passes both to the
 * generic SVGAnimatedValue parent. This class declares no fields, so the stored state and the
 * applying of the animation reside there. The constructor takes a primitive boolean while the
 * parent is typed on Boolean, so values are boxed on the way in. deepClone builds a fresh wrapper
 * from the arguments it is given rather than from this instance, and toString formats through
 * ObjectStringHelper.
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
 * Interface SVGAnimatedBoolean.
 */
@DOMNameAttribute(name = "SVGAnimatedBoolean")
@ScriptMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(docRef = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedBoolean", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
public class SVGAnimatedBoolean extends SVGAnimatedValue<Boolean> {

    /**
     * Creates an instance of the class.
     *
     * @param baseValue The base value.
     * @param animVal   The animation applied to the base value.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedBoolean.#ctor(bool,Func<bool, bool>)")
    public SVGAnimatedBoolean(boolean baseValue, Animation<Boolean, Boolean> animVal) {
        // The primitive baseValue is autoboxed to Boolean here, so this constructor can never hand
        // the parent a null base value.
        super(baseValue, animVal);
    }

    /**
     * Creates an instance of the class.
     *
     * @return the object.
     */
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedBoolean.Clone(bool,Func<bool, bool>)")
    @Override
    public Object deepClone(Boolean baseValue, Animation<Boolean, Boolean> animVal) {
        // The Boolean argument is unboxed to call the primitive constructor, so a null baseValue
        // throws NullPointerException before any object is created. For example, deepClone(true,
        // anim) yields a new wrapper over true and anim, whatever this instance holds.
        return new SVGAnimatedBoolean(baseValue, animVal);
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
            docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedBoolean.ToString()",
            overloadRef = "",
            nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedBoolean.ToString",
            typeRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAnimatedBoolean.ToString",
            mapped = true,
            note = "",
            source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams")
    @Override
    public String toString() {
        // Passes the fully qualified class name and this instance to ObjectStringHelper, which
        // produces the returned text.
        return ObjectStringHelper.format(SVGAnimatedBoolean.class.getName(), this);
    }
}
