/*
 * Recognizes a resource block by two header integers and builds an AdjustmentSettings from its
 * versioned descriptor. canRender checks eight bytes at the stream's current position. createLayer
 * expects the block to start at offset 0: it reads a length at offset 8, copies the body that
 * starts at 12, then rewinds to 12 to read the version. readEntries then adds each descriptor
 * entry to the settings. The stream is finally left just past the body.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.AdjustmentSettings;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.shared.graphics.core.system.exceptions.FormatException;

class DescriptorBlockLoader implements RenderSource {
    @Override
    public final boolean canRender(BinaryStream stream, int size) {
        final byte[] header = new byte[8];
        boolean matches = false;
        // The first eight bytes hold the block signature and the resource key.
        if (stream.read(header) == 8) {
            final int signature = ByteConverter.readInt(header, 0);
            final int key = ByteConverter.readInt(header, 4);
            // Both integers must equal these constants, and fewer than eight readable bytes leaves
            // matches false.
            matches = 943868237 == signature && 1130841444 == key;
        }

        return matches;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int size) {
        stream.seek(8, 0);
        // The length is the integer at bytes 8 to 11, so position becomes 12.
        int length = ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);
        long position = stream.getPosition();
        // Example: size 60 and position 12 allow at most 48 bytes, and 49 or a negative length
        // throws.
        if (length < 0 || length > size - position) {
            throw new FormatException("Invalid length specified for CgEd resource");
        }
        // The body is copied only for its length, because the settings are filled from the stream
        // and not from data.
        byte[] data = StringCodec.readBytes(stream, length);
        // Seeks back to offset 12, the body start, to read the version.
        stream.seek(12, 0);
        int version = ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);
        if (version != 16) {
            throw new FormatException("Wrong descriptor version specified for CgEd resource");
        } else {
            AdjustmentSettings settings = new AdjustmentSettings();
            // Single-element holders receive the descriptor's name and class id and carry the
            // settings through readEntries.
            String[] names = new String[]{null};
            ClassId[] classIds = new ClassId[]{null};
            AdjustmentSettings[] settingsHolder = new AdjustmentSettings[]{settings};
            readEntries(stream, names, classIds, settingsHolder);
            settings = settingsHolder[0];
            // Leaves the stream right after the body, however much the entry parsing consumed.
            stream.seek(position + (long)data.length, 0);
            return settings;
        }
    }

    /**
     * Consumes the name and class id into their holders, then reads a four-byte count and that
     * many entries, each added to the settings; a count of zero or less adds none.
     */
    private static void readEntries(BinaryStream stream, String[] names, ClassId[] classIds, AdjustmentSettings[] settingsHolder) {
        names[0] = StringCodec.readString(stream);
        classIds[0] = new ClassId(StringCodec.readInt(stream));
        int count = ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);

        for(int index = 0; index < count; ++index) {
            DescriptorValue value = DescriptorReader.readDescriptorFrom(stream.getSource());
            settingsHolder[0].addEntry(value);
        }

    }
}
