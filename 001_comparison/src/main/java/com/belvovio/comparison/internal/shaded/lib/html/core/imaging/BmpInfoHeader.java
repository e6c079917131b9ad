/*
 * Fills the public fields from a BinaryReader positioned at a bitmap info header, choosing the
 * layout from the leading 32-bit size. A size of 12 reads the short core layout and then records
 * headerSize as 40. Any other size, larger ones included, reads exactly the 40-byte field set and
 * keeps headerSize as read.
 */
package com.belvovio.comparison.internal.shaded.lib.html.core.imaging;

public class BmpInfoHeader {
    public int headerSize = 40;
    public int width;
    public int height;
    public int planes;
    public int bitCount;
    public long compression;
    public long imageSize;
    public int xPelsPerMeter;
    public int yPelsPerMeter;
    public long colorsUsed;
    public long colorsImportant;

    /**
     * In the 12-byte case the fields it does not read keep whatever they held before, which is 0
     * on a new object.
     */
    public void readFrom(com.belvovio.comparison.internal.shaded.lib.html.core.system.common.io.BinaryReader reader) {
        this.headerSize = reader.readInt32();
        switch (headerSize) {
            case 12: {
                // Short core header: 16-bit dimensions, reported as a 40-byte header.
                headerSize = 40;
                // The mask keeps only the low 16 bits, so width and height land in 0..65535 here.
                width = reader.readUInt16() & 0xFFFF;
                height = reader.readUInt16() & 0xFFFF;
                planes = reader.readUInt16();
                bitCount = reader.readUInt16();
                break;
            }
            default: {
                width = reader.readInt32();
                height = reader.readInt32();
                planes = reader.readUInt16();
                bitCount = reader.readUInt16();
                compression = reader.readUInt32();
                imageSize = reader.readUInt32();
                xPelsPerMeter = reader.readInt32();
                yPelsPerMeter = reader.readInt32();
                colorsUsed = reader.readUInt32();
                colorsImportant = reader.readUInt32();
                break;
            }
        }
    }
}
