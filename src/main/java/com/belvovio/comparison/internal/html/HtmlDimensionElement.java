/*
 * Exposes a single integer width property backed by the "width" attribute.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;

@Internal
@Exposed
public class HtmlDimensionElement extends HtmlElement {
    public HtmlDimensionElement(QualifiedName tag, HtmlDocument owner) {
        super(tag, owner);
    }

    @Exposed
    public int getWidth() {
        // A missing width attribute reads as 0.
        return getIntAttribute("width", 0);
    }

    @Exposed
    public void setWidth(int value) {
        setIntAttribute("width", value);
    }
}
