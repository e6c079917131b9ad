/*
 * Represents the CSS keyword inherit as a value whose text is always the literal "inherit". It has
 * no fields, so every instance reads the same, and writes to the text go to
 * DOMExceptions.throwReadOnly.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;

@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.InheritValue")
@ConstructorAttribute
public class InheritValue extends CSSValue {
    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.InheritValue.CSSText")
    public String getCSSText() {
        return "inherit";
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.InheritValue.CSSText")
    public void setCSSText(String value) {
        DOMExceptions.throwReadOnly();
    }

    /**
     * Takes no arguments and passes the fixed code 0 to the base; nothing else is set up, since
     * getCSSText depends on no state.
     */
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.InheritValue.#ctor()")
    @ApiMarker
    public InheritValue() { super(0); }
}
