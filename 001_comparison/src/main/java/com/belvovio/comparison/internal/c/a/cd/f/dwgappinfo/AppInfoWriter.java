/*
 * Serializes the header's application info into a CadBitStream in the layout AppInfoReader
 * decodes. Release-21 data is written as bit-longs and default-encoded strings, with the sections
 * that follow picked by unknown2. Release-18 data is written as length-prefixed ASCII strings plus
 * one raw integer. The info object is captured at construction, so header changes made afterwards
 * are not written.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwgappinfo;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dwgcontext.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.dwg.appinfo.AppInfoData;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.dwg.appinfo.AppInfoData18;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.dwg.appinfo.AppInfoData21;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;

public class AppInfoWriter extends DwgEntityWriter {
    private final AppInfoData appInfo;

    public AppInfoWriter(CadBitStream cadBitStream, CadImage cadImage, ObjectContext objectContext) {
        super(objectContext);
        this.setBuffer(cadBitStream);
        appInfo = cadImage.getHeader().getAppInfo();
    }

    @Override
    public void write() {
        // Data that is not AppInfoData21 is tried as AppInfoData18. Each writer writes nothing
        // when its tryCast yields null.
        if (TypeUtils.isInstance(appInfo, AppInfoData21.class)) {
            writeAppInfo21();
        } else {
            writeAppInfo18();
        }
    }

    private void writeAppInfo21() {
        AppInfoData21 data = TypeUtils.tryCast(appInfo, AppInfoData21.class);
        if (data == null) {
            return;
        }

        writeBitLong((int) data.getUnknown1());
        // Trailing NUL characters are trimmed from every string before it is written.
        writeStringDefault(StringUtils.trimEnd(data.getAppInfoName(), new char[]{'\0'}));
        writeBitLong((int) data.getUnknown2());
        // The sections follow the reader's table. 1 means product. 2 means comment then product. 3
        // means version, comment, then product. Any other value writes nothing after unknown2.
        switch ((int) data.getUnknown2()) {
            case 1:
                writeBytes(data.getProductData());
                writeStringDefault(StringUtils.trimEnd(data.getProduct(), new char[]{'\0'}));
                writeStringDefault(StringUtils.trimEnd(data.getAppInfoVersion(), new char[]{'\0'}));
                break;
            case 2:
                writeBytes(data.getCommentData());
                writeStringDefault(StringUtils.trimEnd(data.getComment(), new char[]{'\0'}));
                writeBytes(data.getProductData());
                writeStringDefault(StringUtils.trimEnd(data.getProduct(), new char[]{'\0'}));
                writeStringDefault(StringUtils.trimEnd(data.getAppInfoVersion(), new char[]{'\0'}));
                break;
            case 3:
                writeBytes(data.getVersionData());
                writeStringDefault(StringUtils.trimEnd(data.getVersion(), new char[]{'\0'}));
                writeBytes(data.getCommentData());
                writeStringDefault(StringUtils.trimEnd(data.getComment(), new char[]{'\0'}));
                writeBytes(data.getProductData());
                writeStringDefault(StringUtils.trimEnd(data.getProduct(), new char[]{'\0'}));
                writeStringDefault(StringUtils.trimEnd(data.getAppInfoVersion(), new char[]{'\0'}));
                break;
            default:
        }
    }

    private void writeAppInfo18() {
        AppInfoData18 data = TypeUtils.tryCast(appInfo, AppInfoData18.class);
        if (data == null) {
            return;
        }
        // The order matches readAppInfo18, with strings and the integer interleaved exactly as
        // they are read back.
        writeString3(data.getAppInfoName());
        writeInt2((int) data.getUnknown1());
        writeString3(data.getUnknown2());
        writeString3(data.getProductXml());
        writeString3(data.getAppInfoVersion());
    }

    /**
     * The 16-bit length prefix and then the ASCII bytes are appended as whole bytes. For example,
     * "ABC" becomes a two-byte prefix holding 3 followed by three bytes.
     */
    protected void writeString3(String value) {
        byte[] strData = AsciiDecoder.getInstance().getBytes(value);
        byte[] lenData = CadBitPacker.getBytes((short) strData.length);
        getBuffer().appendBits(new LongBitArray(lenData));
        getBuffer().appendBits(new LongBitArray(strData));
    }

    /**
     * The integer is appended as the raw bytes from CadBitPacker.getBytes rather than as a
     * bit-long, matching readUnsignedInt on the read side.
     */
    protected void writeInt2(int value) {
        byte[] data = CadBitPacker.getBytes(value);
        getBuffer().appendBits(new LongBitArray(data));
    }
}
