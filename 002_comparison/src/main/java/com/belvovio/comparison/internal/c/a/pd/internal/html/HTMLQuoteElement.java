/*
 * Exposes the cite content attribute of a quote element as a string property, backed by the
 * attribute storage inherited from HTMLElement. No fields are declared here, so getCite and
 * setCite share state only through the element's attributes. A value stored by setCite is the one
 * getCite later returns. The constructor simply forwards the name and document to HTMLElement.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicMemberAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * The DOMNameAttribute on the class and on both accessors binds these members to their DOM names,
 * with cite shared by the getter and setter.
 */
@DOMNameAttribute(name = "HTMLQuoteElement")
@ApiMarker
@DOMObjectAttribute()
@PublicMemberAttribute
@DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "T:Aspose.Html.HTMLQuoteElement")
public class HTMLQuoteElement extends HTMLElement {

    /**
     * The <b>cite</b> attribute represents the URI of a source document or message.
     */
    @DOMNameAttribute(name = "cite")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLQuoteElement.Cite")
    public final String getCite() {
        // Looks up the "cite" attribute on each call rather than caching it; if the attribute is
        // absent, StringConstants.EMPTY comes back. The text is returned as stored, with no URI
        // parsing or resolution.
        return getAttributeOrDefault("cite", StringConstants.EMPTY);
    }

    /**
     * The <b>cite</b> attribute represents the URI of a source document or message.
     */
    @DOMNameAttribute(name = "cite")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLQuoteElement.Cite")
    public final void setCite(String value) {
        // Stores the value under the same "cite" key the getter reads, without checking that it is
        // a well-formed URI.
        setAttribute("cite", value);
    }

    /**
     * Initializes a new instance of the HTMLQuoteElement class.
     *
     * @param name     The element's name.
     * @param document The element's document.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLQuoteElement.#ctor(DOMName,Document)")
    public HTMLQuoteElement(DOMName name, Document document) {
        // All setup is left to HTMLElement, which receives the element name and its owning
        // document.
        super(name, document);
    }
}
