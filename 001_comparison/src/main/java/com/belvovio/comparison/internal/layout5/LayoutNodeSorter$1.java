/*
 * Comparer used to sort layout nodes by their integer order property, lowest first.
 */
package com.belvovio.comparison.internal.layout5;

class LayoutNodeSorter$1 extends com.belvovio.comparison.internal.c.a.t.b.fA.Comparer<LayoutNode> {
    // Orders nodes by their order property.
    @Override
    public int compare(LayoutNode first, LayoutNode second) {
        // Example: orders 2 and 5 give a negative result, which places the first node earlier.
        return com.belvovio.comparison.internal.c.a.t.b.fA.IntHelper.compareTo(first.getProperty(NodeKeys.ORDER.copy()).intValue(),
                (Object) second.getProperty(NodeKeys.ORDER.copy()));
    }
}
