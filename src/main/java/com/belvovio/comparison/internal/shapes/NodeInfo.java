/*
 * Holds a rectangle's edges, an index and label, chained through next.
 */
package com.belvovio.comparison.internal.shapes;

class NodeInfo {
    int left;
    int top;
    int right;
    int bottom;
    int index;
    String label;
    NodeInfo next;
}
