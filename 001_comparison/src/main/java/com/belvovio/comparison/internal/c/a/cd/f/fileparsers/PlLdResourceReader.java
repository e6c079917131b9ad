/*
 * Parses a block recognised by the shared signature and its own key into a PlcListRecord. After
 * the length field it expects the type tag "plcL" and version 3. It then reads a global id string,
 * an 80-byte area of page, anti-alias, layer-type and matrix fields, the warp versions 0 and 16,
 * and finally the warp items through SmartObjectResourceReader. At the end the stream is advanced
 * to a 4-byte boundary measured from the start of the data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.thirdparty.imaging.raster.SeekableStream;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.colorRecord.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PlcListRecord;
import com.belvovio.comparison.internal.thirdparty.imaging.raster.formats.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PlLdResourceReader implements RenderSource {
    /**
     * Message passed to CadFormat.ensureEqual when the type tag read from the data is not "plcL".
     */
    private static final String dataTypeError = StringUtils.concat(new String[]
    {"Wrong PlLd resource data type: must be ",
     "plcL"});

    @Override
    public final boolean canRender(SeekableStream stream, int options) {
        byte[] headerMark;
        boolean result = false;
        headerMark = new byte[8];
        if (stream.read(headerMark) == 8) {
            final int signature = ByteConverter.toInt32(headerMark, 0);
            final int key = ByteConverter.toInt32(headerMark, 4);
            result = (signature == 943868237) && (1349274724 == key);
        }
        return result;
    }

    @Override
    public final ResourceBase createLayer(SeekableStream stream, int options) {
        ResourceBase block;
        stream.seek(8L, 0);

        byte[] lengthBuffer = StringCodec.readBytes(stream, 4L);
        ByteConverter.toUInt32(lengthBuffer, 0);

        // begin is offset 12, the first data byte; the closing padding is counted from here, not
        // from the block start.
        final long begin = stream.getPosition();

        final PlcListRecord plcLd = new PlcListRecord();

        final byte[] headerBuffer = StringCodec.readBytes(stream, 8L);

        final String plDataType = StringCodec.asciiStringAt(headerBuffer, 0, 4);
        CadFormat.ensureEqual(plDataType, "plcL", dataTypeError);

        final int header = ByteConverter.toInt32(headerBuffer, 4);
        plcLd.setVersion(header);

        CadFormat.ensureEqual(plcLd.getVersion(), 3, "Wrong PlLd resource version: must be 3");
        final String globalID = StringCodec.readIdString(stream);
        plcLd.setUniqueId(new GlobalIdFactory(globalID));

        // Fixed 80-byte area: four ints at 0, 4, 8 and 12, then eight doubles at 16 through 72,
        // since 16 + 8 × 8 = 80.
        byte[] versions = StringCodec.readBytes(stream, 80L);
        plcLd.setPageNumber(ByteConverter.toInt32(versions, 0));
        plcLd.setTotalPages(ByteConverter.toInt32(versions, 4));
        plcLd.setAntiAliasPolicy(ByteConverter.toInt32(versions, 8));
        plcLd.setPlacedLayerType(ByteConverter.toInt32(versions, 12));

        final double[] ds = new double[8];
        plcLd.setTransformMatrix(ds);
        for (int i = 0; i < 8; i++) {
            ds[i] = ByteConverter.toDouble(versions, 16 + (i * 8));
        }

        versions = StringCodec.readBytes(stream, 8L);
        plcLd.setWarpVersion(ByteConverter.toInt32(versions, 0));
        CadFormat.ensureEqual(plcLd.getWarpVersion(), 0, "Wrong WarpVersion in the PlLd resource: must be 0");
        plcLd.setWarpDescriptorVersion(ByteConverter.toInt32(versions, 4));
        CadFormat.ensureEqual(plcLd.getWarpDescriptorVersion(), 16, "Wrong WarpDescriptorVersion in the PlLd resource: must be 16");

        // The one-element arrays act as out-parameters: readSmartObjectItems returns the items and
        // fills in the warp name and class id through them.
        final String[] outName = new String[1];
        final ClassId[] outId = new ClassId[1];
        plcLd.setWarpItems(SmartObjectResourceReader.readSmartObjectItems(stream, outName, outId));
        final String warpName = outName[0];
        final ClassId warpId = outId[0];
        plcLd.setWarpName(warpName);
        plcLd.setWarpClassId(warpId);

        // skip padding up to a 4-byte boundary
        if (((stream.getPosition() - begin) % 4L) != 0) {
            // Origin 1 moves relative to the current position; for example, 1234 bytes consumed
            // since begin leave a remainder of 2, so 2 more bytes are skipped.
            stream.seek(4L - ((stream.getPosition() - begin) % 4L), 1);
        }

        block = plcLd;
        return block;
    }
}
