/*
 * Color record holding hue, saturation and brightness as floats in a fixed 20-byte block. The byte
 * constructor checks the length and decodes each field at a fixed offset. createView turns the
 * values into an RGB CadColor through PixelConverter, and writeTo re-encodes the same layout after
 * the header. The no-argument constructor supplies a zeroed 20-byte buffer, so every field starts
 * at zero.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.engine.imaging.raster.core.errors.InvalidDataException2;
import com.belvovio.comparison.internal.engine.imaging.raster.core.resources.PixelConverter;

public class FloatColorRecord extends ViewOptions {

    private float hue;
    private float saturation;
    private float brightness;

    public FloatColorRecord() {
        setData(new byte[20]);
    }


    public FloatColorRecord(byte[] bytes) {
        // Any array that is not exactly 20 bytes is rejected before it is stored, because every
        // offset read below assumes that size.
        if (bytes.length != 20) {
            throw new InvalidDataException2(
                    StringUtils.format(new Object[] {"Invalid ", ObjectUtils.typeName(this), " data length"}));
        }

        setData(bytes);
        // Bytes 0-1 are not read here; writeTo fills them with getSpaceType(). The floats take
        // four bytes each, at offsets 2, 6 and 10.
        hue = ByteConverter.readFloat(bytes, 2);
        saturation = ByteConverter.readFloat(bytes, 6);
        brightness = ByteConverter.readFloat(bytes, 10);

        // Resolution is the int at bytes 14-17 and visibility the short at 18-19, which ends the
        // 20-byte block.
        setResolution(ByteConverter.readInt(bytes, 14));

        setVisible(HandleParser.toBoolean(ByteConverter.readShort(getData(), 18)));
    }

    public short getSpaceType() {
        return 3;
    }

    @Override
    public int getVersion() {
        return 1885890156;
    }

    @Override
    public int getSize() {
        return 20;
    }

    @Override
    public CadColor createView() {
        int r = 0;
        int g = 0;
        int b = 0;
        // The one-element arrays are out-parameters: convert writes each channel byte into index
        // 0, replacing the initial zero.
        byte[] bytes2 = new byte[] {(byte) r};
        byte[] bytes3 = new byte[] {(byte) g};
        byte[] bytes4 = new byte[] {(byte) b};

        PixelConverter.convert(hue, saturation, brightness, bytes2, bytes3, bytes4, 0);

        // Masking with 0xFF maps a signed byte into 0-255, so byte -1 becomes 255 rather than -1.
        return CadColor.fromRgb(bytes2[0] & 0xFF, bytes3[0] & 0xFF, bytes4[0] & 0xFF);
    }

    @Override
    public void writeTo(BinaryStream stream, int parent) {
        writeHeader(stream);
        // start is taken after the header, so updateLength gets the offset where the body begins.
        // The body is 2+4+4+4+4+2 = 20 bytes, which matches getSize.
        long start = stream.getPosition();
        stream.write(ByteConverter.toBytes(getSpaceType()));

        stream.write(ByteConverter.toBytes(hue));
        stream.write(ByteConverter.toBytes(saturation));
        stream.write(ByteConverter.toBytes(brightness));

        stream.write(ByteConverter.toBytes(getResolution()));
        stream.write(ByteConverter.toBytes((short) HandleParser.toByte(isVisible())));
        ResourceUtil.updateLength(stream, start);
    }
}
