/*
 * Walks the corners around one vertex of a CornerTable, with -1 marking the end of the walk. A
 * cursor starts at a vertex's corner or at a given corner and first swings left. If the walk gets
 * back to the start, it ends. If swinging left hits -1 at a border, it restarts from the start
 * corner and swings right until that also returns -1. Copies share the same table reference.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

public class CornerCursor extends com.belvovio.comparison.internal.core.libs.threed.mesh.model.DataObject implements Cloneable {
    private CornerTable table;
    private int startCorner;
    private int currentCorner;
    private boolean swinging;

    public static CornerCursor ofVertex(CornerTable cornerTable, int vertex) {
        CornerCursor cornerCursor = new CornerCursor();
        cornerCursor.table = cornerTable;
        cornerCursor.startCorner = cornerTable.getVertexCorner(vertex);
        cornerCursor.currentCorner = cornerCursor.startCorner;
        cornerCursor.swinging = true;
        return cornerCursor;
    }

    public static CornerCursor ofCorner(CornerTable cornerTable, int corner) {
        CornerCursor cornerCursor = new CornerCursor();
        cornerCursor.table = cornerTable;
        cornerCursor.startCorner = corner;
        cornerCursor.currentCorner = cornerCursor.startCorner;
        cornerCursor.swinging = true;
        return cornerCursor;
    }

    public final int getCurrentCorner() {
        return this.currentCorner;
    }

    public final boolean isEnd() {
        return this.currentCorner == -1;
    }

    // Swings one way around the vertex; on hitting a border, restarts from the start corner the other way.
    public final void advance() {
        // Example around an interior vertex with corners c0, c1, c2 linked by swingLeft: starting
        // at c0, each advance gives c1, then c2, then -1.
        if (this.swinging) {
            this.currentCorner = this.table.swingLeft(this.currentCorner);
            if (this.currentCorner == -1) {
                this.currentCorner = this.table.swingRight(this.startCorner);
                this.swinging = false;
                return;
            } else {
                if (this.currentCorner == this.startCorner) {
                    this.currentCorner = -1;
                    return;
                }
                return;
            }
        }
        // After the switch the walk never returns to the left side, so at a border each corner is
        // visited once per direction.
        this.currentCorner = this.table.swingRight(this.currentCorner);
    }

    public void copyTo(CornerCursor cornerCursor) {
        cornerCursor.table = this.table;
        cornerCursor.startCorner = this.startCorner;
        cornerCursor.currentCorner = this.currentCorner;
        cornerCursor.swinging = this.swinging;
    }

    public CornerCursor copy() {
        CornerCursor cornerCursor = new CornerCursor();
        copyTo(cornerCursor);
        return cornerCursor;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valueEquals(CornerCursor cornerCursor) {
        // Cursors are equal only when they share the table and sit at the same point of the walk,
        // including which direction they are swinging.
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(cornerCursor.table, this.table) && cornerCursor.startCorner == this.startCorner && cornerCursor.currentCorner == this.currentCorner && cornerCursor.swinging == this.swinging;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CornerCursor) && valueEquals((CornerCursor) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // The argument is cast, so anything that is not a CornerCursor throws ClassCastException.
        copyTo((CornerCursor) obj);
    }
}
