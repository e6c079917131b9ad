package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * A LABEL element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLLabelElement extends HTMLElement {
    /**
     * Owner form cached by getForm. There is no setter, so it is only ever filled from the
     * ancestors.
     */
    private HTMLFormElement form;

    /**
     * LABEL element.
     *
     * @param name A QualifiedName.
     * @param doc A Document.
     */
    public HTMLLabelElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    /**
     * A com.belvovio.comparison.internal.c.a.h.HTMLFormElement, which is the form element that contains the element, or
     * {@code null} if the element is not in the context of a form.
     * 
     * @return A {@link HTMLFormElement}.
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    public HTMLFormElement getForm() {
		// Only a found form is cached; while none is found, each call searches again. A cached
		// form is kept even if the label later moves to another form.
		if (form == null) {
			form = getParentOfType(HTMLFormElement.class);
		}

		return form;
    }

    /**
     * A single-character access key to give access to the form element.
     * 
     * @return The access key string.
     */
    @DOMNameAttribute
    public String getAccessKey() {
        return getAttributeOrDefault("accesskey", StringExtensions.Empty);
    }

    /**
     * A single-character access key to give access to the form element.
     * 
     * @param value The access key string.
     */
    @DOMNameAttribute
    public void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    /**
     * This attribute links the label with an individual form control. The value
     * of the attribute must be the ID attribute of a form control in the same
     * document.
     * 
     * @return The atribute string.
     */
    @DOMNameAttribute
    public String getFor() {
        // Holds the id of the labelled control as plain text, which is not resolved here. Returns
        // an empty string when absent.
        return getAttributeOrDefault("for", StringExtensions.Empty);
    }

    /**
     * This attribute links the label with an individual form control. The value
     * of the attribute must be the ID attribute of a form control in the same
     * document.
     * 
     * @param value The atribute string.
     */
    @DOMNameAttribute
    public void setFor(String value) {
        setAttribute("for", value);
    }
}
