/*
 * Recognises a section-divider block by two fixed constants and decodes its length-prefixed
 * payload into a SectionDividerResource. The payload holds up to four 32-bit fields: a type, a
 * repeat of the first signature constant, a key and a sub-type. Shorter payloads return early with
 * only the fields read so far.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.shared.imaging.formats.colorRecord.SectionDividerResource;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;

public class SectionLoader implements RenderSource {
    @Override
    public final boolean canRender(BinaryStream stream, int i) {
        boolean result = false;
        byte[] buffer = new byte[8];
        if (stream.read(buffer) == 8) {
            int num = ByteConverter.toInt32(buffer,0);
            int num2 = ByteConverter.toInt32(buffer,4);
            result = num == 943868237 && 1819501428 == num2;
        }
        return result;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int i) {
        stream.seek(8, 0);
        int length = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        byte[] buffer = StringCodec.readBytes(stream, length);
        SectionDividerResource divider = new SectionDividerResource();
        // The type is read before any length check, so the payload must hold at least four bytes.
        divider.setDividerType(ByteConverter.toInt32(buffer,0));
        // Payloads of 4 to 11 bytes carry only the type; 12 to 15 bytes add the checked signature
        // and the key; 16 or more also set the sub-type.
        if (length < 12) {
            return divider;
        }
        if (ByteConverter.toInt32(buffer,4) != 943868237) {
        	throw new InvalidStateException("Invalid section divider signature.");
        }
        // Masking with 4294967295L keeps only the low 32 bits, so the key is never negative.
        divider.setKey((long)(ByteConverter.toUInt32(buffer,8) & 4294967295L));
        if (length < 16) {
            return divider;
        }
        divider.setSubType(ByteConverter.toInt32(buffer,12));
        return divider;
    }
}
