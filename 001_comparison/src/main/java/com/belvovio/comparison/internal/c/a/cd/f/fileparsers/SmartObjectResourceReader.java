/*
 * Shared parser for smart object resources, specialised through two hooks: getSignature gives the
 * key canRender expects after the fixed signature, and newDescriptor gives the PageObject to fill.
 * createLayer skips the 8-byte header and a 4-byte length. It then requires the type "soLD",
 * version 4 and descriptor version 16, failing through CadFormat.checkEqual otherwise. It reads a
 * name, class id and counted item list into the object and advances to a 4-byte boundary measured
 * from just after the length field.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.api.imaging.formats.colorRecord.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PageObject;
import com.belvovio.comparison.internal.core.api.imaging.formats.conversion.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.BinaryProperty;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public abstract class SmartObjectResourceReader implements RenderSource {
    private static final String typeMismatchMessage = StringUtils.concat(new String[]{"Wrong smart object resource data type: must be ", "soLD"});

    @Override
    public final boolean canRender(BinaryStream stream, int version) {
        boolean matches = false;
        byte[] header = new byte[8];
        if (stream.read(header) == 8) {
            int signature = ByteConverter.toInt32(header, 0);
            int key = ByteConverter.toInt32(header, 4);
            // getSignature is called on each check, so each subclass decides which key is
            // accepted.
            if (signature == 943868237 && getSignature() == key) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int version) {
        stream.seek(8L, 0);
        // The length is decoded and discarded; the end of the resource comes from the bytes
        // actually read plus padding.
        ByteConverter.toUInt32(StringCodec.readBytes(stream, 4L), 0);
        // Origin for the padding calculation at the end.
        long position = stream.getPosition();
        PageObject newDescriptor = newDescriptor();
        byte[] header = StringCodec.readBytes(stream, 8L);
        CadFormat.checkEqual(StringCodec.getString(header, 0, 4), "soLD", typeMismatchMessage);
        newDescriptor.setVersion(ByteConverter.toInt32(header, 4));
        CadFormat.checkEqual(Integer.valueOf(newDescriptor.getVersion()), Integer.valueOf(4), "Wrong smart object resource vestion: must be 4");
        // One-element arrays serve as out parameters so readSmartObjectItems can hand back the
        // name and class id along with the items.
        String[] names = new String[]{null};
        ClassId[] classIds = new ClassId[]{null};
        newDescriptor.setDescriptorVersion(ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0));
        CadFormat.checkEqual(Integer.valueOf(newDescriptor.getDescriptorVersion()), Integer.valueOf(16), "Wrong WarpDescriptorVersion in the smart object resource: must be 16");
        newDescriptor.setItems(readSmartObjectItems(stream, names, classIds));
        String name = names[0];
        ClassId classId = classIds[0];
        newDescriptor.setName(name);
        newDescriptor.setClassId(classId);
        // Skip padding up to a 4-byte boundary
        if ((stream.getPosition() - position) % 4 != 0) {
            // For example, 37 bytes read since the length field gives 37 % 4 = 1, so 3 more bytes
            // are skipped to reach 40.
            stream.seek(4 - ((stream.getPosition() - position) % 4), 1);
        }
        return newDescriptor;
    }

    abstract PageObject newDescriptor();

    abstract int getSignature();

    /**
     * Reads a Unicode name, a key for the class id and a 4-byte item count, then exactly that many
     * items. When DescriptorReader returns null, the item is read here instead as a key plus a
     * 4-byte int and wrapped in a BinaryProperty, so every counted slot yields one entry.
     */
    static DescriptorValue[] readSmartObjectItems(BinaryStream stream, String[] names, ClassId[] classIds) {
        DescriptorValue item;
        names[0] = StringCodec.readUnicodeString(stream);
        classIds[0] = new ClassId(StringCodec.readKey(stream));
        ItemList itemList = new ItemList();
        int count = ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0);
        for (int i = 0; i < count; i++) {
            DescriptorValue readDescriptor = DescriptorReader.readDescriptor(stream.getStreamContainer().toInputStream());
            if (readDescriptor == null) {
                item = new BinaryProperty(new ClassId(StringCodec.readKey(stream)), ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0));
            } else {
                item = readDescriptor;
            }
            itemList.addItem(item);
        }
        return (DescriptorValue[]) itemList.toArray(new DescriptorValue[0]);
    }
}
