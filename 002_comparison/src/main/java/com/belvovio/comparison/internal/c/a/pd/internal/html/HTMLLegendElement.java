/*
 * Gives the legend element typed access to its accesskey and align content attributes and to the
 * form that contains it. Every accessor forwards to helpers inherited from HTMLElement. Unlike the
 * label element, this class keeps no field, so the form is looked up afresh on each call.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLLegendElement")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "T:Aspose.Html.HTMLLegendElement")
public class HTMLLegendElement extends HTMLElement
{
    /**
     * Uses the lower-case content attribute accesskey behind the accessKey property, with
     * StringConstants.EMPTY as the default value.
     */
    @DOMNameAttribute(name = "accessKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLegendElement.AccessKey")
    public final String getAccessKey() {
        return this.getAttributeOrDefault("accesskey", StringConstants.EMPTY);
    }
    
    /**
     * Stores the value under accesskey, the same key the getter reads.
     */
    @DOMNameAttribute(name = "accessKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLegendElement.AccessKey")
    public final void setAccessKey(final String value) {
        this.setAttribute("accesskey", value);
    }
    
    /**
     * align is read as a plain string, and no check here limits it to particular values, so
     * whatever the markup holds is returned.
     */
    @DOMNameAttribute(name = "align")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLegendElement.Align")
    public final String getAlign() {
        return this.getAttributeOrDefault("align", StringConstants.EMPTY);
    }
    
    /**
     * Any string is written as given, with no check of the alignment value.
     */
    @DOMNameAttribute(name = "align")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLegendElement.Align")
    public final void setAlign(final String value) {
        this.setAttribute("align", value);
    }
    
    /**
     * Nothing is cached here: each call walks the ancestors again, so the result tracks the
     * legend's current position in the tree. The DOMNullableAttribute marks that the result may be
     * null.
     */
    @DOMNameAttribute(name = "form")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLegendElement.Form")
    public final HTMLFormElement getForm() {
        return this.getParentOfType(HTMLFormElement.class);
    }
    
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLLegendElement.#ctor(DOMName,Document)")
    public HTMLLegendElement(final DOMName name, final Document2 doc) {
        // Both arguments pass to HTMLElement unchanged, since this class adds no state of its own.
        super(name, doc);
    }
}
