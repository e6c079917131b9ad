/*
 * Represents an ordinary style rule: a selector list and a declaration block, both owned by this
 * rule and created in the constructor.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleRule;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;

public class StyleRule extends RuleBase implements CssStyleRule {
    private SelectorList selectors;
    private CssStyle declaration;

    public StyleRule(StyleSheet owner, CssRule parent) {
        // Type code 1 is the code RuleFactory maps to this class.
        super(owner, parent, (short) 1);
        selectors = new SelectorList(this);
        declaration = new RuleStyleDeclaration(this);
    }

    public SelectorList getSelectors() {
        return selectors;
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serializeRule(this);
    }

    @Override
    public void setCSSText(String value) {
        // Assigning text replaces only the declaration's contents and leaves the selectors as they
        // are.
        declaration.setCSSText(value);
    }

    @Override
    public String getSelectorText() {
        // Returns the comma-joined selector text, or the empty string when there are no selectors.
        return selectors.toString();
    }

    @Override
    public CssStyleDeclaration getDeclaration() {
        return declaration;
    }
}
