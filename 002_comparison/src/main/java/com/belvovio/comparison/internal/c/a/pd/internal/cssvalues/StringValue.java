/*
 * Holds a single string for a CSS primitive value and reports it unchanged, both as CSS text and
 * as the string value. The primitive unit type sets which kind the text is: createString and the
 * one-argument constructor use 21, createIdent uses 23, and the two-argument constructor accepts
 * any code from the caller. Equality compares the CSS value type and the stored text. The text
 * cannot change after construction, because setCSSText and the inherited setters refuse writes.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.UShortUtils;

@ApiMarker
@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.Values.StringValue")
public class StringValue extends AbstractCssPrimitiveValue
{
    @Override
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "P:Aspose.Html.Dom.Css.Engine.Values.StringValue.CSSText")
    public String getCSSText()
    {
        // Returns the raw text with no quotes or escaping added, so createString("a b") yields a b
        // here, the same result as getStringValue.
        return this.value;
    }

    @Override
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "P:Aspose.Html.Dom.Css.Engine.Values.StringValue.CSSText")
    public void setCSSText(String value)
    {
        DOMExceptions.throwNoModificationAllowed();
    }

    @FieldAttribute
    @DocReferenceAttribute(name = "F:Aspose.Html.Dom.Css.Engine.Values.StringValue.value")
    private String value;

    @ConstructorAttribute
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.StringValue.#ctor(string)")
    public StringValue(String value)
    {
        // Delegates with code 21, the same path that createString takes.
        this(value, 21);
        this.value = value;
    }

    @ConstructorAttribute
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.StringValue.#ctor(string,ushort)")
    public StringValue(String value, int CssStringType)
    {
        super(CssStringType);
        this.value = value;
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.StringValue.CreateIdent(string)")
    public static StringValue createIdent(String value)
    {
        return new StringValue(value, 23);
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.StringValue.CreateString(string)")
    public static StringValue createString(String value)
    {
        return new StringValue(value);
    }

    @Override
    @NodeProperty
    @Protected
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.StringValue.Equals(CSSValue)")
    protected boolean equals(CSSValue obj)
    {
        // When tryCast yields null, the result is false without reading any field.
        StringValue that = ElementCast.tryCast(obj, StringValue.class);
        if (ObjectHelper.referenceEquals(null, that))
            return false;

        if (ObjectHelper.referenceEquals(this, that))
            return true;

        // Both the CSS value type and the text must match. For example, two createIdent("bold")
        // values pass both checks, while texts bold and bolder fail the text check. The unit code
        // given at construction is not compared directly; only getCSSValueType is.
        return UShortUtils.areEqual(this.getCSSValueType(), that.getCSSValueType())
                && StringConstants.areEqual(this.value, that.value);
    }

    /**
     * Replaces the inherited invalid-access default, because this is the accessor that matches
     * what the class stores.
     */
    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.StringValue.GetStringValue()")
    public String getStringValue()
    {
        return value;
    }
}
