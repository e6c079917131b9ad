/*
 * Reads a 4-by-3 grid of doubles from a stream and compares records by that grid, which is
 * allocated fresh on each read and shared, not duplicated, by copies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Matrix4x3Record extends DataObject implements Cloneable {

    /**
     * Null until readFrom runs; after that it is always four rows of three columns.
     */
    public double[][] cells;

    public final Matrix4x3Record readFrom(ByteStreamReader reader) {
        // A new array on every read, so a copy made earlier keeps the old values instead of seeing
        // the new ones.
        this.cells = new double[0x4][0x3];
        for (int row = 0; row < 0x4; row++) {
            for (int col = 0; col < 0x3; col++) {
                // Fills row by row: of the 12 doubles, the fifth lands in cells[1][1] and the last
                // in cells[3][2].
                this.cells[row][col] = reader.readDouble();
            }
        }
        return this;
    }

    public void copyTo(Matrix4x3Record target) {
        // The target ends up with the same array, so writing a cell through either record changes
        // both.
        target.cells = this.cells;
    }

    public Matrix4x3Record copy() {
        Matrix4x3Record target = new Matrix4x3Record();
        this.copyTo(target);
        return target;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((Matrix4x3Record) target);
    }

    private boolean contentEquals(Matrix4x3Record other) {
        return ObjectUtils.areEqual(other.cells, this.cells);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Matrix4x3Record)) {
            return false;
        }

        return this.contentEquals((Matrix4x3Record) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
