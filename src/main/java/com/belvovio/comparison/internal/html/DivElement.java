/*
 * Exposes a div's align attribute as a string property that is read and written directly on the
 * element's attributes.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

@Internal
@Exposed
public class DivElement extends DocumentStyles {
    public DivElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @Exposed
    public String getAlign() {
        // A div without align reads as the empty string, and no check limits the values the setter
        // may store.
        return getAttributeValue("align", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlign(String value) {
        setAttribute("align", value);
    }
}
