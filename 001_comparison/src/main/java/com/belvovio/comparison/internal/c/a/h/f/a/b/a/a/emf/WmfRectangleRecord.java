/*
 * Reads, writes and plays a rectangle raster operation: a 32-bit raster op code followed by four
 * 16-bit values, applied through the renderer's bitBlt.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Rectangle;
import java.io.IOException;

final class WmfRectangleRecord extends MetafileRecord {
    Rectangle bounds;
    int rasterOp;

    /**
     * After the raster op, the shorts are stored last field first (height, width, y, then x), so x
     * is read from offset + 6.
     */
    @Override
    public void readFrom(byte[] buffer, int offset, int size) throws EmfException, IOException {
        this.rasterOp = ByteUtil.readInt(buffer, offset);
        offset += 4;
        this.bounds = new Rectangle(
            ByteUtil.readShort(buffer, offset + 6),
            ByteUtil.readShort(buffer, offset + 4),
            ByteUtil.readShort(buffer, offset + 2),
            ByteUtil.readShort(buffer, offset + 0));
    }

    @Override
    public int getId() {
        return 1565;
    }

    @Override
    public int getDataSize() {
        return 12;
    }

    /**
     * Writes in the same reversed order that readFrom expects and returns the offset just past the
     * 12 data bytes.
     */
    @Override
    public int writeTo(byte[] buffer, int offset) {
        ByteUtil.writeInt(buffer, offset, rasterOp);
        offset += 4;
        ByteUtil.writeShort(buffer, offset, (short) bounds.height);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) bounds.width);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) bounds.y);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) bounds.x);
        offset += 2;
        return offset;
    }

    /**
     * Passes a null source and uses the record's rectangle for both rectangle arguments.
     */
    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int runningIndex) throws EmfException {
        renderer.bitBlt(rasterOp, null, bounds, bounds);

        super.play(renderer, metafile, runningIndex);
    }
}
