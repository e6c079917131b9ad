/*
 * Matches its block by the 8-byte header and hands the length-prefixed payload starting at offset
 * 12 to a ChannelMixerResource without interpreting it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.thirdparty.imaging.raster.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ChannelMixerResource;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

public class TextBlockReader implements RenderSource {
    @Override
    public final boolean canRender(SeekableStream stream, int options) {
        byte[] headerMark;
        boolean result = false;
        headerMark = new byte[8];
        if (stream.read(headerMark) == 8) {
            final int signature = ByteConverter.toInt32(headerMark, 0);
            final int key = ByteConverter.toInt32(headerMark, 4);
            result = (signature == 943868237) && (1835628658 == key);
        }
        return result;
    }

    @Override
    public final ResourceBase createLayer(SeekableStream stream, int options) {
        ResourceBase block;
        // The header occupies bytes 0 to 7, and the length int follows at 8.
        stream.seek(8, 0);

        byte[] lengthBuffer = StringCodec.readBytes(stream, 4L);
        int dataLength = ByteConverter.toInt32(lengthBuffer, 0);

        // Reading the length already leaves the stream at 12; this absolute seek sets that start
        // of the data explicitly.
        stream.seek(8 + 4, 0);

        // Reads dataLength bytes; a length of 64 leaves the stream at 76.
        byte[] resourceData = StringCodec.readBytes(stream, dataLength);
        block = (new ChannelMixerResource(resourceData));

        return block;
    }
}
