/*
 * Models blockquote and q elements, exposing just the cite attribute as a string property.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.StringUtils;

/**
 * Represents an HTML Quote element (BLOCKQUOTE and Q).
 */
@Internal
@Exposed
public class HtmlQuoteElement extends HtmlElement {
    public HtmlQuoteElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    public String getCite() {
        // An absent cite attribute reads as the empty string.
        return getAttributeOrDefault("cite", StringUtils.EMPTY);
    }

    @Exposed
    public void setCite(String cite) {
        // Writes the raw string as given; no parsing or resolving of the cited address happens
        // here.
        setAttribute("cite", cite);
    }
}
