/*
 * Style whose rules are loaded lazily from a text value through the document's engine store, with
 * an empty string as the second argument. resolveRule runs the one-time load and then defers to
 * the inherited lookup. getRule uses the parent of the resolved node, or otherwise asks the
 * document to find a rule for this style by index.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.dom.HtmlDocument;

public class PageRule2 extends CssStyle {
    private String value;
    private HtmlDocument parentNode;

    public PageRule2(final HtmlDocument ownerNode, final String text) {
        super(ownerNode.getEngine().getStore());
        this.value = text;
        this.parentNode = ownerNode;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.c.events.CssValue getRule(final int index) {
        final RuleNode ruleNode = this.resolveRule(index);
        if (ruleNode != null && ruleNode.isFlag2()) {
            return ruleNode.getParent();
        }
        return this.document.findRuleForStyle(this, "", index);
    }

    @Override
    public RuleNode resolveRule(final int index) {
        // The LOADING check prevents a nested call made during loadRules from starting a second
        // load. Old rules are cleared first so that the loaded rules replace them.
        if (!this.state.get(LoadState.LOADED) && !this.state.get(LoadState.LOADING)) {
            this.state.set(LoadState.LOADING);
            if (this.getLength() != 0) {
                this.clearRules();
            }
            this.parentNode.getEngine().getStore().loadRules(this, this.value, "");
            this.state.set(LoadState.LOADED);
            this.state.clear(LoadState.LOADING);
        }
        return super.resolveRule(index);
    }
}
