/*
 * Matches the universal selector *, optionally with a namespace prefix, without looking at the
 * element's name. Without a prefix every element matches; a prefix narrows the match by namespace,
 * resolving named prefixes through the rule context's stylesheet. Its specificity is 0, so it adds
 * nothing when combined.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class UniversalEvaluator extends NamedSelector {
    public UniversalEvaluator(String prefix) {
        super(prefix, null);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getSelectorText() {
        if (getPrefix() != null) {
            // E.g. prefix svg gives svg|*.
            return StringUtils.format("{0}|*", new Object[]{getPrefix()});
        }

        return "*";
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        if (getPrefix() != null) {
            // empty prefix: element must have no namespace
            if (getPrefix().length() == 0) {
                return StringUtils.isNullOrEmpty(el.getNamespaceURI());
            }
            // "*" prefix: any namespace
            if (StringUtils.areEqual(getPrefix(), "*")) {
                return true;
            }

            // A named prefix needs a context with a stylesheet and a declared URI; otherwise the
            // result is false.
            if (getContext() != null) {
                if (getContext().getStyleSheet() != null) {
                    String uri = getContext().getStyleSheet().getNamespaces().getNamespaceUri(getPrefix());
                    if (uri != null) {
                        // The element's namespace URI must equal the one bound to the prefix.
                        return StringUtils.areEqual(uri, el.getNamespaceURI());
                    }
                }
            }
            return false;

        }
        return true;
    }

    @Override
    public int getSpecificity() {
        return 0;
    }
}
