/*
 * Reads the 32-bit clipboard metafile header into the inherited fields. It applies the same range
 * checks as the 16-bit reader, but each field is a 32-bit int, so the header spans 16 bytes.
 */
package com.belvovio.comparison.internal.wmf.header;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

public final class Clipboard32Header extends ClipboardHeader {

    @Override
    public int read(byte[] buffer, int startIndex) throws WmfException {
        int index = startIndex;
        version = BinaryReader.readInt(buffer, index);
        index += 4;
        if (version < 0x0001 || version > 0x0008)
            throw new WmfException("Error reading WMFClipboard32Metaheader.");

        dataSize = BinaryReader.readInt(buffer, index);
        index += 4;
        // A size of 0x80000000 or above reads as a negative int here and is rejected.
        if (dataSize < 1)
            throw new WmfException("Error reading WMFClipboard32Metaheader.");

        format = BinaryReader.readInt(buffer, index);
        index += 4;
        if (format < 1)
            throw new WmfException("Error reading WMFClipboard32Metaheader.");

        flags = BinaryReader.readInt(buffer, index);
        index += 4;

        // The returned length is four 4-byte fields, twice the 16-bit header's width.
        return 16;
    }
}
