/*
 * Models a JPEG start-of-frame segment. readHeader parses one from an ExtType reader into a new
 * header, writeHeader serializes one through a DataWriter, and the accessors expose the parsed
 * fields. The two static methods work as a pair. readHeader stores the image width in the height
 * field and the image height in depth. writeHeader writes depth before height, so the segment's
 * order of height then width survives a read followed by a write.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

/**
 * JPEG frame header container.
 */
public class JpegFrameHeader {
    private ColorComponent[] components;
    /**
     * Defaults to 8 bits per sample until setPrecision or readHeader overwrites it.
     */
    private byte precision = 8;
    private byte frameType;
    private int reserved;
    private int restartInterval;
    private int width;
    private int height;
    private int depth;

    public JpegFrameHeader(byte frameType, ColorComponent[] components) {
        this.frameType = frameType;
        this.components = components;
    }

    public byte getPrecision() {
        return this.precision;
    }

    public void setPrecision(byte value) {
        this.precision = value;
    }

    public ColorComponent[] getComponents() {
        return this.components;
    }

    public byte getFrameType() {
        return this.frameType;
    }

    public int getReserved() {
        return this.reserved;
    }

    public void setReserved(int value) {
        this.reserved = value;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public boolean isProgressive() {
        // True only for the progressive start-of-frame markers 0xC2, 0xC6, 0xCA and 0xCE; every
        // other frame type reports false.
        return (this.frameType == (byte) 0xC2) || (this.frameType == (byte) 0xC6) || (this.frameType == (byte) 0xCA) || ((this.frameType == (byte) 0xCE));
    }

    public int getRestartInterval() {
        return this.restartInterval;
    }

    public void setRestartInterval(int value) {
        this.restartInterval = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setDepth(int value) {
        this.depth = value;
    }

    public int getDepth() {
        return this.depth;
    }

    public static JpegFrameHeader readHeader(ExtType d, byte type) {
        JpegFrameHeader info = null;
        int precision = 0;
        int height = 0;
        int width = 0;
        int num = 0;
        int id = 0;
        int sampling = 0;
        int quantIndex = 0;
        ColorComponent component = null;
        ColorComponent[] comps = null;

        d.skip(2); // segment length, not used
        // Each read returns its value through a one-element array used as an out parameter.
        int[] value = {0};
        d.readByte(value);
        precision = value[0];           // sample precision
        value = new int[] {0};
        d.readShort(value);
        height = value[0];              // image height
        value = new int[] {0};
        d.readShort(value);
        width = value[0];               // image width
        value = new int[] {0};
        d.readByte(value);
        num = value[0];                 // number of components

        // One entry per declared component; a count of zero gives an empty array, and no component
        // bytes are read.
        comps = new ColorComponent[num];
        for (int count = 0; count < num; count++) {
            component = new ColorComponent();

            value = new int[] {0};
            d.readByte(value);
            id = value[0];              // component identifier
            value = new int[] {0};
            d.readByte(value);
            sampling = value[0];        // sampling factor
            value = new int[] {0};
            d.readByte(value);
            quantIndex = value[0];      // quantization table index

            component.setId((byte) id);
            // The sampling byte is kept packed as read, without splitting its horizontal and
            // vertical factors apart.
            component.sampling = (byte) sampling;
            component.setQuantIndex((byte) quantIndex);

            comps[count] = component;
        }

        info = new JpegFrameHeader(type, comps);
        info.precision = (byte) precision;
        info.height = width;
        info.depth = height;
        info.components = comps;
        return info;
    }

    public static void writeHeader(DataWriter writer, JpegFrameHeader header) {
        // The marker is 0xFF followed by the frame type byte, so the stored type serves as the
        // marker code.
        writer.writeByte((byte) 0xFF);
        writer.writeByte(header.frameType);
        // The segment length counts itself: 2 length bytes, 1 precision byte, 2 + 2 size bytes and
        // 1 count byte make 8, plus 3 per component, so three components give 17.
        writer.writeShort(header.getComponents().length * 3 + 8);
        writer.writeByte(header.precision);
        writer.writeShort(header.depth);
        writer.writeShort(header.height);
        writer.writeByte((byte) header.getComponents().length);

        for (ColorComponent c : header.getComponents()) {
            // Components are written in array order, three bytes each, in the same order
            // readHeader reads them.
            writer.writeByte(c.getId());
            writer.writeByte(c.sampling);
            writer.writeByte(c.getQuantIndex());
        }
    }
}
