/*
 * Holds one float as an SVG DOM value; that float is the object's only state, and it defaults to 0
 * when the object is built with no argument. Reads return the field directly. Writes pass a
 * read-only check and then go through DOMObject.PropertyChanges.setAndNotify, which receives the
 * old value in a one-element array together with the new value. Whatever that helper leaves in the
 * array becomes the stored value. Cloning copies the float into a new, independent instance.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedMember;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;

@com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
@DOMNameAttribute(name = "SVGNumber")
@PortedMember()
@DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGNumber")
@DOMObjectAttribute
public class SVGNumber extends SVGValueType {
    /**
     * A plain float with no range check, so the constructor stores any value, NaN and infinities
     * included.
     */
    @FieldAttribute()
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.value")
    private float value;

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "value")
    @PortedMember()
    @PropertyAttribute()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.Value")
    public final float getValue() {
        return value;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "value")
    @PropertyAttribute()
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.Value")
    public final void setValue(float value) {
        // The read-only check runs before the call that writes and notifies, so the error path is
        // taken before the field can change.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }

        // one-element holder so the helper can write back the stored value
        Float[] valueWrapper = new Float[]{this.value};
        DOMObject.PropertyChanges.setAndNotify(this, valueWrapper, value, "Value");
        // Copies back whatever the helper left in the slot, unboxing the Float. If the helper
        // leaves the slot as it was, the old value is kept.
        this.value = valueWrapper[0];
    }

    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.#ctor()")
    public SVGNumber() {
        // Delegates with 0, so a new SVGNumber reads 0 until a value is set.
        this(0);
    }

    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.#ctor(float)")
    public SVGNumber(float value) {
        this.value = value;
    }

    @ConstructorAttribute()
    @NodeProperty()
    @Override
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.Clone()")
    public Object deepClone() {
        // A float is copied by value, so later writes to either object do not affect the other.
        return new SVGNumber(value);
    }

    @NodeProperty()
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @Override
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithTruncatedParams|" +
            " matchedAsWithoutParams", note = "", shortId = "", markedElementId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.ToString", id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGNumber.ToString()")
    public String toString() {
        // The text comes from ObjectStringHelper.format, given the fully qualified class name and
        // this object.
        return ObjectStringHelper.format(SVGNumber.class.getName(), this);
    }

}
