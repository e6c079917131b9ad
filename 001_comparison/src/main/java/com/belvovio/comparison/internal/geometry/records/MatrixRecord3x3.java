/*
 * Reads nine doubles into a 3-by-3 array and defines copying and equality on that array, which
 * copies share rather than duplicate.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class MatrixRecord3x3 extends DataObject implements Cloneable {

    public double[][] cells;

    public final MatrixRecord3x3 readFrom(ByteStreamReader reader) {
        // Rebuilt on each call, so records copied before the read keep the earlier array.
        this.cells = new double[0x3][0x3];
        for (int col = 0; col < 0x3; col++) {
            for (int row = 0; row < 0x3; row++) {
                // The first index, col, advances slowest: of the nine doubles, the second lands in
                // cells[0][1], the fourth in cells[1][0] and the ninth in cells[2][2].
                this.cells[col][row] = reader.readDouble();
            }
        }
        // Returns this so the call can be chained after new MatrixRecord3x3().
        return this;
    }

    public void copyTo(MatrixRecord3x3 target) {
        // Reference assignment only, so a change to a cell through the target is also seen by this
        // record.
        target.cells = this.cells;
    }

    public MatrixRecord3x3 copy() {
        MatrixRecord3x3 target = new MatrixRecord3x3();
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
        this.copyTo((MatrixRecord3x3) target);
    }

    private boolean contentEquals(MatrixRecord3x3 other) {
        return ObjectUtils.areEqual(other.cells, this.cells);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatrixRecord3x3)) {
            return false;
        }

        return this.contentEquals((MatrixRecord3x3) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
