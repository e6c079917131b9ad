/*
 * Exposes a legend element's form owner and its accesskey and align attributes. The owner is found
 * by searching the ancestors on each call, and both attributes read as empty strings when they are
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
public class HtmlLegendElement extends HtmlElement {
    public HtmlLegendElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    @FormOwner
    public HtmlFormElement getForm() {
        // Nothing is cached here, unlike the label element's getForm, so each call searches the
        // ancestors again.
        return this.<HtmlFormElement>getAncestor(HtmlFormElement.class);
    }

    @Exposed
    public String getAccessKey() {
        return this.<String>getAttribute("accesskey", StringUtils.EMPTY);
    }

    @Exposed
    public void setAccessKey(String value) {
        this.setAttribute("accesskey", value);
    }

    @Exposed
    public String getAlign() {
        // Returns the raw align attribute text. Nothing checks it against any set of allowed
        // values.
        return this.<String>getAttribute("align", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlign(String value) {
        this.setAttribute("align", value);
    }
}
