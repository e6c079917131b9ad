/*
 * Shared state for the two clipboard header readers. read fills the fields and returns the number
 * of bytes it consumed, so the getters hold zeros until read has run.
 */
package com.belvovio.comparison.internal.wmf.header;

import com.belvovio.comparison.internal.wmf.exception.WmfException;

public abstract class ClipboardHeader {

    int version;
    int dataSize;
    int format;
    int flags;

    /**
     * Throws WmfException when a field is out of range.
     */
    public abstract int read(byte[] buffer, int startIndex) throws WmfException;
    public int getVersion() {
        return version;
    }
    public int getDataSize() {
        return dataSize;
    }
    public int getFormat() {
        return format;
    }
}
