/*
 * Checks a compressed font file and copies it into three blocks using offsets from FontFileHeader.
 * headerBytes runs from byte 10 up to secondBlockOffset, dataBytes up to thirdBlockOffset, and
 * codeBytes to the end. The version byte must be 3, and 10 ≤ secondBlockOffset < thirdBlockOffset
 * ≤ length must hold, which keeps every block size non-negative. For a 100-byte file with offsets
 * 30 and 70, the blocks are 20, 40 and 30 bytes long.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.ArrayAdapter;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.ArrayUtil;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.ByteHelper;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.LicenseException;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.lib.system.runtime.support.BitOps;

class MtxFont
{
    public FontFileHeader header;
    public byte[] headerBytes;
    public byte[] dataBytes;
    public byte[] codeBytes;

    public MtxFont(byte[] fontData)
    {
        header = new FontFileHeader(fontData);

        if (BitOps.convert(Byte.valueOf(header.version), 6) != 3)
        {
            throw new LicenseException(StringUtil.concat("Mtx font version is incorrect. Supported '3' but was ", ByteHelper.toText(header.version)));
        }
        if (header.thirdBlockOffset <= header.secondBlockOffset)
        {
            throw new LicenseException("Incorrect structure of Mtx font. CodeBlockOffset less or equal to DataBlockOffset.");
        }
        if (header.secondBlockOffset < BitOps.convert((byte)10, 6) || header.thirdBlockOffset > fontData.length)
        {
            throw new LicenseException("Incorrect structure of Mtx font. Block offsets are out of range.");
        }
        headerBytes = new byte[header.secondBlockOffset - BitOps.convert((byte)10, 6)];
        dataBytes = new byte[header.thirdBlockOffset - header.secondBlockOffset];
        codeBytes = new byte[fontData.length - header.thirdBlockOffset];

        // The first 10 bytes are left out of headerBytes.
        ArrayUtil.copy(ArrayAdapter.fromBytes(fontData), BitOps.convert((byte)10, 6), ArrayAdapter.fromBytes(headerBytes), 0, headerBytes.length);
        ArrayUtil.copy(ArrayAdapter.fromBytes(fontData), header.secondBlockOffset, ArrayAdapter.fromBytes(dataBytes), 0, dataBytes.length);
        ArrayUtil.copy(ArrayAdapter.fromBytes(fontData), header.thirdBlockOffset, ArrayAdapter.fromBytes(codeBytes), 0, codeBytes.length);
    }
}
