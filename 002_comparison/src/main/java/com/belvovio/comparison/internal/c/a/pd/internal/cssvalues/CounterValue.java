/*
 * Models a CSS counter() value as an identifier primitive plus an optional list-style primitive,
 * both fixed by the constructor and never reassigned here. getCSSText rebuilds the text from their
 * string values on each call, and getCounterValue hands the same strings to a new Counter with no
 * separator. Writes to the CSS text go to DOMExceptions.throwReadOnly, so a different counter
 * needs a new instance.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.Counter;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

@ApiMarker
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.CounterValue")
public class CounterValue extends AbstractCssPrimitiveValue {
    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.CounterValue.CSSText")
    public String getCSSText() {
        // Parts are appended in a fixed order. An identifier reading "section" with style
        // "upper-roman" gives "counter(section, upper-roman)", and with a null style gives just
        // "counter(section)".
        TextBuilder builder = new TextBuilder();
        builder.append("counter(");
        builder.append(identifier.getStringValue());
        if (listStyle != null) {
            builder.append(", ");
            builder.append(listStyle.getStringValue());
        }

        builder.append(")");
        return builder.toString();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.CounterValue.CSSText")
    public void setCSSText(String value) {
        DOMExceptions.throwReadOnly();
    }

    /**
     * Required: both readers call getStringValue on it without a null check, so a null identifier
     * ends in a NullPointerException.
     */
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.CounterValue.identifier")
    private CSSPrimitiveValue identifier;

    /**
     * Optional; null marks an absent style, and both readers test for it before use.
     */
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.CounterValue.listStyle")
    private CSSPrimitiveValue listStyle;

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.CounterValue.Identifier")
    public final CSSPrimitiveValue getIdentifier() {
        return this.identifier;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.CounterValue.ListStyle")
    public final CSSPrimitiveValue getListStyle() {
        return this.listStyle;
    }

    @ConstructorAttribute
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.CounterValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue)")
    public CounterValue(CSSPrimitiveValue identifier, CSSPrimitiveValue listStyle) {
        super(25);
        // References are stored as passed, with no validation, so callers must supply a non-null
        // identifier.
        this.identifier = identifier;
        this.listStyle = listStyle;
    }

    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.CounterValue.GetCounterValue()")
    public Counter getCounterValue() {
        // The third Counter argument is the separator, which CountersValue fills; counter() has
        // none, so null goes there.
        return new Counter(identifier.getStringValue(), listStyle == null ? null : listStyle.getStringValue(), null);
    }
}
