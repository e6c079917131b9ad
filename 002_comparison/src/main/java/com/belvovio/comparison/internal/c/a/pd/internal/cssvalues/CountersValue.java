/*
 * Models a CSS counters() value: an identifier, a required separator and an optional list style,
 * each a primitive fixed at construction. getCSSText prints them in CSS order, and getCounterValue
 * passes the same strings to a new Counter whose third argument is the separator. Writes to the
 * text go to DOMExceptions.throwReadOnly.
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
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.CountersValue")
public class CountersValue extends AbstractCssPrimitiveValue {
    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.CountersValue.CSSText")
    public String getCSSText() {
        // Output order is identifier, separator, then style if present. Identifier "item",
        // separator "." and style "decimal" give "counters(item, ., decimal)", and a null style
        // drops the last part.
        TextBuilder builder = new TextBuilder();
        builder.append("counters(");
        builder.append(identifier.getStringValue());
        builder.append(", ");
        builder.append(separator.getStringValue());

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
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.CountersValue.CSSText")
    public void setCSSText(String value) {
        DOMExceptions.throwReadOnly();
    }

    /**
     * Must be non-null: both readers call getStringValue on it unguarded.
     */
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.CountersValue.identifier")
    private CSSPrimitiveValue identifier;

    /**
     * Only this field may be null; the readers skip it then.
     */
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.CountersValue.listStyle")
    private CSSPrimitiveValue listStyle;

    /**
     * Like the identifier, this is read with no null check, so a null separator fails with
     * NullPointerException.
     */
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.CountersValue.separator")
    private CSSPrimitiveValue separator;

    @ConstructorAttribute
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.CountersValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue)")
    public CountersValue(CSSPrimitiveValue identifier, CSSPrimitiveValue listStyle, CSSPrimitiveValue separator) {
        super(25);
        this.identifier = identifier;
        this.listStyle = listStyle;
        this.separator = separator;
    }

    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.CountersValue.GetCounterValue()")
    public Counter getCounterValue() {
        // Same shape as in CounterValue, with the separator string in third place instead of null.
        return new Counter(identifier.getStringValue(),
                listStyle == null ? null : listStyle.getStringValue(),
                separator.getStringValue());
    }
}
