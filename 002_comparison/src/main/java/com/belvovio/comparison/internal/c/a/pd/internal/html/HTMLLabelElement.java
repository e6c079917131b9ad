/*
 * Exposes the attributes of a label element as typed properties on top of HTMLElement. The
 * accessKey and htmlFor accessors read and write content attributes directly through the inherited
 * attribute helpers, so the form field is the only state this class adds. getForm walks up the
 * ancestors for a form and keeps the first one it finds in that field for later calls.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Each accessor pairs a DOM property name from its DOMNameAttribute with a content attribute name
 * passed in its body, and the two can differ, as with htmlFor and for.
 */
@DOMNameAttribute(name = "HTMLLabelElement")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "T:Aspose.Html.HTMLLabelElement")
public class HTMLLabelElement extends HTMLElement
{
    /**
     * Holds the form found by getForm. It starts null, is assigned only from getForm's ancestor
     * search, and nothing in this class clears it.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLLabelElement.form")
    private HTMLFormElement form;
    
    @DOMNameAttribute(name = "accessKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLabelElement.AccessKey")
    public final String getAccessKey() {
        // The DOM name is accessKey but the stored attribute is spelled accesskey, and
        // StringConstants.EMPTY is handed over as the default value.
        return this.getAttributeOrDefault("accesskey", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "accessKey")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLabelElement.AccessKey")
    public final void setAccessKey(final String value) {
        // Writes under the same lower-case key the getter reads, so setAccessKey and getAccessKey
        // share one attribute.
        this.setAttribute("accesskey", value);
    }
    
    @DOMNameAttribute(name = "htmlFor")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLabelElement.For")
    public final String getFor() {
        // Reads the content attribute for, not htmlFor: the DOM property carries the html prefix
        // while the markup attribute does not.
        return this.getAttributeOrDefault("for", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "htmlFor")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLabelElement.For")
    public final void setFor(final String value) {
        this.setAttribute("for", value);
    }
    
    /**
     * Searches the ancestors only while the field is still null. A non-null result is stored and
     * returned on every later call without searching again or checking where the label now sits in
     * the tree. A null result is not stored, so the search runs again on the next call.
     */
    @DOMNameAttribute(name = "form")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, origin = "origin", remarks = "", example = "", seeAlso = "", since = "", reference = "P:Aspose.Html.HTMLLabelElement.Form")
    public final HTMLFormElement getForm() {
        if (this.form == null) {
            this.form = this.getParentOfType(HTMLFormElement.class);
        }
        return this.form;
    }
    
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLLabelElement.#ctor(DOMName,Document)")
    public HTMLLabelElement(final DOMName name, final Document2 doc) {
        // Both arguments go straight to HTMLElement, and the form field stays null until getForm
        // first runs.
        super(name, doc);
    }
}
