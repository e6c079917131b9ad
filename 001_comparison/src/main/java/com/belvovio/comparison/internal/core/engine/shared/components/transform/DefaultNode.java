/*
 * Node2 subclass that records the NodePool which created it.
 */
package com.belvovio.comparison.internal.core.engine.shared.components.transform;

class DefaultNode extends Node2 {
    final NodePool owner;

    DefaultNode(NodePool pool) {
        this.owner = pool;
    }
}
