/*
 * Fallback reader that never claims a resource, since canRender always returns false. createLayer
 * accepts a block only if its first 4 bytes form one of two signature values. It then stores the
 * key and a length-prefixed payload as raw bytes in a StreamHolder. For any other signature it
 * rewinds to the starting position and returns null, leaving the stream as it found it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.api.imaging.formats.colorRecord.StreamHolder;
import com.belvovio.comparison.internal.core.api.imaging.formats.conversion.ByteConverter;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;

public class GenericResourceReader implements RenderSource {
    @Override
    public final boolean canRender(BinaryStream stream, int version) {
        return false;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int version) {
        // Saved so that a non-matching signature can be undone by the seek at the end.
        long position = stream.getPosition();
        int signature = ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0);
        if (signature == 943868237 || signature == 943863348) {
            int key = ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0);
            StreamHolder streamHolder = new StreamHolder(signature, key);
            // Some keys use an 8-byte length field in version 2 files
            int length = ResourceBase.hasLongLength(key) && version == 2 ? (int) ByteConverter.toInt64(StringCodec.readBytes(stream, 8L), 0) : ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0);
            // Exactly length bytes are taken right after the length field, with no padding
            // skipped, so the stream ends directly after the payload.
            streamHolder.setData(StringCodec.readBytes(stream, length));
            return streamHolder;
        }
        stream.seek(position, 0);
        return null;
    }
}
