package com.belvovio.comparison.internal.pipeline;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.core.lib.imaging.framework.nodes.Node;

class NameResolver$1 extends AsyncAction {
    Node node;
    String name;
    NameResolver owner;

    NameResolver$1(NameResolver owner, Node node, String name) {
        this.owner = owner;
        this.node = node;
        this.name = name;
    }

    @Override
    public void execute() {
        // Defers resolve on the captured node and name. The resolved descriptor reaches the owner
        // through pushResult.
        this.owner.pushResult(this.owner.resolve(this.node, this.name));
    }
}
