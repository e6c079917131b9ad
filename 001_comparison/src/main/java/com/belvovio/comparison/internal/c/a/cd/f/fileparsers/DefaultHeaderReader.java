/*
 * Pairs the common 8-byte header test with its own key and leaves all block parsing to
 * ResourceReaderBase, whose constructor is given the value 32.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.thirdparty.imaging.raster.SeekableStream;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

public class DefaultHeaderReader extends ResourceReaderBase implements RenderSource {

    public DefaultHeaderReader() {
        super(32);
    }

    @Override
    public boolean canRender(final SeekableStream stream, final int options) {
        byte[] headerMark;
        boolean result = false;
        headerMark = new byte[8];
        if (stream.read(headerMark) == 8) {
            final int signature = ByteConverter.toInt32(headerMark, 0);
            final int key = ByteConverter.toInt32(headerMark, 4);
            // Accepts only when the int at offset 0 is the shared signature and the int at 4 is
            // this reader's key; a read returning fewer than 8 bytes gives false.
            result = (signature == 943868237) && (1282552626 == key);
        }
        return result;
    }

    @Override
    public ResourceBase createLayer(final SeekableStream stream, final int options) {
        return super.createLayer(stream, options);
    }

}
