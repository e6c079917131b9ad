/*
 * Node subclass that exposes a read-only count through getCount.
 */
package com.belvovio.comparison.internal.c.a.i.B.nodes;

public class CountedNode extends BaseNode {
    private int count;

    public final int getCount() {
        return this.count;
    }
}
