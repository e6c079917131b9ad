/*
 * Exposes a label's form owner and its accesskey and for attributes. The form owner is found once
 * by an ancestor lookup and then kept, and either attribute reads as an empty string when it is
 * absent.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.FormOwner;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.support.runtime.system.StringUtils;

@Internal
@Exposed
public class HtmlLabelElement extends HtmlElement {
    /**
     * Caches the first form ancestor found. Nothing in this class clears it, so it stays after the
     * element moves.
     */
    private HtmlFormElement form;

    public HtmlLabelElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    @FormOwner
    public HtmlFormElement getForm() {
        // A null lookup result is not stored, so a label with no form ancestor repeats the search
        // on every call.
        if (form == null) {
            form = this.<HtmlFormElement>getAncestor(HtmlFormElement.class);
        }
        return form;
    }

    @Exposed
    public String getAccessKey() {
        return this.<String>getAttribute("accesskey", StringUtils.EMPTY);
    }

    @Exposed
    public void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    @Exposed
    public String getHtmlFor() {
        // Reads the "for" content attribute and returns an empty string when it is missing.
        return this.<String>getAttribute("for", StringUtils.EMPTY);
    }

    @Exposed
    public void setHtmlFor(String value) {
        setAttribute("for", value);
    }
}
