/*
 * Wraps a parsed lexical unit for a custom property and exposes it as a CSS value whose text is
 * the unit's own string form. The unit is fixed at construction, because its only setter is
 * private and only the constructor calls it. setCSSText refuses changes through
 * DOMExceptions.throwNotSupported.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.lexical.CssLexicalUnit;

@ConstructorAttribute
@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.Values.CustomPropertyValue")
public class CustomPropertyValue extends CSSValue
{
    private CssLexicalUnit lexicalUnit;


    @Override
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "P:Aspose.Html.Dom.Css.Engine.Values.CustomPropertyValue.CSSText")
    public String getCSSText()
    {
        // Nothing is cached, so toString runs on every call. A null unit passed to the constructor
        // makes this call throw a NullPointerException.
        return this.getLexicalUnit().toString();
    }

    @Override
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "P:Aspose.Html.Dom.Css.Engine.Values.CustomPropertyValue.CSSText")
    public void setCSSText(String value)
    {
        // The primitive values in this package refuse writes through the no-modification helper,
        // but this refusal goes through the not-supported helper instead.
        DOMExceptions.throwNotSupported();
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(name = "P:Aspose.Html.Dom.Css.Engine.Values.CustomPropertyValue.LexicalUnit")
    final public CssLexicalUnit getLexicalUnit()
    {
        return lexicalUnit;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(name = "P:Aspose.Html.Dom.Css.Engine.Values.CustomPropertyValue.LexicalUnit")
    private void setLexicalUnit(CssLexicalUnit value)
    {
        lexicalUnit = value;
    }

    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.CustomPropertyValue.#ctor(ICSSLexicalUnit)")
    public CustomPropertyValue(CssLexicalUnit lexicalUnit)
    {
        // Value type 3 goes to CSSValue before the unit is stored. The argument is not checked for
        // null.
        super(3);
        this.setLexicalUnit(lexicalUnit);
    }
}
