/*
 * Decodes an application-info block from raw bytes into AppInfoData18 or AppInfoData21, chosen by
 * the file header's version number, and passes the result to the document context. Reading walks
 * the inherited byte offset, which every helper advances past what it consumes. Strings carry a
 * 16-bit length prefix. The write methods emit the same fields through the inherited Writer
 * buffer. read() must run before getAppInfo returns anything.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwgappinfo;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.dwg.appinfo.AppInfoData;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.dwg.appinfo.AppInfoData18;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.dwg.appinfo.AppInfoData21;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dwgcontext.DwgFileContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import java.nio.charset.StandardCharsets;

public class AppInfoReader extends ObjectStreamReader {
    /**
     * Raw bytes read by byte offset. The same array is also wrapped as the base class's bit array.
     */
    private byte[] data;

    private DwgFileContext context;
    private CadDocumentContext listener;

    public AppInfoReader(byte[] bytes, CadDocumentContext listener, DwgFileContext context) {
        this.data = bytes;
        setBitArray(new LongBitArray(bytes));
        this.context = context;
        this.listener = listener;
    }

    private AppInfoData appInfo;

    public final AppInfoData getAppInfo() {
        return appInfo;
    }

    public final void setAppInfo(AppInfoData value) {
        appInfo = value;
    }

    /**
     * Version 21 or higher selects AppInfoData21, and anything lower, for example 18, selects
     * AppInfoData18.
     */
    private AppInfoData createAppInfo() {
        AppInfoData result = new AppInfoData18();
        if (context.getHeader().getVersionNumber() >= 21) {
            result = new AppInfoData21();
        }
        return result;
    }

    @Override
    public void read() {
        setAppInfo(createAppInfo());
        // The offset resets to 0, so every read() parses the block again from its first byte.
        setOffset(0);
        if (TypeUtils.isInstance(getAppInfo(), AppInfoData18.class)) {
            readAppInfo18();
        } else {
            readAppInfo21();
        }

        // The listener receives the result only after the whole block has been parsed.
        listener.applyAppInfo(getAppInfo());
    }

    private void readAppInfo21() {
        AppInfoData21 data = (AppInfoData21) getAppInfo();
        data.setUnknown1((readUnsignedInt() & 0xFFFFFFFFL));
        data.setAppInfoName(readUtf16String());
        data.setUnknown2((readUnsignedInt() & 0xFFFFFFFFL));
        // The value read into unknown2 decides which sections follow. 1 means product only. 2
        // means comment then product. 3 means version, comment, then product. Each section is 16
        // bytes plus a string, and the app info version string comes last. Any other value ends
        // the read here.
        switch ((int) data.getUnknown2()) {
            case 1:
                data.setProductData(readBytes(16));
                data.setProduct(readUtf16String());
                data.setAppInfoVersion(readUtf16String());
                break;
            case 2:
                data.setCommentData(readBytes(16));
                data.setComment(readUtf16String());
                data.setProductData(readBytes(16));
                data.setProduct(readUtf16String());
                data.setAppInfoVersion(readUtf16String());
                break;
            case 3:
                data.setVersionData(readBytes(16));
                data.setVersion(readUtf16String());
                data.setCommentData(readBytes(16));
                data.setComment(readUtf16String());
                data.setProductData(readBytes(16));
                data.setProduct(readUtf16String());
                data.setAppInfoVersion(readUtf16String());
                break;
            default:
        }
    }

    /**
     * Copies size bytes starting at the current offset and advances the offset by size. Reading
     * past the end of data throws ArrayIndexOutOfBoundsException.
     */
    private byte[] readBytes(int size) {
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            result[i] = data[(int) (offset + i)];
        }

        offset += size;
        return result;
    }

    private void readAppInfo18() {
        AppInfoData18 data = (AppInfoData18) getAppInfo();

        data.setAppInfoName(readAnsiString());
        data.setUnknown1((readUnsignedInt() & 0xFFFFFFFFL));
        data.setUnknown2(readAnsiString());
        data.setProductXml(readAnsiString());
        data.setAppInfoVersion(readAnsiString());
    }

    /**
     * The prefix counts UTF-16 characters at 2 bytes each. With count 3 at offset 10, the method
     * decodes bytes 12–17 as little-endian and leaves the offset at 18. A negative or overrunning
     * count returns empty after consuming only the prefix, and any runtime failure also returns
     * empty.
     */
    protected String readUtf16String() {
        try {
            short numChars = CadBitPacker.readInt16(data, (int) offset);
            offset += 2;
            if (numChars < 0 || offset + numChars * 2L > data.length) {
                return StringUtils.EMPTY;
            }
            byte[] strData = new byte[numChars * 2];
            ArrayUtils.copy(ArrayUtils.wrap(data), offset, ArrayUtils.wrap(strData), 0L, numChars * 2);
            String result = new String(strData, StandardCharsets.UTF_16LE);
            offset += numChars * 2;
            return result;
        } catch (RuntimeException e) {
            return StringUtils.EMPTY;
        }
    }

    /**
     * Same layout as the UTF-16 reader, but at one byte per character. A count of 5 at offset 0
     * decodes bytes 2–6 and leaves the offset at 7. Exceptions are not caught here.
     */
    protected String readAnsiString() {
        short numChars = CadBitPacker.readInt16(data, (int) offset);
        offset += 2;
        if (numChars < 0 || offset + numChars > data.length) {
            return StringUtils.EMPTY;
        }
        byte[] strData = new byte[numChars];
        ArrayUtils.copy(ArrayUtils.wrap(data), offset, ArrayUtils.wrap(strData), 0L, numChars);
        String result = AsciiDecoder.getInstance().getString(strData);
        offset += numChars;
        return result;
    }

    /**
     * Writes the layout readAnsiString expects: a 16-bit byte count and then the bytes. The count
     * is cast to short.
     */
    protected void writeString(String value) {
        byte[] strData = AsciiDecoder.getInstance().getBytes(value);
        byte[] lenData = CadBitPacker.getBytes((short) strData.length);
        Writer.getBuffer().appendBits(new LongBitArray(lenData));
        Writer.getBuffer().appendBits(new LongBitArray(strData));
    }

    /**
     * Returns the 32-bit value read at the offset and advances 4 bytes.
     */
    protected final long readUnsignedInt() {
        long result = CadBitPacker.readUInt32(data, (int) offset);
        offset += 4;
        return result;
    }

    protected final void writeInt(int value) {
        byte[] data = CadBitPacker.getBytes(value);
        Writer.getBuffer().appendBits(new LongBitArray(data));
    }

    /**
     * Anything that is not AppInfoData21 takes the release-18 path.
     */
    @Override
    public void write(CadBitStream stream) {
        if (TypeUtils.isInstance(appInfo, AppInfoData21.class)) {
            writeAppInfo21(stream);
        } else {
            writeAppInfo18(stream);
        }
    }

    /**
     * The fields are written in the same order readAppInfo18 reads them.
     */
    private void writeAppInfo18(CadBitStream stream) {
        writeString(TypeUtils.tryCast(getAppInfo(), AppInfoData18.class).getAppInfoName());
        writeInt((int) TypeUtils.tryCast(getAppInfo(), AppInfoData18.class).getUnknown1());
        writeString(TypeUtils.tryCast(getAppInfo(), AppInfoData18.class).getUnknown2());
        writeString(TypeUtils.tryCast(getAppInfo(), AppInfoData18.class).getProductXml());
        writeString(TypeUtils.tryCast(getAppInfo(), AppInfoData18.class).getAppInfoVersion());
    }

    /**
     * Writes both bit-longs and then all three 16-byte sections, version, comment and product,
     * each followed by its string with trailing NULs trimmed.
     */
    private void writeAppInfo21(CadBitStream stream) {
        AppInfoData21 data = TypeUtils.tryCast(appInfo, AppInfoData21.class);
        Writer.writeBitLong((int) data.getUnknown1());
        Writer.writeStringDefault(StringUtils.trimEnd(data.getAppInfoName(), new char[]{'\0'}));
        Writer.writeBitLong((int) data.getUnknown2());
        Writer.writeBytes(data.getVersionData());
        Writer.writeStringDefault(StringUtils.trimEnd(data.getVersion(), new char[]{'\0'}));
        Writer.writeBytes(data.getCommentData());
        Writer.writeStringDefault(StringUtils.trimEnd(data.getComment(), new char[]{'\0'}));
        Writer.writeBytes(data.getProductData());
        Writer.writeStringDefault(StringUtils.trimEnd(data.getProduct(), new char[]{'\0'}));
        Writer.writeStringDefault(StringUtils.trimEnd(data.getAppInfoVersion(), new char[]{'\0'}));
    }

}
