package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.validation.InvalidDataException2;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.structures.ResourceReader;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.psd.StringCodec;

public final class PatternResource {
    private int version;
    private short colorMode = 3;
    private short width;
    private short height;
    private String name;
    private String fileName;
    private BitmapRecord pattern;

    public void setVersion(int value) {
        this.version = value;
    }

    public void setColorMode(short value) {
        this.colorMode = value;
    }

    public short getWidth() {
        return this.width;
    }

    public void setWidth(short value) {
        this.width = value;
    }

    public short getHeight() {
        return this.height;
    }

    public void setHeight(short value) {
        this.height = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value != null ? StringUtils.trimEnd(value, new char[]{'\u0000'}) : value;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String value) {
        this.fileName = value != null ? StringUtils.trimEnd(StringUtils.normalize(value), new char[]{'\u0000'}) : value;
    }

    public int[] getPixels() {
        if (this.pattern != null) {
            return this.pattern.getPixels();
        }

        return new int[0];
    }

    public int getSize() {
        return 4 + 2 + 2 + 2 + 2
                + StringCodec.getUnicodeSize(StringUtils.concat(new Object[]{this.name, Character.valueOf('\u0000')}))
                + StringCodec.getKeySize(this.fileName)
                + this.pattern.getDataLength() + 4;
    }

    public void setPattern(BitmapRecord value) {
        this.pattern = value;
    }

    public PatternResource() {
        this.version = 1;
    }

    public static PatternResource createDefault() {
        return fromResource(null);
    }

    public static PatternResource fromResource(ResourceReader reader) {
        PatternResource resource = new PatternResource();
        resource.pattern = new BitmapRecord();
        if (reader == null) {
            resource.setFileName(StringUtils.normalize(GlobalIdFactory.newId().toString()));
            resource.setName("$$$/Presets/Patterns/Pattern=Pattern\u0000");

            int black = CadColor.getBlack().toArgb();
            int white = CadColor.getWhite().toArgb();
            int[] pixels = new int[]{black, black, white, black, black, white};
            resource.setPixels(pixels, new Rect(0, 0, 2, 3));
        } else {
            resource.setFileName(reader.getFileName());
            resource.setName(reader.getName());
            if (reader.getPixels() != null) {
                resource.setPixels(reader.getPixels(), new Rect(0, 0, reader.getWidth(), reader.getHeight()));
            }
        }

        return resource;
    }

    public void write(BinaryStream stream) {
        long position = stream.getPosition();
        stream.write(ByteConverter.getBytes(this.version));
        stream.write(ByteConverter.getBytes((int) this.colorMode));
        stream.write(ByteConverter.getBytes(this.height));
        stream.write(ByteConverter.getBytes(this.width));
        StringCodec.writeUnicode(stream, StringUtils.concat(new Object[]{this.name, Character.valueOf('\u0000')}));
        StringCodec.writeKey(stream, this.fileName);
        stream.write(this.pattern.getData());
        stream.write(new byte[4]);
        ResourceUtil.alignStream(stream, position);
    }

    public void setPixels(int[] pixels, Rect rect) {
        if ((rect.getWidth() * rect.getHeight()) != pixels.length) {
            throw new InvalidDataException2("Pixels array length must be equal to bounds area");
        }

        this.width = (short) rect.getWidth();
        this.height = (short) rect.getHeight();
        if (this.pattern == null) {
            this.pattern = new BitmapRecord();
        }

        this.pattern.setPixels(pixels, rect);
    }
}
