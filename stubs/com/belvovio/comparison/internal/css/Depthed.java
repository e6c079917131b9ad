// Stand-in for the engine's interface of nodes that keep a depth (internal.css.Depthed), which
// stands nowhere in the tree; the comment range marks (LineEndNode, LineStartNode) implement it.
package com.belvovio.comparison.internal.css;

public interface Depthed {
    int getDepth();

    void setDepth(int value);
}
