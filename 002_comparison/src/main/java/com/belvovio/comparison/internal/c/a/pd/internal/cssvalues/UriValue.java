/*
 * Holds a URI for a CSS primitive value built with unit code 22. getStringValue returns the bare
 * URI, while getCSSText wraps it in url( and ) for serialization. Equality follows the same three
 * steps as in StringValue. Writes through setCSSText or the inherited setters are refused, so the
 * URI is fixed after construction.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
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
@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.Values.URIValue")
public class UriValue extends AbstractCssPrimitiveValue
{
    @Override
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "P:Aspose.Html.Dom.Css.Engine.Values.URIValue.CSSText")
    public String getCSSText()
    {
        // The pieces are the prefix url(, the stored URI and a closing parenthesis, with no quotes
        // or escaping added. A stored a.png gives url(a.png), and a URI that contains a
        // parenthesis is copied as is.
        return StringConstants.concat(new Object[]{"url(", this.value, ')'});
    }

    @Override
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "P:Aspose.Html.Dom.Css.Engine.Values.URIValue.CSSText")
    public void setCSSText(String value)
    {
        DOMExceptions.throwNoModificationAllowed();
    }

    @FieldAttribute
    @DocReferenceAttribute(name = "F:Aspose.Html.Dom.Css.Engine.Values.URIValue.value")
     private String value;

    @ConstructorAttribute
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.URIValue.#ctor(string)")
    public UriValue(String value)
    {
        super(22);
        this.value = value;
    }

    @Override
    @NodeProperty
    @Protected
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.URIValue.Equals(CSSValue)")
    protected boolean equals(CSSValue obj)
    {
        // A null from tryCast returns false without reading fields. Otherwise the identity check
        // short-circuits, and then the CSS value type and the URI text must both match.
        UriValue that = ElementCast.tryCast(obj, UriValue.class);
        if (ObjectHelper.referenceEquals(null, that))
            return false;

        if (ObjectHelper.referenceEquals(this, that))
            return true;

        return UShortUtils.areEqual(this.getCSSValueType(), that.getCSSValueType())
                && StringConstants.areEqual(this.value, that.value);
    }

    /**
     * Returns the URI without the url( wrapper that getCSSText adds.
     */
    @Override
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.Values.URIValue.GetStringValue()")
    public String getStringValue()
    {
        return value;
    }
}
