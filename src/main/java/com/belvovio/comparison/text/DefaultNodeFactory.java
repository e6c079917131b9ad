/*
 * Supplies the comparer with new placeholder nodes, each a Run whose text is empty.
 */
package com.belvovio.comparison.text;

import com.belvovio.comparison.text.model.NodeFactory;
import com.belvovio.comparison.text.model.Node2;

public class DefaultNodeFactory implements NodeFactory {
    @Override
    public final Node2 createNode() {
        return new Run("");
    }
}
