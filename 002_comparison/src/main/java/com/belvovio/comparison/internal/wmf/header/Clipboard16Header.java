/*
 * Reads the 16-bit clipboard metafile header as four 16-bit values into the fields inherited from
 * ClipboardHeader. It throws on a version outside 1 to 8 and on a data size or format below 1.
 */
package com.belvovio.comparison.internal.wmf.header;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

public final class Clipboard16Header extends ClipboardHeader {

    @Override
    public int read(byte[] buffer, int startIndex) throws WmfException {
        int index = startIndex;
        version = BinaryReader.readShort(buffer, index);
        index += 2;
        if (version < 0x0001 || version > 0x0008)
            throw new WmfException("Error reading WMFClipboard16Metaheader.");

        // The short is sign-extended into the int field, so a stored value of 0x8000 or above
        // reads as negative and fails the check below.
        dataSize = BinaryReader.readShort(buffer, index);
        index += 2;
        if (dataSize < 1) throw new WmfException("Error reading WMFClipboard16Metaheader.");

        format = BinaryReader.readShort(buffer, index);
        index += 2;
        if (format < 1)
            throw new WmfException("Error reading WMFClipboard16Metaheader.");

        flags = BinaryReader.readShort(buffer, index);
        index += 2;

        // The returned length is four 2-byte fields, however many bytes the buffer holds.
        return 8;
    }
}
