/*
 * Reads a private stamp, two FiveIntRecord values and one ThreeIntRecord from a ByteStreamReader,
 * in that order, and supports copying and value equality. copyInto copies the stamp and copies
 * each nested record into the target's existing objects. copy, clone and Clone build a new record
 * through copyInto, and CloneTo fills one the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PointsAndMatrixRecord extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. It is still compared in fieldsEqual.
     */
    private long stamp;
    public FiveIntRecord firstPoints = new FiveIntRecord();
    public FiveIntRecord secondPoints = new FiveIntRecord();
    public ThreeIntRecord matrix = new ThreeIntRecord();

    public final PointsAndMatrixRecord readFrom(ByteStreamReader reader) {
        this.stamp = reader.readLong();
        // Each nested record is read into a fresh object and then copied into the field, so the
        // field objects are kept. The order firstPoints, secondPoints, matrix must match the
        // stream layout.
        new FiveIntRecord().readFrom(reader).copyTo(this.firstPoints);
        new FiveIntRecord().readFrom(reader).copyTo(this.secondPoints);
        new ThreeIntRecord().readFrom(reader).copyTo(this.matrix);
        return this;
    }

    public void copyInto(PointsAndMatrixRecord target) {
        target.stamp = this.stamp;
        this.firstPoints.copyTo(target.firstPoints);
        this.secondPoints.copyTo(target.secondPoints);
        this.matrix.copyTo(target.matrix);
    }

    public PointsAndMatrixRecord copy() {
        PointsAndMatrixRecord copy = new PointsAndMatrixRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(PointsAndMatrixRecord other) {
        // The comparison stops at the first mismatch. Nested records are compared through
        // ObjectUtils.areEqual in the same order they are read.
        return other.stamp == this.stamp && ObjectUtils.areEqual(other.firstPoints, this.firstPoints) && ObjectUtils.areEqual(other.secondPoints, this.secondPoints) && ObjectUtils.areEqual(other.matrix, this.matrix);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof PointsAndMatrixRecord) ? false : this.fieldsEqual((PointsAndMatrixRecord) obj);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyInto((PointsAndMatrixRecord) target);
    }
}
