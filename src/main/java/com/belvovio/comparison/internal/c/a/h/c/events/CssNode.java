/*
 * Declares the basic contract for a CSS object-model node: a numeric type, CSS text that can be
 * read and written, the owning style sheet and the parent node.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;

@Internal
@Exposed
public interface CssNode {
    @Exposed
    short getType();

    @Exposed
    String getCSSText();

    @Exposed
    void setCSSText(String cssText);

    /**
     * Returns the owning style sheet, not an HTML document.
     */
    @Exposed
    CssStyleSheet getOwnerDocument();

    @Exposed
    CssNode getParentNode();
}
