/*
 * Keeps a handle and a byte buffer split into two parts. setData checks the stored lengths against
 * the array, decodes the first length bytes into text and copies the following rawLength bytes
 * into a separate decoded array. Because of this, setLength and setRawLength must be called before
 * setData; changing them afterwards leaves text and decoded as they were. Equality and hashing
 * cover the handle, both lengths, the full array and both derived values.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.core.engine.imaging.formats.collections.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.formats.text.Encoding;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.c.a.b.a.j.interop.MemoryCopier;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class DecodedBuffer extends FontSettings {
    private long handle;
    private long length;
    private long rawLength;
    private byte[] data;
    private String text;
    private byte[] decoded;

    public DecodedBuffer(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void setHandle(long value) {
        this.handle = value;
    }

    public final long getLength() {
        return this.length;
    }

    public final void setLength(long value) {
        this.length = value;
    }

    public final long getRawLength() {
        return this.rawLength;
    }

    public final void setRawLength(long value) {
        this.rawLength = value;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(byte[] value) {
        // The second bound is written as a subtraction so that length plus rawLength cannot
        // overflow. For a 10-byte array, length 6 with rawLength 4 passes, while rawLength 5
        // throws. Passing the check also guarantees both lengths fit in an int, so the casts below
        // lose nothing. A null value reaches value.length and fails with a NullPointerException,
        // unless a negative length has already thrown.
        if (this.length < 0 || this.rawLength < 0 || this.length > value.length
                || this.rawLength > value.length - this.length) {
            throw new IllegalArgumentException("Record lengths exceed the size of the data");
        }
        // The whole array is kept, including any bytes after length plus rawLength, and it is the
        // caller's array itself, not a copy.
        this.data = value;
        // the first length bytes hold the text, the next rawLength bytes are copied out as they are
        this.text = Encoding.getInstance().decode(value, 0, (int) this.length);
        byte[] raw = new byte[(int) this.rawLength];
        MemoryCopier.copy(ArrayBase.wrap(this.data), (int) this.length, ArrayBase.wrap(raw), 0, (int) this.rawLength);
        this.decoded = raw;
    }

    protected final boolean sameFields(DecodedBuffer other) {
        return super.sameFields(other) &&
                this.handle == other.handle &&
                this.length == other.length &&
                this.rawLength == other.rawLength &&
                ContentSource.arraysEqual(this.data, other.data) &&
                StringUtil.stringEquals(this.text, other.text) &&
                ContentSource.arraysEqual(this.decoded, other.decoded);
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields((DecodedBuffer) obj);
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 397 ^ (int) this.handle;
        hash = hash * 397 ^ (int) this.length;
        hash = hash * 397 ^ (int) this.rawLength;
        hash = hash * 397 ^ (this.data != null ? ArrayBase.wrap(this.data).hashCode() : 0);
        hash = hash * 397 ^ (this.text != null ? this.text.hashCode() : 0);
        hash = hash * 397 ^ (this.decoded != null ? ArrayBase.wrap(this.decoded).hashCode() : 0);
        return hash;
    }
}
