/*
 * Recognises a resource by its signature and key and turns it into a Txt2Resource. createLayer
 * skips the 8-byte header, reads a 4-byte length and then that many raw bytes. It stores the bytes
 * on the resource and has a Txt2ResourceEditor load the resource from them, leaving the stream
 * right after the payload.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.Txt2Resource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.Txt2ResourceEditor;
import com.belvovio.comparison.internal.core.api.imaging.formats.conversion.ByteConverter;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;

public class RawDataResourceReader implements RenderSource {
    @Override
    public boolean canRender(BinaryStream stream, int version) {
        boolean matches = false;
        byte[] header = new byte[8];
        if (stream.read(header) == 8) {
            int signature = ByteConverter.toInt32(header, 0);
            int key = ByteConverter.toInt32(header, 4);
            if (signature == 943868237 && 1417180210 == key) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public ResourceBase createLayer(BinaryStream stream, int version) {
        // Absolute seek past signature and key, independent of the position canRender left.
        stream.seek(8, 0);
        // The inner read fetches the 4-byte length and the outer read the payload of that size.
        byte[] data = StringCodec.readBytes(stream, ByteConverter.toInt32(StringCodec.readBytes(stream, 4L), 0));
        Txt2Resource txt2Resource = new Txt2Resource();
        txt2Resource.setData(data);
        new Txt2ResourceEditor().load(txt2Resource);
        return txt2Resource;
    }
}
