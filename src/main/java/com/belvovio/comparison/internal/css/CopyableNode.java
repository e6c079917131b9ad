/*
 * Node that reports whether it is a leaf and can copy itself.
 */
package com.belvovio.comparison.internal.css;

interface CopyableNode {
    boolean isLeaf();

    CopyableNode copy();
}
