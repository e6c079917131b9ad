package com.belvovio.comparison.internal.common.imaging.shapes.core.records;

import com.belvovio.comparison.internal.c.a.s.c.bmp.BmpImage;
import com.belvovio.comparison.internal.common.imaging.shapes.core.exceptions.MetafileException;
import com.belvovio.comparison.internal.common.imaging.shapes.core.io.ByteUtils;
import com.belvovio.comparison.internal.common.imaging.shapes.core.metafile.MetafileRecord;
import com.belvovio.comparison.internal.common.imaging.shapes.core.rendering.GraphicsPlayer;
import com.belvovio.comparison.internal.common.imaging.shapes.core.state.GraphicsState;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public final class ImageRecord extends MetafileRecord {
    /**
     This method reads structure of the metafile record. 

     @param data Buffer to read data from.
     @param offset Offset to seek into data stream before read.
     @param length Count of bytes to read.
     */


    @Override
    public void read(byte[] data, int offset, int length) throws MetafileException, IOException {
        // The raster operation here is two bytes, where the other bitmap records read four.
        rasterOp = ByteUtils.readInt16(data, offset);
        offset += 2;
        // The stored pairs are swapped: x from +2, y from +0, width from +6, height from +4.
        extent = new Rectangle(ByteUtils.readInt16(data, offset + 2), ByteUtils.readInt16(data, offset), ByteUtils.readInt16(data, offset + 6), ByteUtils
                .readInt16(data, offset + 4));
        offset += 8;
        // The origin pair is swapped the same way: x from +2, y from +0.
        origin = new Point(ByteUtils.readInt16(data, offset + 2), ByteUtils.readInt16(data, offset));
        offset += 4;
        bitmap = new BmpImage();
        // Pixel rows start after the 14-byte header (2+8+4), and length is passed through
        // unchanged.
        bitmap.loadPixelRows(data, offset, length);
    }

    /**
     This method returns identifier of the metafile record. 

     @return Identifier of the metafile record.
     */


    @Override
    public int getRecordId() {
        return 0x0922;
    }

    /**
     This method appends object of the metafile record to the specified metafile. 

     @param player Implementation of the GraphicsPlayer interface.
     @param graphicsState Rendering state that may be used during playback.
     @param nRecord The record number in the metafile record list.
     */


    @Override
    public void play(GraphicsPlayer player, GraphicsState graphicsState, int nRecord) throws MetafileException {
        // The source is extent's size placed at origin, and the destination is extent itself.
        player.drawImage(rasterOp, bitmap.getImage(), new Rectangle(origin.x, origin.y, extent.width, extent.height), extent);
        super.play(player, graphicsState, nRecord);
    }

    Point origin;
    Rectangle extent;
    int rasterOp;
    BmpImage bitmap;
}
