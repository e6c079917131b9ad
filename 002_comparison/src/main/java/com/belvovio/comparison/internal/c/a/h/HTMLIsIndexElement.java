package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * An ISINDEX element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLIsIndexElement extends HTMLElement {
    /**
     * A com.belvovio.comparison.internal.c.a.h.HTMLFormElement, which is the form element that contains the element, or
     * {@code null} if the element is not in the context of a form.
     * @return A {@link HTMLFormElement}.
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    public com.belvovio.comparison.internal.c.a.h.HTMLFormElement getForm() {
        // Not cached: every call walks the ancestors again and returns null when no form encloses
        // the element.
        return getParentOfType(com.belvovio.comparison.internal.c.a.h.HTMLFormElement.class);
    }
    /**
     * A text prompt for user input.
     * @return The prompt attribute.
     */
    @DOMNameAttribute
    public String getPrompt() {
        // Returns an empty string when the attribute is absent.
        return getAttributeOrDefault("prompt", StringExtensions.Empty);
    }
    /**
     * A text prompt for user input.
     * @param value The prompt attribute.
     */
    @DOMNameAttribute
    public void setPrompt(String value) {
        setAttribute("prompt", value);
    }
}
