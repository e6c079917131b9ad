/*
 * Recognises a block whose first eight bytes match two fixed constants, the second differing from
 * the other loaders', and builds a ColorResource from the length-prefixed payload after them.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.shared.imaging.formats.colorRecord.ColorResource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

public class ColorLoader implements RenderSource {
    @Override
    public final boolean canRender(BinaryStream stream, int i) {
        boolean result = false;
        byte[] buffer = new byte[8];
        // Fewer than eight readable bytes means no match, not an error.
        if (stream.read(buffer) == 8) {
            int num = ByteConverter.toInt32(buffer,0);
            int num2 =ByteConverter.toInt32(buffer,4);
            result = num == 943868237 && 1818588780 == num2;
        }
        return result;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int i) {
        stream.seek(8, 0);
        // The four bytes at offset 8 give the payload length, and exactly that many following
        // bytes go to ColorResource.
        byte[] buffer = StringCodec.readBytes(stream, ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0));
        return new ColorResource(buffer);
    }
}
