// Stand-in for the engine's interface of markup nodes (internal.css.SW), which stands nowhere in
// the tree: the markup level of the node (ElementNode2).
package com.belvovio.comparison.internal.css;

public interface SW {
    int wcp();
}
