/*
 * Recognises a block by its 8-byte header and copies its length-prefixed payload into a
 * StringResource, zero-padding the copy to a multiple of four bytes. The caller tests the header
 * with canRender first; createLayer then seeks to absolute offset 8 itself, so it does not depend
 * on how far canRender moved the stream.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.thirdparty.imaging.raster.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.StringResource;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

/**
 * Class that reads a length-prefixed resource block into a StringResource
 */
public class ArrayBlockReader implements RenderSource {

    /**
     * Reads 8 bytes from the current position: the int at 0 must equal the signature shared by all
     * readers here, and the int at 4 must equal this reader's key. A short read returns false.
     */
    @Override
    public boolean canRender(final SeekableStream stream, final int options) {
        byte[] headerMark;
        boolean result = false;
        headerMark = new byte[8];
        if (stream.read(headerMark) == 8) {
            final int signature = ByteConverter.toInt32(headerMark, 0);
            final int key = ByteConverter.toInt32(headerMark, 4);
            result = (signature == 943868237) && (1819635305 == key);
        }
        return result;
    }

    @Override
    public ResourceBase createLayer(final SeekableStream stream, final int options) {
        ResourceBase block;
        stream.seek(8L, 0);

        final byte[] lengthBuffer = StringCodec.readBytes(stream, 4L);
        final int dataLength = ByteConverter.toInt32(lengthBuffer, 0);

        byte[] resourceData = StringCodec.readBytes(stream, dataLength);

        final int readLength = resourceData.length;
        if ((readLength % 4) != 0)
        // dataLength lengthen to make read operation multiple of 4
        {
            // Pads the copy up to the next multiple of 4 with zero bytes, so 5 bytes read become
            // an 8-byte array; only the array grows, and the stream is not moved past any padding.
            final byte[] buffer = new byte[readLength + (4 - (readLength % 4))];
            ArrayUtils.copy(resourceData, 0, buffer, 0, readLength);
            resourceData = buffer;
        }

        block = (new StringResource());
        ((StringResource) block).setData(resourceData);

        return block;
    }

}
