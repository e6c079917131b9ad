/*
 * Holds a count plus an optional byte array and an optional short array; the table builders fill
 * one array and leave the other null. Copies share the arrays instead of duplicating them, while
 * equality compares the count and the contents of both arrays.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import com.belvovio.comparison.internal.vendor.imaging.core.engine.common.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class CodecState extends DataObject {
    private int count;

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    private byte[] bytes;

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] value) {
        this.bytes = value;
    }

    private short[] words;

    public short[] getWords() {
        return this.words;
    }

    public void setWords(short[] value) {
        this.words = value;
    }

    /**
     * Only references are assigned, so the source and destination share the same bytes and words
     * arrays, and a write through one is seen by the other.
     */
    public void copyTo(CodecState destination) {
        destination.count = this.count;
        destination.bytes = this.bytes;
        destination.words = this.words;
    }

    public CodecState copy() {
        CodecState duplicate = new CodecState();
        copyTo(duplicate);
        return duplicate;
    }

    private boolean matches(CodecState other) {
        return other.count == this.count &&
                ObjectUtils.arrayEquals(other.bytes, this.bytes) &&
                ObjectUtils.arrayEquals(other.words, this.words);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.isSame(null, obj)) {
            return false;
        }

        if (ObjectUtils.isSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof CodecState)) {
            return false;
        }

        return matches((CodecState) obj);
    }

    /**
     * Hashing on count alone stays consistent with equals, because equal states always have equal
     * counts; states that differ only in their arrays share a hash.
     */
    @Override
    public int hashCode() {
        return this.count;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((CodecState) target);
    }
}
