package com.belvovio.comparison.internal.layout5;

interface TreeNode2 {
    /**
     * Gets the children of this entry.
     */
    Iterable<TreeNode2> getChildren();

    /**
     * Gets a value indicating whether this instance has children.
     */
    boolean hasChildren();

    /**
     * Gets the bounds.
     */
    NodeList2 getBounds();
}
