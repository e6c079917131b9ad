package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.imaging.geometry.data.DataObject;

/**
 * Four byte flag values with no reader. The record is filled by copying or by direct field writes.
 */
public class FlagsRecord extends DataObject implements Cloneable {
    /**
     Flag parameter 0
    */
    public byte flagA;
    /**
     Flag parameter 1
    */
    public byte flagB;
    /**
     Flag parameter 2
    */
    public byte flagC;
    /**
     Flag parameter 3
    */
    public byte flagD;

    /**
     Copies the content of this record into the target.

     @param target Target object.
    */
    public void copyTo(FlagsRecord target) {
        target.flagA = this.flagA;
        target.flagB = this.flagB;
        target.flagC = this.flagC;
        target.flagD = this.flagD;
    }

    /**
     Creates a copy of FlagsRecord object.

     @return Returns new FlagsRecord object copied from original object.
    */
    public FlagsRecord copy() {
        FlagsRecord target = new FlagsRecord();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean contentEquals(FlagsRecord other) {
        // All four bytes must match, and a difference in any one makes the records unequal.
        return other.flagA == this.flagA && other.flagB == this.flagB && other.flagC == this.flagC && other.flagD == this.flagD;
    }

    /**
     Compares equality of two FlagsRecord objects

     @param value Other flags record

     @return true if value is equal to current instance.
    */
    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof FlagsRecord)) {
            return false;
        }
        return this.contentEquals((FlagsRecord) value);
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
    public void CloneTo(Object other) {
        // Throws ClassCastException unless other is a FlagsRecord.
        this.copyTo((FlagsRecord) other);
    }
}
