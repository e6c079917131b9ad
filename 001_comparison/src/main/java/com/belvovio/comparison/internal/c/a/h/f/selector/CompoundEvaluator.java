/*
 * Joins two evaluators that must both match the same element, such as a type and a class written
 * together. Its selector text is the two texts run together with no separator, its specificity is
 * their sum, and the context is handed down to both parts.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleBase;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class CompoundEvaluator extends Evaluator {
    private Evaluator left;
    private Evaluator right;

    public CompoundEvaluator(Evaluator left, Evaluator right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getSelectorText() {
        return StringUtils.concat(left.getSelectorText(), right.getSelectorText());
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        // Short-circuits, so the right part is skipped when the left already fails; both get the
        // same element and text.
        return left.matches(el, parentText) && right.matches(el, parentText);
    }

    @Override
    public int getSpecificity() {
        return left.getSpecificity() + right.getSpecificity();
    }

    @Override
    public boolean isSiblingDependent() {
        // Sibling dependent if either part is.
        return left.isSiblingDependent() || right.isSiblingDependent();
    }

    @Override
    public void setContext(RuleBase value) {
        // Only the two parts receive the context; the compound itself does not read one.
        left.setContext(value);
        right.setContext(value);
    }
}
