/*
 * Maps the clear attribute of a line-break element to a string property that reads and writes the
 * stored attribute directly, with no cached copy.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.StringUtils;

/**
 * BR element.
 */
@Internal
@Exposed
public class BrElement extends DocumentStyles {
    public BrElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @Exposed
    public String getClear() {
        // Passing StringUtils.EMPTY as the default means a missing clear attribute reads as an
        // empty string.
        return getStringAttribute("clear", StringUtils.EMPTY);
    }

    @Exposed
    public void setClear(String value) {
        setAttribute("clear", value);
    }
}
