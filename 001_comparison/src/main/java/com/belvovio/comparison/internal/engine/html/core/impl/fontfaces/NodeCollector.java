/*
 * Collects every CSS rule the visitor is shown into a list, in the order visit is called. A caller
 * can walk the store once and then iterate over the gathered rules.
 */
package com.belvovio.comparison.internal.engine.html.core.impl.fontfaces;

import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleWithStyle;
import com.belvovio.comparison.internal.engine.html.core.impl.cssom.CssVisitor;
import com.belvovio.comparison.internal.engine.html.core.impl.runtime.system.collections.generic.ElementList;

public class NodeCollector extends CssVisitor {
    private ElementList<CssRuleWithStyle> nodes;

    public NodeCollector() {
        setNodes(new ElementList<CssRuleWithStyle>());
    }

    public ElementList<CssRuleWithStyle> getNodes() {
        return nodes;
    }

    private void setNodes(ElementList<CssRuleWithStyle> nodes) {
        this.nodes = nodes;
    }

    @Override
    public void visit(CssRuleWithStyle rule) {
        getNodes().addItem(rule);
    }
}
