package com.belvovio.comparison.internal.pipeline;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.core.lib.imaging.framework.nodes.Node;
import com.belvovio.comparison.internal.core.lib.imaging.framework.nodes.NodeList;

class ValueProvider$1 extends AsyncAction {
    NodeList nodes;
    Node node;
    String name;
    NodeList others;
    ValueProvider owner;

    ValueProvider$1(ValueProvider owner, NodeList nodes, Node node, String name, NodeList others) {
        this.owner = owner;
        this.nodes = nodes;
        this.node = node;
        this.name = name;
        this.others = others;
    }

    @Override
    public void execute() {
        // Runs provide later with the arguments captured at construction. The result goes back to
        // the owner through pushResult, not to the caller.
        this.owner.pushResult(this.owner.provide(this.nodes, this.node, this.name, this.others));
    }
}
