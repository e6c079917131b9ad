/*
 * Recognises its block from the 8-byte header, then picks the record type from a 2-byte version at
 * the start of the payload. Version 2 produces an HsbColorRecord, version 3 a FloatColorRecord,
 * and any other value is rejected. The whole payload, version included, is passed to the chosen
 * record.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.thirdparty.imaging.raster.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.FloatColorRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.HsbColorRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ViewOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.exceptions.OverflowException2;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

/**
 * Class that reads Versioned ResourceBlock data
 */
public class VersionedResourceReader implements RenderSource {
    @Override
    public final boolean canRender(SeekableStream stream, int options) {
        byte[] headMark;
        boolean result = false;
        headMark = new byte[8];
        if (stream.read(headMark) == 8) {
            final int signature = ByteConverter.toInt32(headMark, 0);
            final int key = ByteConverter.toInt32(headMark, 4);

            // Both ints must match; a short read leaves result false.
            result = ((signature == 943868237) && (1885890156 == key));
        }
        return result;
    }

    @Override
    public final ResourceBase createLayer(SeekableStream stream, int options) {
        ResourceBase block;
        stream.seek(8L, 0);

        final byte[] lengthBuffer = StringCodec.readBytes(stream, 4L);
        final int dataLength = ByteConverter.toInt32(lengthBuffer, 0);
        // position is 12, the first payload byte, kept so the version can be read again as part of
        // the full payload.
        final long position = stream.getPosition();

        // peek the version, then rewind to read the whole block
        final byte[] versionBuffer = StringCodec.readBytes(stream, 2L);
        final short version = ByteConverter.toInt16(versionBuffer, 0);
        stream.seek(position, 0);
        // Because of the rewind, the array starts with the two version bytes.
        final byte[] resourceData = StringCodec.readBytes(stream, dataLength);

        ViewOptions varHolder;

        switch (version) {

            case 2:
                varHolder = new HsbColorRecord(resourceData);
                break;
            case 3:
                varHolder = new FloatColorRecord(resourceData);
                break;
            // Unsupported versions throw OverflowException2, so callers get no resource for them.
            default:
                throw new OverflowException2("Version of PhflResource is not supported");
        }

        block = varHolder;

        return block;
    }
}
