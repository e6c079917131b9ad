/*
 * Decodes a headerless record of an int index, a long id and a double value from a
 * ByteStreamReader, and supports copying and equality over those three fields. deepCopy, clone and
 * the DataObject Clone/CloneTo overrides all reach copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IndexedValueRecord extends DataObject implements Cloneable {
    public int index;
    public long id;
    public double value;
    public final IndexedValueRecord readFrom(ByteStreamReader reader) {
        // No leading header long is read here. The stream starts with the int index, then the long
        // id, then the double.
        this.index = reader.readInt();
        this.id = reader.readLong();
        this.value = reader.readDouble();
        return this;
    }
    public void copyTo(IndexedValueRecord dst) {
        dst.index = this.index;
        dst.id = this.id;
        dst.value = this.value;
    }
    public IndexedValueRecord deepCopy() {
        IndexedValueRecord dst = new IndexedValueRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * value uses ==, so a NaN value is never equal to itself and 0.0 equals -0.0. index and id
     * compare exactly.
     */
    private boolean fieldsEqual(IndexedValueRecord other) {
        return other.index == this.index
                && other.id == this.id
                && other.value == this.value;
    }
    
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IndexedValueRecord)) {
            return false;
        }
        return fieldsEqual((IndexedValueRecord)other);
    }

    /**
     * This returns DataObject's hash and reads none of index, id or value.
     */
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return deepCopy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((IndexedValueRecord) dst);
    }
}
