package com.belvovio.comparison.internal.common.imaging.shapes.core.records;

import com.belvovio.comparison.internal.c.a.s.c.bmp.BmpImage;
import com.belvovio.comparison.internal.common.imaging.shapes.core.exceptions.MetafileException;
import com.belvovio.comparison.internal.common.imaging.shapes.core.io.ByteUtils;
import com.belvovio.comparison.internal.common.imaging.shapes.core.metafile.MetafileRecord;
import com.belvovio.comparison.internal.common.imaging.shapes.core.rendering.GraphicsPlayer;
import com.belvovio.comparison.internal.common.imaging.shapes.core.state.GraphicsState;

import java.awt.Rectangle;
import java.io.IOException;

public final class BitmapRecord extends MetafileRecord {
    /**
     This method reads structure of the metafile record. 

     @param data Buffer to read data from.
     @param offset Offset to seek into data stream before read.
     @param length Count of bytes to read.
     */

    @Override
    public void read(byte[] data, int offset, int length) throws MetafileException, IOException {
        rasterOp = ByteUtils.readInt32(data, offset);
        offset += 4;
        // The rectangle layout is the same as DibBitBltRecord: +6 is x, +4 is y, +2 is width, +0
        // is height.
        destRect = new Rectangle(ByteUtils.readInt16(data, offset + 6), ByteUtils.readInt16(data, offset + 4), ByteUtils.readInt16(data, offset + 2), ByteUtils
                .readInt16(data, offset));
        offset += 8;
        srcRect = new Rectangle(ByteUtils.readInt16(data, offset + 6), ByteUtils.readInt16(data, offset + 4), ByteUtils.readInt16(data, offset + 2), ByteUtils
                .readInt16(data, offset));
        offset += 8;
        bitmap = new BmpImage();
        // The pixel rows begin after the 20-byte header and receive length as given, not the
        // remaining count.
        bitmap.loadPixelRows(data, offset, length);
    }

    /**
     This method returns identifier of the metafile record. 

     @return Identifier of the metafile record.
     */

    @Override
    public int getRecordId() {
        return 0x0b23;
    }

    /**
     This method appends object of the metafile record to the specified metafile. 

     @param player Implementation of the GraphicsPlayer interface.
     @param graphicsState Rendering state that may be used during playback.
     @param nRecord The record number in the metafile record list.
     */

    @Override
    public void play(GraphicsPlayer player, GraphicsState graphicsState, int nRecord) throws MetafileException {
        // The bitmap must have been set by read() before play. srcRect is drawn into destRect,
        // then the base class runs.
        player.drawImage(rasterOp, bitmap.getImage(), srcRect, destRect);
        super.play(player, graphicsState, nRecord);
    }

    int rasterOp;
    Rectangle destRect;
    Rectangle srcRect;
    BmpImage bitmap;
}
