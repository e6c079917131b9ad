/*
 * Exposes the compact attribute of a menu element as a boolean property through the inherited
 * boolean attribute helpers.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;

@Internal
@Exposed
public class MenuElement extends DocumentStyles {
    public MenuElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @Exposed
    public boolean getCompact() {
        // A missing compact attribute reads as false.
        return getBooleanAttribute("compact", false);
    }

    @Exposed
    public void setCompact(boolean value) {
        // Writes through setBooleanAttribute, so how true and false are stored is decided by the
        // superclass.
        setBooleanAttribute("compact", value);
    }
}
