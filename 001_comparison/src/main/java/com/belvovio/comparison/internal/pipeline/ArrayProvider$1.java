package com.belvovio.comparison.internal.pipeline;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.core.lib.imaging.framework.nodes.Node;

class ArrayProvider$1 extends AsyncAction {
    Node node;
    int[] indices;
    ArrayProvider owner;

    ArrayProvider$1(ArrayProvider owner, Node node, int[] indices) {
        this.owner = owner;
        this.node = node;
        this.indices = indices;
    }

    @Override
    public void execute() {
        // Defers provide on the captured node and indices. Its result reaches the owner only
        // through pushResult.
        this.owner.pushResult(this.owner.provide(this.node, this.indices));
    }
}
