package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * A LEGEND element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLLegendElement extends HTMLElement {
    /**
     * A LEGEND element.
     *
     * @param name A QualifiedName.
     * @param doc A Document.
     */
    public HTMLLegendElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public com.belvovio.comparison.internal.c.a.h.HTMLFormElement getForm() {
        // Unlike the label and input elements, the result is not cached: each call walks the
        // ancestors and may return null.
        return getParentOfType(com.belvovio.comparison.internal.c.a.h.HTMLFormElement.class);
    }

    /**
     * A single-character access key to give access to the form element.
     */
    @DOMNameAttribute
    public String getAccessKey() {
        // Returns an empty string when the attribute is absent.
        return getAttributeOrDefault("accesskey", StringExtensions.Empty);
    }

    /**
     * A single-character access key to give access to the form element.
     */
    @DOMNameAttribute
    public void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    /**
     * Text alignment relative to FIELDSET.
     */
    @DOMNameAttribute
    public String getAlign() {
        // Returns an empty string when absent. The value is not checked against any set of
        // alignments.
        return getAttributeOrDefault("align", StringExtensions.Empty);
    }

    /**
     * Text alignment relative to FIELDSET.
     */
    @DOMNameAttribute
    public void setAlign(String value) {
        setAttribute("align", value);
    }
}
