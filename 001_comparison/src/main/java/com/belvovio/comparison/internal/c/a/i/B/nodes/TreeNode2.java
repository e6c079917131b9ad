/*
 * Node subclass holding a kind, a level and a parent rectangle; only the level is settable, and
 * appendTo calls copyFrom on the rectangle it is given, passing the parent.
 */
package com.belvovio.comparison.internal.c.a.i.B.nodes;

import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class TreeNode2 extends BaseNode {
    private byte kind;
    private int level;
    private Rectangle2 parent;

    public final byte getKind() {
        return kind;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final Rectangle2 getParent() {
        return parent;
    }

    public final void appendTo(Rectangle2 value) {
        value.copyFrom(parent);
    }
}
