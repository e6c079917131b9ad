/*
 * Recognises a color resource and reads it into a LayerNameResource. canRender compares an 8-byte
 * signature and key pair. createLayer reads from absolute offset 8 onward and checks a length
 * field and a descriptor version. It then reads a name, a class id and a counted list of
 * descriptor items, keeping only the one keyed "Clr ", converted to a color value. Finally it
 * positions the stream just past the resource using the stored length, not the bytes actually
 * consumed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerNameResource;
import com.belvovio.comparison.internal.core.api.imaging.formats.conversion.ByteConverter;
import com.belvovio.comparison.internal.core.api.imaging.formats.converters.DescriptorColorConverter;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.core.api.imaging.formats.utilities.StringSwitchMap;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;

public class ColorResourceReader implements RenderSource {
    /**
     * Lookup for descriptor key names: indexOf gives 0 for "Clr ", and any other key falls to the
     * default branch of the switch below.
     */
    private static final StringSwitchMap clrSignatureKey = new StringSwitchMap("Clr ");

    @Override
    public final boolean canRender(BinaryStream stream, int version) {
        boolean matches = false;
        byte[] header = new byte[8];
        // A short read of fewer than 8 bytes leaves matches false instead of comparing partial
        // data.
        if (stream.read(header) == 8) {
            int signature = ByteConverter.toInt32(header, 0);
            int key = ByteConverter.toInt32(header, 4);
            if (signature == 943868237 && 1399800687 == key) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int version) {
        // The signature and key are skipped by an absolute seek, so parsing does not depend on
        // where canRender left the position.
        stream.seek(8, 0);
        byte[] header = StringCodec.readBytes(stream, 8L);
        // Bytes 0 to 3 hold the length of what follows and bytes 4 to 7 the descriptor version,
        // which must be 16 or the read fails with InvalidStateException.
        int length = ByteConverter.toInt32(header, 0);
        if (ByteConverter.toInt32(header, 4) != 16) {
            throw new InvalidStateException("Wrong descriptor version specified for SoCoResource");
        }
        LayerNameResource layerNameResource = new LayerNameResource();
        readItems(stream, layerNameResource);
        // The length counts from offset 12, after signature, key and length field, so the end is
        // length + 12. For example, a length of 100 puts the stream at 112, however many bytes the
        // items used.
        stream.seek(length + 12, 0);
        return layerNameResource;
    }

    private static void readItems(BinaryStream stream, LayerNameResource layerNameResource) {
        String name = StringCodec.readUnicodeString(stream);
        ClassId classId = new ClassId(StringCodec.readKey(stream));
        layerNameResource.setNameAndClassId(name, classId);
        // A count of zero or less skips the loop and leaves the color attributes unset.
        int count = ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0);
        for (int i = 0; i < count; i++) {
            DescriptorValue readDescriptor = DescriptorReader.readDescriptor(stream.getStreamContainer().toInputStream());
            // Items with other keys are read and discarded; if several "Clr " items occur, the
            // last one sets the attributes.
            switch (clrSignatureKey.indexOf(readDescriptor.getKeyName().asString())) {
                case 0:
                    // The cast assumes the "Clr " item is a CompInfoDescriptor; any other
                    // descriptor type throws ClassCastException here.
                    layerNameResource.setAttributes(DescriptorColorConverter.convert((CompInfoDescriptor) readDescriptor).toColorValue());
                    break;
                default:
                    break;
            }
        }
    }
}
