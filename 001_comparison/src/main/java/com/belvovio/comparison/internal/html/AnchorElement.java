/*
 * Exposes an anchor's href and target attributes as string properties. Each getter reads the
 * attribute through the inherited string accessor, and each setter writes it back with
 * setAttribute, so the element's attributes are the only state.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.StringUtils;

@Internal
@Exposed
public class AnchorElement extends DocumentStyles {
    public AnchorElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @Exposed
    public String getHref() {
        // An absent href reads as the empty string rather than null, because StringUtils.EMPTY is
        // passed as the default.
        return getStringAttribute("href", StringUtils.EMPTY);
    }

    @Exposed
    public void setHref(String value) {
        setAttribute("href", value);
    }

    @Exposed
    public String getTarget() {
        return getStringAttribute("target", StringUtils.EMPTY);
    }

    @Exposed
    public void setTarget(String value) {
        setAttribute("target", value);
    }
}
