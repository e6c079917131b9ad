/*
 * Reads a block into a PatternSource. After checking the 8-byte header, it reads the payload
 * length and requires descriptor version 16. readPatternSource then skips two strings and applies
 * a counted number of descriptors to a PropertyWriter, whose collected values become the
 * PatternSource. The final stream position comes from the declared length, independent of how much
 * the descriptor parsing consumed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.thirdparty.imaging.raster.Layer;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.SeekableStream;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PatternSource;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.descriptors.OdfParseException;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.descriptors.PropertyWriter;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

public class PtFlResourceReader implements RenderSource {
    @Override
    public final boolean canRender(SeekableStream stream, int options) {
        byte[] marker;
        boolean result = false;
        marker = new byte[8];
        if (stream.read(marker) == 8) {
            final int signature = ByteConverter.toInt32(marker, 0);
            final int key = ByteConverter.toInt32(marker, 4);
            result = (signature == 943868237) && (1349797484 == key);
        }
        return result;
    }

    @Override
    public final ResourceBase createLayer(SeekableStream stream, int options) {
        ResourceBase block;
        stream.seek(8, 0);

        final byte[] dataLength = StringCodec.readBytes(stream, 4L);
        // offset holds the payload length read at offset 8; it is used only to find the block end.
        final int offset = ByteConverter.toInt32(dataLength, 0);

        final byte[] descriptorVersionBuffer = StringCodec.readBytes(stream, 4L);
        final int descriptorVersion = ByteConverter.toInt32(descriptorVersionBuffer, 0);

        // Any descriptor version other than 16 aborts with InvalidStateException before the
        // pattern data is read.
        if (descriptorVersion != 16) {
            throw new InvalidStateException("Wrong descriptor version specified for PtFlResource");
        }

        final PatternSource resource = readPatternSource(stream);
        // Jumps to 12 plus the payload length, so a 200-byte payload leaves the stream at 212
        // whatever readPatternSource consumed.
        stream.seek(8 + offset + 4L, 0);
        block = resource;
        return block;
    }

    private static PatternSource readPatternSource(final SeekableStream stream) {
        // The Unicode and Pascal strings are read only to move past them; their values are
        // discarded.
        StringCodec.readUnicodeString(stream);
        StringCodec.readPascalString(stream);
        final byte[] descriptorLengthBuffer = StringCodec.readBytes(stream, 4L);
        final int descriptorLength = ByteConverter.toInt32(descriptorLengthBuffer, 0);

        final PropertyWriter writer = PropertyWriter.create();

        for (int i = 0; i < descriptorLength; i++) {
            // Descriptors are read through the container's input stream rather than the
            // SeekableStream, one per counted entry, and each is applied to the same writer.
            OdfParseException.apply(writer, DescriptorReader.readDescriptor(stream.getContainer().toInputStream()));
        }

        final PatternSource result = new PatternSource(writer.getPatternName(), writer.getPatternId());

        result.setScale(writer.getScale());
        result.setLinked(writer.isLinked());
        result.setAlignedWithLayer(writer.isAlignedWithLayer());
        result.setPhase(new Layer(writer.getPhaseX(), writer.getPhaseY()));

        return result;
    }

}
