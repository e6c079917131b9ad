package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * A list item.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLLIElement extends HTMLElement {
    /**
     * Creates a list item element.
     *
     * @param name A QualifiedName.
     * @param doc A Document.
     */
    public HTMLLIElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    /**
     * The type of bullet/number systems used for the list.
     *
     * @return The type attribute.
     */
    @DOMNameAttribute
    public String getType() {
        // Returns an empty string when the attribute is absent.
        return getAttributeOrDefault("type", StringExtensions.Empty);
    }

    /**
     * The type of bullet/number systems used for the list.
     *
     * @param value The type attribute.
     */
    @DOMNameAttribute
    public void setType(String value) {
        setAttribute("type", value);
    }

    /**
     * The value of the list item, which can be different from the ordinal
     * number of the item in the list.
     * 
     * @return Int32, The value.
     */
    @DOMNameAttribute
    public int getValue() {
        // Returns 0 when the attribute is absent, so an explicit value of 0 cannot be told apart
        // from no value.
        return getAttributeOrDefault("value", 0);
    }

    /**
     * The value of the list item, which can be different from the ordinal
     * number of the item in the list.
     * 
     * @param value Int32, The value.
     */
    @DOMNameAttribute
    public void setValue(int value) {
        // Stored as the value attribute, which getValue reads back.
        setAttribute("value", value);
    }
}
