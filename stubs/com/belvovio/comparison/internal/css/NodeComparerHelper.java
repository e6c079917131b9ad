// Stand-in for the engine's node helpers (internal.css.NodeComparerHelper), which stand nowhere in
// the tree: the empty node collection.
package com.belvovio.comparison.internal.css;

final class NodeComparerHelper {
    private NodeComparerHelper() {
    }

    static NodeCollection<DocNode> emptyStore() {
        return new NodeCollection<>();
    }
}
