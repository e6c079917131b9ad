/*
 * Exposes the align content attribute of a paragraph element as a string property on top of the
 * generic attribute storage inherited from HTMLElement. The class holds no fields of its own, so
 * getAlign and setAlign share state only through the element's attribute set. A value written by
 * setAlign is what getAlign reads back. The constructor only forwards the name and document to
 * HTMLElement.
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
 * The DOMNameAttribute on the class and on each accessor pairs the Java members with their DOM
 * names; the getter and setter both carry the name align.
 */
@DOMNameAttribute(name = "HTMLParagraphElement")
@ApiMarker
@DOMObjectAttribute()
@PublicMemberAttribute
@DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "T:Aspose.Html.HTMLParagraphElement")
public class HTMLParagraphElement extends HTMLElement {

    /**
     * The <b>align</b> attribute represents the alignment of a &lt;p&gt; element content.
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParagraphElement.Align")
    public final String getAlign() {
        // Reads the attribute keyed "align" on every call, with nothing cached in this class; when
        // no align attribute is present, StringConstants.EMPTY is returned instead.
        return getAttributeOrDefault("align", StringConstants.EMPTY);
    }

    /**
     * The <b>align</b> attribute represents the alignment of a &lt;p&gt; element content.
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLParagraphElement.Align")
    public final void setAlign(String value) {
        // Writes the same "align" key the getter reads; the value is passed on as given, without
        // any check against particular alignment keywords.
        setAttribute("align", value);
    }

    /**
     * Initializes a new instance of the HTMLParagraphElement class.
     *
     * @param name     The element's name.
     * @param document The element's document.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLParagraphElement.#ctor(DOMName,Document)")
    public HTMLParagraphElement(DOMName name, Document document) {
        // There is no state of its own to set up, so everything depends on the name and owning
        // document handed to HTMLElement.
        super(name, document);
    }
}
