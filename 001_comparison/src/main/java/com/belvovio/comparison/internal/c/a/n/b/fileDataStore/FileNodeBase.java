/*
 * Gives every file node a FileNodeHeader and leaves size abstract. hashCode mixes the header's
 * hash with the low 32 bits of size(), so each subclass's size result feeds into hashing.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.Copyable;

public abstract class FileNodeBase<T> implements Copyable<T>, ObjectNode {

    private FileNodeHeader header;

    protected FileNodeBase(FileNodeHeader header) {
        setHeader(header);
    }

    @Override
    public FileNodeHeader getHeader() {
        return header;
    }

    protected void setHeader(FileNodeHeader value) {
        header = value;
    }

    @Override
    public int hashCode() {
        return getHeader().hashCode() ^ (int) size();
    }

    @Override
    abstract public long size();
}
