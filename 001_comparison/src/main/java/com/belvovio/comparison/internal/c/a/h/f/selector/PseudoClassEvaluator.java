/*
 * Matches a named pseudo-class by comparing its local name with the text passed in as parentText
 * rather than by looking at the element.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class PseudoClassEvaluator extends NamedSelector {
    public PseudoClassEvaluator(String prefix, String localName) {
        super(prefix, localName);
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String getSelectorText() {
        return StringUtils.concat(":", getLocalName());
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        // The element is not consulted; e.g. name "hover" matches only when the caller passes
        // "hover".
        return StringUtils.equalsWithComparison(getLocalName(), parentText, (short) 5);
    }

    @Override
    public int getSpecificity() {
        // A specificity of 1000 outweighs ids (100) and elements (1).
        return 1000;
    }

    @Override
    public boolean isSiblingDependent() {
        // Always true, which also makes an adjacent-sibling evaluator with this on its right
        // report sibling dependence.
        return true;
    }
}
