/*
 * Recognizes a resource block by two header integers and wraps its length-prefixed body in a
 * ScaleResource. canRender reads eight bytes from the stream's current position. createLayer
 * expects the block to begin at offset 0: it reads a length at offset 8 and copies that many bytes
 * from offset 12.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ScaleResource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.shared.graphics.core.system.exceptions.FormatException;

class RawBlockLoader implements RenderSource {
    @Override
    public final boolean canRender(BinaryStream stream, int size) {
        byte[] header = new byte[8];

        // The first eight bytes hold the block signature and the resource key.
        boolean matches = stream.read(header) == 8 && (943868237 == ByteConverter.readInt(header, 0)
                && 1702391873 == ByteConverter.readInt(header, 4));

        // The && short-circuits, so after a short read the header integers are never decoded.
        return matches;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int size) {
        stream.seek(8L, 0);
        int length = ByteConverter.readInt(StringCodec.readBytes(stream, 4L), 0);
        // The check is measured from position 12; e.g. size 40 permits a length of 0 to 28.
        if (length < 0 || length > size - stream.getPosition()) {
            throw new FormatException("Invalid length specified for resource");
        }
        byte[] data = StringCodec.readBytes(stream, length);
        // No version is read, and the stream is left right after the body.
        ScaleResource resource = new ScaleResource(data);
        return resource;
    }
}
