// Stand-in for the engine's node type that a field end takes as an attached node
// (internal.css.NodeBase), which stands nowhere in the tree.
package com.belvovio.comparison.internal.css;

public interface NodeBase {
}
