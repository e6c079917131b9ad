/*
 * Reads a private stamp, a length and a weight from a ByteStreamReader, in that order, and lets
 * them be copied and compared by value. copy, clone and Clone create a new record through
 * copyInto, and CloneTo fills a target the caller supplies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.common.format.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class ScalarDoubleRecord extends DataObject implements Cloneable {
    /**
     * Has no accessor, so only readFrom and copyInto set it. Equality still includes it.
     */
    private long stamp;
    public long length;
    public double weight;

    public final ScalarDoubleRecord readFrom(ByteStreamReader reader) {
        // Two long reads come before one double read. Changing this order would take the values
        // from the wrong positions in the stream.
        this.stamp = reader.readLong();
        this.length = reader.readLong();
        this.weight = reader.readDouble();
        return this;
    }

    public void copyInto(ScalarDoubleRecord target) {
        target.stamp = this.stamp;
        target.length = this.length;
        target.weight = this.weight;
    }

    public ScalarDoubleRecord copy() {
        ScalarDoubleRecord copy = new ScalarDoubleRecord();
        this.copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean fieldsEqual(ScalarDoubleRecord other) {
        // weight is compared with ==, so a NaN weight makes two distinct records unequal, and 0.0
        // matches -0.0.
        return other.stamp == this.stamp && other.length == this.length && other.weight == this.weight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return !(obj instanceof ScalarDoubleRecord) ? false : this.fieldsEqual((ScalarDoubleRecord) obj);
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
        this.copyInto((ScalarDoubleRecord) target);
    }
}
