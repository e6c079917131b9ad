package com.belvovio.comparison.internal.pdf.model;

/**
 * Container node.
 */
public class NodeGroup extends NodeContainer
{
    /**
     * Initializes a new instance of the NodeGroup class.
     */
    public NodeGroup()
    {
        // A plain container with no state of its own. The factory uses it to group glyphs and node
        // lists.
        super();
    }
}
