/*
 * Decodes two longs, a private header and a public id, from a ByteStreamReader, and supports
 * copying and equality over both. deepCopy, clone and the DataObject Clone/CloneTo overrides all
 * go through copyTo.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.bundled.modules.imaging.core.types.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class LongPairRecord extends DataObject implements Cloneable {
    private long header;
    public long id;
    public final LongPairRecord readFrom(ByteStreamReader reader) {
        // header comes first in the stream, then id.
        this.header = reader.readLong();
        this.id = reader.readLong();
        return this;
    }
    public void copyTo(LongPairRecord dst) {
        dst.header = this.header;
        dst.id = this.id;
    }
    public LongPairRecord deepCopy() {
        LongPairRecord dst = new LongPairRecord();
        this.copyTo(dst);
        return dst;
    }

    public Object clone() {
        return deepCopy();
    }

    /**
     * header counts toward equality even though code outside the class cannot read it, so two
     * records with the same id can still be unequal.
     */
    private boolean fieldsEqual(LongPairRecord other) {
        return other.header == this.header
                && other.id == this.id;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LongPairRecord)) {
            return false;
        }
        return fieldsEqual((LongPairRecord)other);
    }

    /**
     * Only DataObject's hash is returned, and header and id are not used.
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
        copyTo((LongPairRecord) dst);
    }
}
