/*
 * Style whose rules are loaded lazily for an element and a URI through the engine store of the
 * element's document. resolveRule runs the one-time load and then defers to the inherited lookup.
 * getRule returns the parent of the node that resolveRule gives, or otherwise asks the document to
 * find the rule by owner element, URI and index.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.dom.XmlElement2;

public class ImportRule2 extends CssStyle {
    private String uri;
    private XmlElement2 ownerNode;

    public ImportRule2(final XmlElement2 ownerNode, final String uri) {
        super(ownerNode.ownerDocument.getEngine().getStore());
        this.ownerNode = ownerNode;
        this.uri = uri;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.h.c.events.CssValue getRule(final int index) {
        final RuleNode ruleNode = this.resolveRule(index);
        if (ruleNode != null && ruleNode.isFlag2()) {
            return ruleNode.getParent();
        }
        return this.document.findRule(this.ownerNode, this.uri, index);
    }

    @Override
    public RuleNode resolveRule(final int index) {
        // The LOADING check stops a nested call made during loadRules from starting a second load.
        // Existing rules are cleared first so that the loaded set replaces them.
        if (!this.state.get(LoadState.LOADED) && !this.state.get(LoadState.LOADING)) {
            this.state.set(LoadState.LOADING);
            if (this.getLength() != 0) {
                this.clearRules();
            }
            this.ownerNode.ownerDocument.getEngine().getStore().loadRules(this, this.ownerNode, this.uri);
            this.state.set(LoadState.LOADED);
            this.state.clear(LoadState.LOADING);
        }
        return super.resolveRule(index);
    }
}
