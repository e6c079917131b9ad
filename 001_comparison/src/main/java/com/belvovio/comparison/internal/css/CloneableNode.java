/*
 * Node type whose factory method returns a new, empty CloneableNode.
 */
package com.belvovio.comparison.internal.css;

final class CloneableNode extends NodeBase {

    @Override
    final Element3 newInstance() {
        return new CloneableNode();
    }

}
