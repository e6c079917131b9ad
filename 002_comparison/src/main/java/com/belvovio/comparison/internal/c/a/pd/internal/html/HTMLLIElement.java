/*
 * Models a list item element with two attribute-backed properties: a string bullet type and an
 * integer sequence number. Neither value is held in a field. Each getter reads the element's
 * attribute on every call and falls back to a default, an empty string or 0, when the attribute is
 * absent.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * <p>Represents &lt;li&gt; HTML element.</p>
 */
@DOMNameAttribute(name = "HTMLLIElement")
@ApiMarker
@DOMObjectAttribute
@PublicApiMarker
@DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "T:Aspose.Html.HTMLLIElement")
public class HTMLLIElement extends HTMLElement {
    /**
     * <p>Gets Bullet style.</p>
     */
    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLLIElement.Type")
    public final String getType() {
        // An absent type attribute yields an empty string.
        return getAttributeOrDefault("type", StringConstants.EMPTY);
    }

    /**
     * <p>Sets Bullet style.</p>
     */
    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLLIElement.Type")
    public final void setType(String value) {
        // The value is written as given, and no check against known bullet styles happens here.
        setAttribute("type", value);
    }

    /**
     * <p>Gets reset sequence number.</p>
     */
    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLLIElement.Value")
    public final int getValue() {
        // Uses the typed overload with Integer.class and a default of 0, so an item without a
        // value attribute reports 0. The Integer result is unboxed to int on return.
        return this.<Integer>getAttributeOrDefault(Integer.class, "value", 0);
    }

    /**
     * <p>Sets reset sequence number.</p>
     */
    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @PublicApiMarker
    @DocReferenceAttribute(enabled = true, kind = "origin", alias = "", group = "", tag = "", note = "", docId = "P:Aspose.Html.HTMLLIElement.Value")
    public final void setValue(int value) {
        // The int goes to setAttribute as passed, so zero and negative numbers are not rejected
        // here.
        setAttribute("value", value);
    }

    /**
     * Public constructor that hands its DOM name and owning document unchanged to HTMLElement.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLLIElement.#ctor(DOMName,Document)")
    public HTMLLIElement(DOMName name, Document2 doc) {
        super(name, doc);
    }

}
