/*
 * Maps the meta element properties content, httpEquiv, name and scheme onto content attributes
 * through the inherited getAttributeOrDefault and setAttribute helpers. Each getter passes
 * StringConstants.EMPTY as its default, and each setter writes its value unchanged. The class
 * keeps no fields, so the element's attributes are the only state.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLMetaElement")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "T:Aspose.Html.HTMLMetaElement")
public class HTMLMetaElement extends HTMLElement
{
    /**
     * content has the same spelling for the DOM property and the content attribute.
     */
    @DOMNameAttribute(name = "content")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMetaElement.Content")
    public final String getContent() {
        return this.getAttributeOrDefault("content", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "content")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMetaElement.Content")
    public final void setContent(final String value) {
        this.setAttribute("content", value);
    }
    
    /**
     * The DOM property is httpEquiv but the key read here is the hyphenated http-equiv. A lookup
     * under httpEquiv would not see the attributes written by setHttpEquiv.
     */
    @DOMNameAttribute(name = "httpEquiv")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMetaElement.HttpEquiv")
    public final String getHttpEquiv() {
        return this.getAttributeOrDefault("http-equiv", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "httpEquiv")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMetaElement.HttpEquiv")
    public final void setHttpEquiv(final String value) {
        // Writes to http-equiv so the value lands on the same key getHttpEquiv reads.
        this.setAttribute("http-equiv", value);
    }
    
    @DOMNameAttribute(name = "name")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMetaElement.Name")
    public final String getName() {
        // name shares its spelling between the DOM property and the content attribute, and the
        // default is StringConstants.EMPTY.
        return this.getAttributeOrDefault("name", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "name")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMetaElement.Name")
    public final void setName(final String value) {
        // The value is stored as given, with no change to case or whitespace.
        this.setAttribute("name", value);
    }
    
    @DOMNameAttribute(name = "scheme")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMetaElement.Scheme")
    public final String getScheme() {
        // scheme is read like the other string properties, with StringConstants.EMPTY as the
        // default.
        return this.getAttributeOrDefault("scheme", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "scheme")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLMetaElement.Scheme")
    public final void setScheme(final String value) {
        // Writes scheme unchanged, under the key getScheme reads.
        this.setAttribute("scheme", value);
    }
    
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLMetaElement.#ctor(DOMName,Document)")
    public HTMLMetaElement(final DOMName name, final Document2 doc) {
        // Only superclass construction is needed, since the class declares no fields.
        super(name, doc);
    }
}
