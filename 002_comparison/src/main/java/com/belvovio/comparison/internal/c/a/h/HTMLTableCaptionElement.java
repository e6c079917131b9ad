package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * Table caption element. Its only reflected attribute is align.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLTableCaptionElement extends HTMLElement {

    /**
     * Initializes a new instance of the {@link HTMLTableCaptionElement} class.
     *
     * @param name     The name.
     * @param document The document.
     */
    public HTMLTableCaptionElement(QualifiedName name, Document document) {
        super(name, document);
    }

    /**
     * Gets the align.
     *
     * @return The align.
     */
    @DOMNameAttribute
    public String getAlign() {
        // Unlike the other table elements in this package, an absent align reads back as "top"
        // rather than as an empty string.
        return this.getAttributeOrDefault("align", "top");
    }

    /**
     * Sets the align.
     *
     * @param value The align.
     */
    @DOMNameAttribute
    public void setAlign(String value) {
        this.setAttribute("align", value);
    }
}
