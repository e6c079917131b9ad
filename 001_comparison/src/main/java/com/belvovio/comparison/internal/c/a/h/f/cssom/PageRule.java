/*
 * Represents a page at-rule with an optional selector list, a declaration block and a list of
 * nested margin rules, all created in the constructor and owned by this rule. getSelectorText
 * builds the rule's prelude from the selector list. Selector text cannot be assigned.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.c.a.h.c.events.CssPageRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssStyleDeclaration;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.StringUtils;

public class PageRule extends RuleBase implements CssPageRule {
    private SelectorList selectors;
    private CssStyle declaration;
    private RuleList marginRules;

    public PageRule(StyleSheet owner, CssRule parent) {
        // Type code 6 is the code RuleFactory maps to this class.
        super(owner, parent, (short) 6);
        selectors = new SelectorList(this);
        declaration = new RuleStyleDeclaration(this);
        marginRules = new RuleList();
    }

    public RuleList getMarginRules() {
        return marginRules;
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serializeRule(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotSupportedException();
    }

    @Override
    public String getSelectorText() {
        // With no selectors, the text is just the at-keyword.
        if (selectors.getLength() == 0) {
            return "@page";
        }

        // Otherwise the selector list's comma-joined text follows after one space. For example, a
        // list holding selectors with text a and b gives @page a, b.
        return StringUtils.format("{0} {1}", new Object[]{"@page", getSelectors()});
    }

    @Override
    public void setSelectorText(String selectorText) {
        throw new NotSupportedException();
    }

    @Override
    public CssStyleDeclaration getDeclaration() {
        return declaration;
    }

    public SelectorList getSelectors() {
        return selectors;
    }
}
