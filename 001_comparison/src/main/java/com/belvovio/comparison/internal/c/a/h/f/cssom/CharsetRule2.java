/*
 * Style whose rules are loaded lazily from a URI through the owning document's engine store.
 * resolveRule does the load on first use and then defers to the inherited lookup. getRule takes
 * the parent of the node that resolveRule returns, or otherwise falls back to a document lookup by
 * URI and index.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.dom.HtmlDocument;

public class CharsetRule2 extends CssStyle {


    private String uri;
    private HtmlDocument parentNode;

    public CharsetRule2(final HtmlDocument parentNode, final String uri) {
        super(parentNode.getEngine().getStore());
        this.uri = uri;
        this.parentNode = parentNode;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.c.events.CssValue getRule(final int index) {
        final RuleNode ruleNode = this.resolveRule(index);
        if (ruleNode != null && ruleNode.isFlag2()) {
            return ruleNode.getParent();
        }
        return this.document.findRuleByUri(this.uri, index);
    }

    @Override
    public RuleNode resolveRule(final int index) {
        // The LOADING check keeps a nested call made during loadRules from starting a second load.
        // Any rules already present are cleared so the loaded set replaces them rather than adding
        // to them.
        if (!this.state.get(LoadState.LOADED) && !this.state.get(LoadState.LOADING)) {
            this.state.set(LoadState.LOADING);
            if (this.getLength() != 0) {
                this.clearRules();
            }
            this.parentNode.getEngine().getStore().loadRules(this, this.uri);
            this.state.set(LoadState.LOADED);
            this.state.clear(LoadState.LOADING);
        }
        return super.resolveRule(index);
    }
}
