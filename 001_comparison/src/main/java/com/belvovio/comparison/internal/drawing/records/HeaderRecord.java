/*
 * Serializes a metafile header: bounds, frame, signature, version, device size, handle count,
 * description count and offset, flags and two sizes form a fixed 80-byte block. Optional palette
 * bytes, the UTF-16LE description and extra bytes follow it. On execute it prepares the renderer:
 * it reserves handle slots, makes the initial clip the pixel rectangle, and derives the scales
 * from pixel size over reference size.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.UnsupportedEncodingException;

public class HeaderRecord extends MetafileRecord {
    public Rectangle bounds;
    public Rectangle frame;
    public int flags;
    public Dimension pixelSize;
    public Dimension referenceSize;
    public int version;
    public int deviceWidth;
    public int deviceHeight;
    public short handleCount;
    public String description;
    byte[] paletteData = null;
    byte[] extraData = null;
    String[] names = new String[3];

    @Override public int getId() { return 1; }

    /**
     * String.length counts UTF-16 code units, so length * 2 matches the number of UTF-16LE bytes
     * that writeTo copies.
     */
    @Override public int getDataSize() {

        return 80 + (paletteData != null ? paletteData.length : 0)
                + (description != null ? description.length() * 2 : 0)
                + (extraData != null ? extraData.length : 0);
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        ByteWriter.writeBox(data, offset, bounds);
        offset += 16;
        ByteWriter.writeBox(data, offset, frame);
        offset += 16;
        // " EMF" signature
        ByteWriter.writeInt(data, offset, 1179469088);
        offset += 4;
        ByteWriter.writeInt(data, offset, version);
        offset += 4;
        ByteWriter.writeInt(data, offset, deviceWidth);
        offset += 4;
        ByteWriter.writeInt(data, offset, deviceHeight);
        offset += 4;
        ByteWriter.writeShort(data, offset, handleCount);
        offset += 2;
        // A zero short fills the two bytes after the handle count.
        ByteWriter.writeShort(data, offset, (short) 0);
        offset += 2;

        byte[] desc = null;
        int relDescOff = 0;
        if (description != null) {
            try {
                desc = description.getBytes("UTF-16LE");
                // The offset 88 is the 80-byte fixed body plus the 8 bytes before the body's
                // start, the same lead that PaletteRecord treats as its record start. Palette
                // bytes are added because the description is written right after them.
                relDescOff = 88 + (paletteData != null ? paletteData.length : 0);
            } catch (UnsupportedEncodingException ignored) {}
        }

        // This count is in characters, not bytes. Both the count and the offset are zero when
        // there is no description or encoding failed.
        ByteWriter.writeInt(data, offset, desc != null ? description.length() : 0);
        offset += 4;
        ByteWriter.writeInt(data, offset, desc != null ? relDescOff : 0);
        offset += 4;
        ByteWriter.writeInt(data, offset, flags);
        offset += 4;
        ByteWriter.writeBox(data, offset, pixelSize);
        offset += 8;
        ByteWriter.writeBox(data, offset, referenceSize);
        offset += 8;
        if (paletteData != null) {
            System.arraycopy(paletteData, 0, data, offset, paletteData.length);
            offset += paletteData.length;
        }
        if (description != null) {
            System.arraycopy(desc, 0, data, offset, desc.length);
            offset += desc.length;
        }
        if (extraData != null) {
            System.arraycopy(extraData, 0, data, offset, extraData.length);
            offset += extraData.length;
        }
        return offset;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        renderer.objects.ensureCapacity(handleCount);
        // The clip starts as the full pixel rectangle at the origin. clipRectCopy holds a separate
        // clone, so a change to one rectangle does not alter the other.
        renderer.state.clipRect = new Rectangle(0, 0, pixelSize.width, pixelSize.height);
        renderer.state.clipRectCopy = (Rectangle) renderer.state.clipRect.clone();
        // Each scale is pixel size over reference size. For example, 800x600 pixels against a
        // 400x300 reference gives 2.0 on both axes, and a zero reference dimension gives infinity
        // or NaN.
        renderer.scaleX = pixelSize.getWidth() / referenceSize.getWidth();
        renderer.scaleY = pixelSize.getHeight() / referenceSize.getHeight();
        renderer.sourceSize = pixelSize;
        renderer.targetSize = referenceSize;
        super.execute(renderer, metafile, firstRecordId);
    }
}
