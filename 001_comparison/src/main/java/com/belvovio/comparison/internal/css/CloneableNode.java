package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.xml.navigation.NodeBase;

import com.belvovio.comparison.internal.layout5.Element3;

final class CloneableNode extends NodeBase {

    @Override
    final Element3 newInstance() {
        // Returns a fresh node of this type, so copies made through the base keep being
        // CloneableNode.
        return new CloneableNode();
    }

}
