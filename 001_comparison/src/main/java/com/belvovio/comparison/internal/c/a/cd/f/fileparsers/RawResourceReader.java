/*
 * Reads a resource with a fixed signature as an opaque block of bytes. After the eight-byte
 * header, a 32-bit size says how many bytes follow, and those bytes are wrapped unparsed in a
 * LayerTypeResource.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerTypeResource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.layers.ILayerResource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;

/**
 Raw resource reader.
 */
public class RawResourceReader implements RenderSource {
    /**
     Indicates whether the resource reader can render the data accessed using passed stream
     @param stream BinaryStream from which data can be read
     @param resourceLength Resource length
     @return true if the resource reader can render the data accessed using passed stream; otherwise, false
     */
    @Override
    public final boolean canRender(BinaryStream stream, int resourceLength) {
        boolean isSolidColor = false;
        byte[] buffer = new byte[8];
        // A short read of fewer than eight bytes returns false. The read moves the stream forward,
        // and createLayer does not rely on where it stops.
        if (stream.read(buffer) == buffer.length) {
            int type = ByteConverter.toInt32(buffer, 0);
            int typeSpecific = ByteConverter.toInt32(buffer, 4);
            isSolidColor = (943868237 == type) && (1819177842 == typeSpecific);
        }

        return isSolidColor;
    }

    /**
     Creates ILayerResource using passed stream and length of resource
     @param stream BinaryStream where data for creation can be loaded
     @param resourceLength Resource length
     @return ILayerResource result
     */
    @Override
    public final ILayerResource createLayer(BinaryStream stream, int resourceLength) {
        // The seek uses an absolute position, so it works whatever canRender consumed. For
        // example, a size field of 40 makes the read cover bytes 12 to 51, and the stream then
        // ends right after them. resourceLength plays no part in the result.
        stream.seek(8, 0);
        final int internalDataSize = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        final byte[] rawData = StringCodec.readBytes(stream, internalDataSize);
        return new LayerTypeResource(rawData);
    }
}
