/*
 * Color record whose hue, saturation and brightness are shorts in a 20-byte block that also
 * carries a layout format number. Only format 7 is decoded. Any other format leaves parsed false,
 * so the three component getters and createView throw CadFormatException, and writeTo hands off to
 * the superclass. When the data is parsed, createView divides each short by 100 and runs two
 * PixelConverter steps to reach an RGB CadColor, and writeTo re-encodes the format 7 layout.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.engine.imaging.raster.core.errors.InvalidDataException2;
import com.belvovio.comparison.internal.engine.imaging.raster.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.engine.imaging.raster.core.resources.PixelConverter;

public class HsbColorRecord extends ViewOptions {

    private short hue;
    private short saturation;
    private short brightness;
    private short extra;
    private boolean parsed;
    private short format;

    /**
     * A new record counts as already parsed in format 7, so writeTo emits the full layout with
     * zero color values.
     */
    public HsbColorRecord() {
        setData(new byte[20]);
        format = 7;
        parsed = true;
    }

    public HsbColorRecord(byte[] bytes) {
        // Offsets up to byte 19 are read below, so only exactly 20 bytes are accepted.
        if (bytes.length != 20) {
            throw new InvalidDataException2(
                    StringUtils.format(new Object[] {"Invalid ", ObjectUtils.typeName(this), " data length"}));
        }

        parsed = false;
        setData(bytes);

        // The format short sits at offset 2. Bytes 0-1 are not read; writeTo writes getSpaceType()
        // there.
        format = ByteConverter.readShort(getData(), 2);

        // Only the version 7 layout is parsed; other data is kept as raw bytes.
        if (format != 7) {
            setData(bytes);
            return;
        }

        // Format 7 layout: four shorts at offsets 4, 6, 8 and 10, the resolution int at 12 and the
        // visibility int at 16.
        hue = ByteConverter.readShort(getData(), 4);
        saturation = ByteConverter.readShort(getData(), 6);
        brightness = ByteConverter.readShort(getData(), 8);
        extra = ByteConverter.readShort(getData(), 10);

        setResolution(ByteConverter.readInt(getData(), 12));

        setVisible(HandleParser.toBoolean(ByteConverter.readInt(getData(), 16)));

        // This is set last, so parsed is true only once every field above has been read.
        parsed = true;
    }

    public final short getHue() {
        ensureReadable();
        return hue;
    }

    public final short getSaturation() {
        ensureReadable();
        return saturation;
    }

    public final short getBrightness() {
        ensureReadable();
        return brightness;
    }

    public short getSpaceType() {
        return 2;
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
        double red = 0;
        double green = 0;
        double blue = 0;
        double[] rRed = new double[] {red};
        double[] rGreen = new double[] {green};
        double[] rBlue = new double[] {blue};

        // Each short is divided by 100.0, so a stored hue of 5000 enters as 50.0. The getters
        // throw here if the data was not parsed, and this convert writes the double channels into
        // index 0 of rRed, rGreen and rBlue.
        PixelConverter.convert(getHue() / 100.0, getSaturation() / 100.0, getBrightness() / 100.0, rRed, rGreen, rBlue, 0);

        red = rRed[0];
        green = rGreen[0];
        blue = rBlue[0];
        int r = 0;
        int g = 0;
        int b = 0;
        byte[] bytes1 = new byte[] {(byte) r};
        byte[] bytes2 = new byte[] {(byte) g};
        byte[] bytes3 = new byte[] {(byte) b};

        // A second convert overload turns those doubles into channel bytes, again returned through
        // index 0. The 0xFF masks then map each byte into 0-255.
        PixelConverter.convert(red, green, blue, bytes1, bytes2, bytes3, 0);

        return CadColor.fromRgb(bytes1[0] & 0xFF, bytes2[0] & 0xFF, bytes3[0] & 0xFF);
    }

    @Override
    public void writeTo(BinaryStream stream, int parent) {
        // Unparsed data skips field encoding, since hue, saturation, brightness and extra were
        // never read.
        if (!parsed) {
            super.writeTo(stream, parent);
            return;
        }

        writeHeader(stream);
        long start = stream.getPosition();

        // The body is 2+2+2+2+2+2+4+4 = 20 bytes, matching getSize. Visibility is widened to a
        // 4-byte int, mirroring the int read at offset 16.
        stream.write(ByteConverter.toBytes(getSpaceType()));
        stream.write(ByteConverter.toBytes(format));

        stream.write(ByteConverter.toBytes(hue));
        stream.write(ByteConverter.toBytes(saturation));
        stream.write(ByteConverter.toBytes(brightness));
        stream.write(ByteConverter.toBytes(extra));

        stream.write(ByteConverter.toBytes(getResolution()));
        stream.write(ByteConverter.toBytes((int) HandleParser.toByte(isVisible())));
        ResourceUtil.updateLength(stream, start);
    }

    /**
     * Guards the three component getters, and through them createView, against data in a format
     * other than 7.
     */
    private void ensureReadable() {
        if (!parsed) {
            throw new CadFormatException("Read or write of property not supported for this color space or resource version");
        }
    }
}
