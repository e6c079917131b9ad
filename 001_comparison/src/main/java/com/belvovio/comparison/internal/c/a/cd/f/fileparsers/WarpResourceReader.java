/*
 * Parses a resource holding two descriptor sections into an EngineDataLayer. After the 8-byte
 * header and a 4-byte length, createLayer reads a 56-byte block with a version, a six-double
 * transform and text version fields. A text descriptor, a 6-byte warp header, a warp descriptor
 * and four 32-bit bounds follow in that order. Both descriptors go through readItems, which
 * returns name and class id through one-element arrays. The stream ends on a 4-byte boundary
 * measured from after the length field.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.EngineDataLayer;
import com.belvovio.comparison.internal.core.api.imaging.formats.conversion.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.BinaryProperty;
import com.belvovio.comparison.internal.core.api.imaging.formats.encoding.Encodings;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.collections3.ItemList;

public class WarpResourceReader implements RenderSource {
    @Override
    public final boolean canRender(BinaryStream stream, int version) {
        boolean matches = false;
        byte[] header = new byte[8];
        if (stream.read(header) == 8) {
            int signature = ByteConverter.toInt32(header, 0);
            int key = ByteConverter.toInt32(header, 4);
            if (signature == 943868237 && 1417237352 == key) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int version) {
        stream.seek(8L, 0);
        // The length is decoded and discarded; the size of the resource follows from its contents.
        ByteConverter.toUInt32(StringCodec.readBytes(stream, 4L), 0);
        long position = stream.getPosition();
        // Both constructor ids are ClassId(0); the class ids read later are set through
        // setTextClassId and setWarpClassId.
        EngineDataLayer engineDataLayer = new EngineDataLayer(new ClassId(0), new ClassId(0));
        // Layout: 2-byte version at 0, six doubles from offset 2 to 49, 2-byte text version at 50,
        // 4-byte text descriptor version at 52.
        byte[] header = StringCodec.readBytes(stream, 56L);
        engineDataLayer.setVersion(ByteConverter.toInt16(header, 0));
        double[] transform = new double[6];
        for (int i = 0; i < 6; i++) {
            transform[i] = ByteConverter.toDouble(header, (i * 8) + 2);
        }
        engineDataLayer.setTransform(transform);
        engineDataLayer.setTextVersion(ByteConverter.toInt16(header, 50));
        engineDataLayer.setTextDescriptorVersion(ByteConverter.toInt32(header, 52));
        String[] names = new String[]{null};
        ClassId[] classIds = new ClassId[]{null};
        DescriptorValue[] textItems = readItems(stream, names, classIds);
        engineDataLayer.setTextItems(textItems);
        String name = names[0];
        ClassId classId = classIds[0];
        engineDataLayer.setTextName(name);
        engineDataLayer.setTextClassId(classId);
        // The warp header is a 2-byte version followed by a 4-byte descriptor version.
        byte[] warpHeader = StringCodec.readBytes(stream, 6L);
        engineDataLayer.setWarpVersion(ByteConverter.toInt16(warpHeader, 0));
        engineDataLayer.setWarpDescriptorVersion(ByteConverter.toInt32(warpHeader, 2));
        // The arrays are reused for the warp section; readItems overwrites both slots before they
        // are read back, so the values put here do not reach the result.
        names[0] = name;
        classIds[0] = classId;
        engineDataLayer.setWarpItems(readItems(stream, names, classIds));
        name = names[0];
        classId = classIds[0];
        engineDataLayer.setWarpName(name);
        engineDataLayer.setWarpClassId(classId);
        // Four 4-byte ints in the order left, top, right, bottom at offsets 0, 4, 8 and 12.
        byte[] bounds = StringCodec.readBytes(stream, 16L);
        engineDataLayer.setLeft(ByteConverter.toInt32(bounds, 0));
        engineDataLayer.setTop(ByteConverter.toInt32(bounds, 4));
        engineDataLayer.setRight(ByteConverter.toInt32(bounds, 8));
        engineDataLayer.setBottom(ByteConverter.toInt32(bounds, 12));
        // Skip padding up to a 4-byte boundary
        if ((stream.getPosition() - position) % 4 != 0) {
            // For example, 198 bytes read since the length field gives 198 % 4 = 2, so 2 more
            // bytes are skipped to reach 200.
            stream.seek(4 - ((stream.getPosition() - position) % 4), 1);
        }
        return engineDataLayer;
    }

    /**
     * Reads a Unicode name, a class id key and a 4-byte count, then that many items. Items
     * DescriptorReader cannot produce are read here as a key plus a 4-byte int and stored as a
     * BinaryProperty, so the item count always equals the stored count.
     */
    private static DescriptorValue[] readItems(BinaryStream stream, String[] names, ClassId[] classIds) {
        DescriptorValue item;
        names[0] = StringCodec.readUnicodeString(stream);
        classIds[0] = new ClassId(StringCodec.readKey(stream));
        ItemList itemList = new ItemList();
        int count = ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0);
        for (int i = 0; i < count; i++) {
            DescriptorValue readDescriptor = DescriptorReader.readDescriptor(stream.getStreamContainer().toInputStream());
            if (readDescriptor == null) {
                ClassId classId = new ClassId(StringCodec.readKey(stream));
                byte[] valueBytes = StringCodec.readBytes(stream, 4L);
                int value = ByteConverter.toInt32(valueBytes, 0);
                Encodings.getEncoding("Windows-1251").getString(valueBytes);
                item = new BinaryProperty(classId, value);
            } else {
                item = readDescriptor;
            }
            itemList.addItem(item);
        }
        return (DescriptorValue[]) itemList.toArray(new DescriptorValue[0]);
    }
}
