/*
 * Matches a type selector by local name, with an optional namespace prefix that decides which
 * namespaces are accepted: none or "*" accept any, and other prefixes are resolved to a URI
 * through the rule context's stylesheet. Specificity is always 1.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class ElementEvaluator extends NamedSelector {
    public ElementEvaluator(String prefix, String localName) {
        super(prefix, localName);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getSelectorText() {
        // With a prefix the text is prefix|name, e.g. svg|rect; without one it is just the name.
        if (getPrefix() != null) {
            return StringUtils.format("{0}|{1}", new Object[]{getPrefix(), getLocalName()});
        }
        return getLocalName();
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        if (el == null) {
            return false;
        }

        if (getPrefix() != null) {
            // empty prefix: element must have no namespace
            if (getPrefix().length() == 0) {
                return StringUtils.isNullOrEmpty(el.getNamespaceURI());
            }
            // "*" prefix: any namespace
            if (StringUtils.areEqual(getPrefix(), "*")) {
                return StringUtils.equalsWithComparison(el.getLocalName(), getLocalName(), (short) 5);
            }
            // A named prefix needs a context with a stylesheet; without one, or when the prefix is
            // not declared there, the result is false.
            if (getContext() != null) {
                if (getContext().getStyleSheet() != null) {
                    String uri = getContext().getStyleSheet().getNamespaces().getNamespaceUri(getPrefix());
                    if (uri == null) {
                        return false;
                    }
                    // A missing element namespace is treated as an empty string so it can equal a
                    // prefix bound to an empty URI.
                    String elUri = el.getNamespaceURI();
                    if (elUri == null) {
                        elUri = StringUtils.EMPTY;
                    }

                    // Different URIs fall through to the false below.
                    if (StringUtils.areEqual(uri, elUri)) {
                        return StringUtils.equalsWithComparison(el.getLocalName(), getLocalName(), (short) 5);
                    }
                }
            }
            return false;
        }

        // Without a prefix any namespace is accepted and only the local name is compared.
        return StringUtils.equalsWithComparison(el.getLocalName(), getLocalName(), (short) 5);
    }

    @Override
    public int getSpecificity() {
        return 1;
    }
}
