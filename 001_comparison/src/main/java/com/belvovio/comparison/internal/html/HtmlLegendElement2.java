/*
 * Models a legend element whose only own property, align, reads and writes the "align" attribute
 * through the inherited attribute helpers.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;

/**
 * Represents an HTML Legend element.
 */
@Internal
@Exposed
public class HtmlLegendElement2 extends HtmlElement {
    public HtmlLegendElement2(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    public String getAlign() {
        // Falls back to "top" when the element has no align attribute, so callers get a value even
        // on bare markup.
        return getAttributeOrDefault("align", "top");
    }

    @Exposed
    public void setAlign(String align) {
        setAttribute("align", align);
    }
}
