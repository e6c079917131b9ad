/*
 * Recognises vector-shape blocks, accepting either of two second constants, and decodes them into
 * a LayerListResource. createLayer reads two header ints from offset 4, notes the position, reads
 * a third int, then calls readNamedBlock until the counted bytes are used up, skipping padding
 * after each block. readNamedBlock parses one named block: its bounds, a flag-terminated list of
 * records, an optional extra record, a second rectangle and a final record. Every record goes
 * through readRecord.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerBlock;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerListResource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.LayerData;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class VectorShapeLoader implements RenderSource {
    @Override
    public final boolean canRender(BinaryStream stream, int i) {
        boolean result = false;
        byte[] buffer = new byte[8];
        if (stream.read(buffer) == 8) {
            int num = ByteConverter.toInt32(buffer,0);
            int num2 = ByteConverter.toInt32(buffer,4);
            // Either second constant is accepted here, unlike the other loaders, which each match
            // one.
            result = num == 943868237 && (1178954084 == num2 || 1180199268 == num2);
        }
        return result;
    }


    @Override
    public final ResourceBase createLayer(BinaryStream stream, int i) {
        // Seeking to offset 4 makes the first int read the same second constant canRender matched,
        // and it is kept in the resource; the length follows at offset 8.
        stream.seek(4, 0);
        int num = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        int num2 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        // position marks offset 12, where the counted bytes start; the loop stops once the stream
        // reaches position plus num2, so a num2 of 200 ends parsing at offset 212. The third
        // header int, read next, falls inside that count.
        long position = stream.getPosition();
        int num3 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        ItemList<LayerBlock> list = new ItemList<LayerBlock>();
        while (stream.getPosition() < num2 + position) {
            LayerBlock item = readNamedBlock(stream);
            list.addItem(item);
            // blocks are padded to a multiple of 4 bytes
            int padding = item.getSize() % 4;
            // For a block size of 10, 10 % 4 is 2 and two bytes are skipped; a size that is
            // already a multiple of 4 skips nothing.
            padding = ((padding != 0) ? (4 - padding) : 0);
            stream.seek(stream.getPosition() + padding, 0);
        }
        return new LayerListResource(num, num3, list.toArray(new LayerBlock[0]));
    }

    /**
     * Fields are read strictly in stream order, so their order here must match the stream exactly
     * or every later read goes out of step. Both 64-bit lengths are read, and the second
     * overwrites the first.
     */
    private static LayerBlock readNamedBlock(BinaryStream stream) {
        long length = ByteConverter.toInt64(StringCodec.readBytes(stream, 8),0);
        String unicodeString = StringCodec.readUnicodeString(stream);
        int fillRule = StringCodec.readBytes(stream, 1)[0] & 255;
        length = ByteConverter.toInt64(StringCodec.readBytes(stream, 8),0);
        int num = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        int num2 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        int num3 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        int num4 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        // The second and fourth ints give one extent and the first and third the other, so reading
        // 10, 20, 50, 80 passes (20, 10, 60, 40) to Rect.
        Rect bounds = new Rect(num2, num, num4 - num2, num3 - num);
        int pointsCount = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        int num5 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        ItemList<LayerData> font = new ItemList<LayerData>();
        LayerData fontData4;
        // Each record is preceded by a four-byte flag, and reading continues while the flag equals
        // 1; the flag that ends the loop is consumed too. Records get their position in the list
        // as their index.
        for (boolean flag = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0) == 1; flag; flag = (ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0) == 1)) {
            fontData4 = readRecord(stream, (short)(font.size()));
            font.addItem(fontData4);
        }
        // skip the unused record slots
        StringCodec.readBytes(stream, num5 * 4 - font.size() * 4);
        // The skip above reads four bytes for each slot not filled, so num5 of 8 with 3 records
        // skips 20 bytes. The flag read next announces an optional record with index 0 when it
        // equals 1; otherwise palette4 stays null.
        int num6 = 0;
        if ((ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0) == 1)) {
            num6 = 1;
        }
        LayerData palette4 = null;
        if (num6 != 0) {
            palette4 = readRecord(stream, (short) 0);
        }
        int pathUnknown1 = StringCodec.readBytes(stream, 1)[0] & 255;
        int num8 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        int num9 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        int num10 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        int num11 = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        // This uses the same layout as bounds, so reading 0, 5, 100, 45 passes (5, 0, 40, 100) to
        // Rect.
        Rect tips = new Rect(num9, num8, num11 - num9, num10 - num8);
        // A final record is always read, with no flag in front of it.
        LayerData pathUnknown2 = readRecord(stream, (short) 0);
        return new LayerBlock(unicodeString, bounds.toRectangle(), pointsCount, num5, font.toArray(new LayerData[0]), palette4, tips.toRectangle(), pathUnknown2);
    }

    /**
     * The eight-byte length counts the two-byte key, so the data read is recordLen - 2 bytes; a
     * length of 10 gives an 8-byte payload. recordType is the caller's index, not read from the
     * stream, while the key comes from the stream.
     */
    private static LayerData readRecord(BinaryStream stream, short recordType) {
        long recordLen = ByteConverter.toInt64(StringCodec.readBytes(stream, 8), 0);
        short recordType2 =  ByteConverter.toInt16(StringCodec.readBytes(stream, 2), 0);
        byte[] data = StringCodec.readBytes(stream, recordLen - 2L);
        LayerData record = new LayerData();
        record.setIndex(recordType);
        record.setLength((int)recordLen);
        record.setKey(recordType2);
        record.setData(data);
        return record;
    }
}
