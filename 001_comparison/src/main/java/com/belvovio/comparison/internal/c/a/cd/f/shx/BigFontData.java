/*
 * Parses the big-font variant of a shape font from a ByteStreamReader positioned just after the
 * text signature. It keeps the first 100 raw bytes for later file-name extraction and reads the
 * entry directory. It then seeks to each entry's offset and copies its bytes into shapeBytes under
 * the entry's index. Shape 0 is read as the header and supplies the font name, the signature flag
 * and the metrics.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.imaging.cad.engine.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.imaging.cad.engine.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class BigFontData extends ShxFontBase {
    /**
     * Reference bytes compared in order with the first 49 bytes of shape 0 by hasSignature.
     */
    private byte[] signature = new byte[] {
            (byte)0xB9, (byte)0xA4, (byte)0xB3, (byte)0xCC, (byte)0xBA, (byte)0xBA, (byte)0xD7, (byte)0xD6, (byte)0xD7, (byte)0xD6, (byte)0xB7, (byte)0xFB, (byte)0xBC, (byte)0xAF, 0x20, 0x31, 0x39, 0x39, 0x38, 0x2E, 0x31, 0x2E, 0x20, 0x46, 0x41, 0x57, 0x2F, 0x41, 0x75, 0x74, 0x6F, 0x64, 0x65, 0x73, 0x6B,
            0x20, 0x43, 0x54, 0x43, 0x20, 0x43, 0x42, 0x58, 0x28, 0x30, 0x32, 0x39, 0x33, 0x29 };

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void parse(ByteStreamReader reader) {
        // The raw prefix is read from the start of the stream, and the position is then restored
        // so directory parsing continues where the signature ended.
        long position = reader.getBaseStream().getPosition();
        reader.getBaseStream().setPosition(0L);
        setFontData(reader.readBytes(100));
        reader.getBaseStream().setPosition(position);

        // The counts are narrowed to short, so a stored value above 32767 becomes negative and the
        // loop that uses it does not run.
        short reserved = (short) ByteArrayUtil.toInt16(reader.readBytes(2), 0);
        short entryCount = (short) ByteArrayUtil.toInt16(reader.readBytes(2), 0);
        short rangeCount = (short) ByteArrayUtil.toInt16(reader.readBytes(2), 0);
        for (int i = 0; i < rangeCount; i++) {
            reader.readBytes(2);
            reader.readBytes(2);
        }

        ItemList<BigFontEntry> entries = new ItemList<BigFontEntry>();

        for (int i = 0; i < entryCount; i++) {
            BigFontEntry entry = new BigFontEntry();
            byte[] data = reader.readBytes(8);
            // The shape number is stored big-endian
            entry.index = ByteArrayUtil.toUInt16(new byte[]{ data[1], data[0] }, 0);
            entry.length = ByteArrayUtil.toUInt16(data, 2);
            entry.offset = ByteArrayUtil.toUInt32(data, 4);

            // Entries with all fields zero are skipped
            if (!(((entry.index & 0xFFFF) == 0) && ((entry.length & 0xFFFF) == 0) && ((entry.offset & 0xFFFFFFFFL) == 0))) {
                entries.addItem(entry);
            }
        }

        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                BigFontEntry entry = (BigFontEntry) iterator.next();
                // Offsets are positions within the stream, so the reader jumps for every entry
                // instead of reading the shape data sequentially.
                reader.getBaseStream().setPosition(entry.offset & 0xFFFFFFFFL);
                shapeBytes.set_Item((long) (entry.index & 0xFFFF), reader.readBytes(entry.length & 0xFFFF));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        byte[] header = shapeBytes.get_Item(0L);
        // The name ends at the first zero byte; the offset++ inside the decode call then leaves
        // offset on the byte after that zero.
        int offset = ArrayUtils.indexOf(ArrayUtils.toObjectArray(header), Byte.valueOf((byte) 0));
        fontName = AsciiDecoder.getInstance().decode(header, 0, offset++);

        hasValidHeader = hasSignature(header);

        // When exactly four bytes follow the name, zero bytes before ascent are skipped and
        // descent and height follow it. For example, trailing bytes [0, 21, 7, 2] give ascent 21,
        // descent 7 and height 2.
        if (header.length - offset == 4) {
            ascent = header[offset];
            while ((ascent & 0xFF) == 0) {
                offset++;
                ascent = header[offset];
            }

            offset++;
            descent = header[offset];

            offset ++;
            height = header[offset] & 0xFF;
        } else {
            ascent = header[offset++];
            offset++;
            height = header[offset++] & 0xFF;
            descent = header[offset++];
        }
    }

    /**
     * Returns false for a header shorter than 49 bytes; otherwise returns true only if those 49
     * bytes match the signature table.
     */
    private boolean hasSignature(byte[] data) {
        int length = 49;

        if (data.length < length) {
            return false;
        }

        byte[] buffer = new byte[length];
        System.arraycopy(data, 0, buffer, 0, length);

        for (int i = 0; i < length; i++) {
            if ((buffer[i] & 0xff) != (this.signature[i] & 0xff)) {
                return false;
            }
        }

        return true;
    }
}
