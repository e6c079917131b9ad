/*
 * Pairs a file object key with a raw byte payload. Both are stored as passed, and toBytes returns
 * that same array without copying it.
 */
package com.belvovio.comparison.internal.c.a.n.b.context;

public class ContextRecord implements ObjectPayload {

    private FileObjectId key;
    private byte[] data;

    public ContextRecord(FileObjectId key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public FileObjectId getKey() {
        return key;
    }

    @Override
    public final byte[] toBytes() {
        return data;
    }
}
