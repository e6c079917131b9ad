/*
 * Exposes compact as a boolean property and type as a string attribute of an element, reading and
 * writing both through HtmlElement.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.StringUtils;

@Internal
@Exposed
public class UListElementModel extends HtmlElement // Unordered lists
{
    public UListElementModel(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }

    @Exposed
    public boolean getCompact() {
        // Only the attribute's presence is tested, so compact reads true whatever its value, even
        // an empty one.
        return hasAttribute("compact");
    }

    @Exposed
    public void setCompact(boolean value) {
        setBooleanAttribute("compact", value);
    }

    @Exposed
    public String getType() {
        // A missing type attribute reads as an empty string.
        return getAttribute("type", StringUtils.EMPTY);
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }
}
