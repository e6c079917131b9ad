package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Byte array of 32 items
 */
public class ByteArray32 extends DataObject implements Cloneable {
    /**
     * Stays null until readFrom or copyTo assigns it.
     */
    public byte[] bytes;

    /**
     * Initializes a new instance of the class.
     */
    public ByteArray32() {
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting ByteArray32 object.
     */
    public final ByteArray32 readFrom(ByteStreamReader reader) {
        // Always consumes exactly 32 bytes, whatever follows in the stream.
        this.bytes = reader.readBytes(32);
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            ByteArray32 instance
     */
    public void copyTo(ByteArray32 target) {
        // The array is shared, so writing to bytes through one instance changes both.
        target.bytes = this.bytes;
    }

    /**
     * Copys current instance
     * 
     * @return New ByteArray32 instance
     */
    public ByteArray32 copy() {
        ByteArray32 target = new ByteArray32();
        this.copyTo(target);
        return target;
    }

    /**
     * Clones current instance
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Determines whether the specified ByteArray32 instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(ByteArray32 other) {
        return ObjectUtils.areEqual(other.bytes, this.bytes);
    }

    /**
     * Determines whether the specified ByteArray32 instance is same as this instance.
     *
     * @param obj The object.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ByteArray32)) {
            return false;
        }
        return this.isSameAs((ByteArray32) obj);
    }

    /**
     * Gets hash code for this instance.
     *
     * @return Int32 value representing the hash code for this instance
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((ByteArray32) target);
    }
}
