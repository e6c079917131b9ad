/*
 * Static helpers that find an extension child by its uri attribute and clear its content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlAttribute;

public abstract class ElementLookup {

    /**
     * Scans the container's children in order and returns the first one whose content element has
     * a uri attribute equal to uri, compared with StringUtil.equals. Children with no content
     * element are passed over. A null container, or no match, gives null.
     */
    protected static ExtensionElement findByUri(ChildContainerElement container, String uri) {
        if (container == null) {
            return null;
        } else {
            for (ContentTextNode textNode : container.getChildren()) {
                if (textNode.getContent().getElement() != null) {
                    XmlAttribute attr = textNode.getContent().getElement().getAttributes().getNamedItem("uri");
                    if (attr != null && StringUtil.equals(attr.getValue(), uri)) {
                        return (ExtensionElement)textNode;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Clears the first matching extension by setting its inner XML to empty, and does nothing when
     * none matches.
     */
    protected static void clearByUri(ChildContainerElement container, String uri) {
        ExtensionElement extension = findByUri(container, uri);
        if (extension != null) {
            extension.setInnerXml("");
        }

    }
}
