package com.belvovio.comparison.internal.core.engine.shared.components.transform;

import com.belvovio.comparison.internal.core.engine.shared.components.util.ObjectPool;

/**
 * Pool of nodes bound to one registry.
 */
class NodePool extends ObjectPool<Node2> {
    final Registry registry;

    NodePool(Registry registry) {
        // registry is assigned before the default node is built, so the node sees a pool whose
        // registry is already set.
        this.registry = registry;
        // Creating the pool also installs the registry's current node.
        registry.current = new DefaultNode(this);
    }
}
