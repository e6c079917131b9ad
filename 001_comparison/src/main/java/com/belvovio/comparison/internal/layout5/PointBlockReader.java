/*
 * Decodes point settings from a fixed-layout byte block and hands them to a visitor in order: the
 * end point, then the begin point, then an item point when the block is long enough, and finally
 * the level.
 */
package com.belvovio.comparison.internal.layout5;

final class PointBlockReader {
    private final int extraBlockOffset;

    public PointBlockReader(int extraBlockOffset) {
        this.extraBlockOffset = extraBlockOffset;
    }

    // Values outside 0..2 fall back to 1.
    private static int clampSpacing(int value) {
        return value <= 2 && value >= 0 ? value : 1;
    }

    public final void visit(Visitor visitor, ByteSlice data) {
        // Bits 1 and 8 of this byte are the end point's antialias and smooth, and bits 2 and 16
        // are the begin point's. A byte of 25 sets end antialias, end smooth and begin smooth.
        byte flags = data.byteAt(1086);
        Point2D3 endPoint = new Point2D3();
        endPoint.setAntialias((flags & 255 & 1) != 0);
        endPoint.setSmooth((flags & 255 & 8) != 0);
        endPoint.setQuality(data.byteAt(1152));
        endPoint.setScale(data.byteAt(1156) & 255);
        // Masking with 0xffff reads the short as unsigned, so a stored -1 becomes 65535. Quality,
        // by contrast, is stored from the raw signed byte.
        endPoint.setResolution(BinaryValueConverter.readShort(data.copy(), 1160) & '\uffff');
        endPoint.setSpacing(clampSpacing(data.byteAt(1166) & 255));
        visitor.onEnd(endPoint);
        Point2D3 beginPoint = new Point2D3();
        beginPoint.setAntialias((flags & 255 & 2) != 0);
        beginPoint.setSmooth((flags & 255 & 16) != 0);
        beginPoint.setQuality(data.byteAt(1154));
        beginPoint.setScale(data.byteAt(1158) & 255);
        beginPoint.setResolution(BinaryValueConverter.readShort(data.copy(), 1162) & '\uffff');
        beginPoint.setSpacing(clampSpacing(data.byteAt(1164) & 255));
        visitor.onBegin(beginPoint);
        // The extra block is only read when the data reaches past its last byte.
        if (data.size() > this.extraBlockOffset + 50) {
            // With extraBlockOffset 1200, the block must be at least 1251 bytes long.
            Point2D3 itemPoint = new Point2D3();
            itemPoint.setQuality(data.byteAt(this.extraBlockOffset));
            itemPoint.setScale(data.byteAt(this.extraBlockOffset + 2) & 255);
            itemPoint.setResolution(BinaryValueConverter.readShort(data.copy(), this.extraBlockOffset + 4) & '\uffff');
            itemPoint.setSpacing(clampSpacing(data.byteAt(this.extraBlockOffset + 6) & 255));
            itemPoint.setAntialias((data.byteAt(this.extraBlockOffset + 38) & 255) != 0);
            itemPoint.setSmooth((data.byteAt(this.extraBlockOffset + 50) & 255 & 1) != 0);
            visitor.onItem(itemPoint);
        }

        // The level is kept as a signed short, without the unsigned mask used for resolution.
        visitor.setLevel(BinaryValueConverter.readShort(data.copy(), 1180));
    }
}
