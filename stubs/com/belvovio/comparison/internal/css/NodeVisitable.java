// Stand-in for the engine's interface of nodes with a position and a state
// (internal.css.NodeVisitable), which stands nowhere in the tree; the comment range marks
// (LineEndNode, LineStartNode) implement it.
package com.belvovio.comparison.internal.css;

public interface NodeVisitable {
    int getPosition();

    void setPosition(int value);

    int getStateCompat();

    void setStateCompat(int value);
}
