/*
 * Exposes an element's form owner and its prompt attribute. The owner is the nearest form
 * ancestor, looked up again on each call, and the prompt reads as empty when the attribute is
 * absent.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.FormOwner;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.StringUtils;

@Internal
@Exposed
public class HtmlIsIndexElement extends HtmlElement {
    @Exposed
    @FormOwner
    public HtmlFormElement getForm() {
        // Nothing is cached, so moving the element in the tree changes the result of the next
        // call.
        return this.<HtmlFormElement>getAncestor(HtmlFormElement.class);
    }

    @Exposed
    public String getPrompt() {
        return this.<String>getAttribute("prompt", StringUtils.EMPTY);
    }

    @Exposed
    public void setPrompt(String value) {
        setAttribute("prompt", value);
    }
}
