/*
 * Exposes a list item's type attribute as a string and its value attribute as an integer. Each
 * reads through the element's attribute accessors with a default for a missing attribute.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.StringUtils;

@Internal
@Exposed
public class HtmlLiElement extends HtmlElement {
    public HtmlLiElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    public String getType() {
        // An absent type attribute reads as an empty string, not as a default type.
        return this.<String>getAttribute("type", StringUtils.EMPTY);
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }

    @Exposed
    public int getValue() {
        // An absent value attribute reads as 0. The setter writes the number back through
        // setIntAttribute.
        return this.getIntAttribute("value", 0);
    }

    @Exposed
    public void setValue(int value) {
        setIntAttribute("value", value);
    }
}
