/*
 * Matches an element whose qualified name, upper-cased, is exactly "A" and that has a non-empty
 * href, either plain or in the xlink namespace.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

public class LinkPseudoClass extends PseudoClass {
    public LinkPseudoClass() {
        super("link");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // Upper-casing accepts "a" and "A" alike. A prefixed name such as "html:a" does not equal
        // "A" and never matches.
        if (!StringUtils.equals(StringUtils.toUpperInvariant(element.getQualifiedName()), "A")) {
            return false;
        } else if (element.hasAttribute("href") && !StringUtils.isNullOrEmpty(element.getAttribute("href"))) {
            return true;
        } else {
            // The xlink href is read only when no non-empty plain href is present. Its URI comes
            // from the document's lookup of the "xlink" prefix.
            String xlinkNamespaceUri = element.ownerDocument.lookupNamespaceURI("xlink");
            return element.hasAttributeNS(xlinkNamespaceUri, "href") && !StringUtils.isNullOrEmpty(element.getAttributeNS(xlinkNamespaceUri, "href"));
        }
    }
}
