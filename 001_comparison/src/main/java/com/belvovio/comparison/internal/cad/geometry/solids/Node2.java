/*
 * A Shape2 tree node that links to its parent, first child and next sibling, so a node's children
 * are walked by taking firstChild and then following each nextSibling until null. It also carries
 * type, state and priority bytes, an int depth, and bounds, matrix and inverse float arrays. Its
 * type code is a literal 0 instead of an encoded value, and getLink returns null.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class Node2 extends Shape2 {
    /**
     * The three links are set independently and no setter updates the others, so attaching a child
     * means setting its parent and also the parent's firstChild or the previous sibling's
     * nextSibling by hand.
     */
    private Node2 parent;
    private Node2 firstChild;
    private Node2 nextSibling;
    private byte type;
    private byte state;
    private byte priority;
    private int depth;
    private float[] bounds;
    private float[] matrix;
    private float[] inverse;

    @Override
    public byte getTypeCode() {
        return 0;
    }

    public final Node2 getParent() {
        return parent;
    }

    public final void setParent(Node2 value) {
        parent = value;
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte value) {
        type = value;
    }

    public final int getDepth() {
        return depth;
    }

    /**
     * Depth is stored rather than derived from the parent chain, so it keeps its old value when a
     * node is moved unless this setter is called again.
     */
    public final void setDepth(int value) {
        depth = value;
    }

    public final float[] getBounds() {
        return bounds;
    }

    public final void setBounds(float[] value) {
        bounds = value;
    }

    public final Node2 getFirstChild() {
        return firstChild;
    }

    public final void setFirstChild(Node2 value) {
        firstChild = value;
    }

    public final Node2 getNextSibling() {
        return nextSibling;
    }

    public final void setNextSibling(Node2 value) {
        nextSibling = value;
    }

    public final byte getState() {
        return state;
    }

    public final void setState(byte value) {
        state = value;
    }

    public final byte getPriority() {
        return priority;
    }

    public final void setPriority(byte value) {
        priority = value;
    }

    public final float[] getMatrix() {
        return matrix;
    }

    public final void setMatrix(float[] value) {
        matrix = value;
    }

    public final void setInverse(float[] value) {
        inverse = value;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        return null;
    }
}
