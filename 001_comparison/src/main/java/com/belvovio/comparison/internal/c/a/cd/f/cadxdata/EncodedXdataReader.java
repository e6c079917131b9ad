/*
 * Reads extended data in a layout where the block count and type-name lengths are short codes,
 * string lengths are single bytes, and each string carries a code-page byte unless the document
 * version is "AC1009". It plugs into the readXdata loop by overriding its hooks: readNextCount
 * returns 0, so only one block is read, and readAppId returns null, so that block has no handle.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CodePageConverter;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.core.document.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.encoding.TextEncoding;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.system.IntUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;

/**
 *  Base class for encoded Xdata Reader
 */
public class EncodedXdataReader extends XdataReader {
    /**
     * Used only by readName; it must be set before a code 3 record is read, because readName calls
     * decode on it directly.
     */
    private TextEncoding encoding;

    public final TextEncoding getEncoding() {
        return encoding;
    }

    public final void setEncoding(TextEncoding value) {
        encoding = value;
    }

    /**
     * Constructor
     *
     * @param data         //          Data to read
     * @param startBitPosition //          Position into data
     * @param container
     */
    public EncodedXdataReader(LongBitArray data, long startBitPosition, CadXdataContainer container, ObjectContext info) {
        super(data, startBitPosition, container, info);
    }

    @Override
    protected String readTypeName() {
        String result = this.readEncodedString(this.readShortCode());
        // A missing or empty type name falls back to "ACAD".
        if (result == null || "".equals(result)) {result = "ACAD";}
        return result;
    }

    @Override
    protected String readString() {
        // Masking with 0xff keeps the length unsigned, so a byte of 0xC8 reads as 200, not -56.
        return this.readEncodedString((short) (this.readByte() & 0xff));
    }

    protected final String readEncodedString(short length) {
        CodePage codePage = CodePage.Default;
        // Documents of version "AC1009" store no code-page byte, so their strings decode with
        // CodePage.Default.
        if (!"AC1009".equals(this.documentInfo.getVersion())) {
            codePage = CodePageConverter.toCodePage((short) (this.readByte() & 0xff));
        }

        byte[] data = CadBitPacker.readBytes(this.data, this.getPosition(), length);
        // The cursor counts bits, so a 5-byte string moves it by 40.
        position += length * 8;

        return CadBitPacker.decodeString(data, this.documentInfo.getCodePage(), codePage);
    }

    @Override
    protected short readCount() {
        return this.readShortCode();
    }

    @Override
    protected short readNextCount() {
        // Returning 0 ends the outer loop of readXdata after the first block.
        return 0;
    }

    @Override
    protected String readName() {
        int size = 2;
        // Two bytes are read as a short, passed through the encoding and formatted as hexadecimal
        // text.
        byte[] data = CadBitPacker.readBytes(this.data, this.getPosition(), size);
        this.position += size * 8;
        short num = CadBitPacker.readShort(data, 0);
        String name = IntUtils.toHexString(this.getEncoding().decode(num, 1), "X");

        return name;
    }

    @Override
    protected CadHandleInfo readAppId() {
        // No application id precedes the block in this layout, so nothing is read and the block's
        // handle stays null.
        return null;
    }
}
