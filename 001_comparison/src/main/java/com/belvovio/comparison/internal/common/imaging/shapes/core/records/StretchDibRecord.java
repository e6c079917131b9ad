package com.belvovio.comparison.internal.common.imaging.shapes.core.records;

import com.belvovio.comparison.internal.c.a.s.c.bmp.BmpImage;
import com.belvovio.comparison.internal.common.imaging.shapes.core.exceptions.MetafileException;
import com.belvovio.comparison.internal.common.imaging.shapes.core.io.ByteUtils;
import com.belvovio.comparison.internal.common.imaging.shapes.core.metafile.MetafileRecord;
import com.belvovio.comparison.internal.common.imaging.shapes.core.rendering.GraphicsPlayer;
import com.belvovio.comparison.internal.common.imaging.shapes.core.state.GraphicsState;

import java.awt.Rectangle;
import java.io.IOException;

/**
 Represents the StretchDIB metafile record. 
 */
public final class StretchDibRecord extends MetafileRecord {
    /**
     Initializes a new instance of this class.
     */
    public StretchDibRecord() {
    }

    /**
     Initializes a new instance of this class.

     @param pBitmap This parameter specifies the bitmap.
     @param pDestRect This parameter specifies coordinates of the bounding rectangle.
     @param pSrcRect This parameter specifies bitmap bounding rectangle.
     */
    public StretchDibRecord(BmpImage pBitmap, Rectangle pDestRect, Rectangle pSrcRect) {
        // Records built in code get this fixed raster operation, and read() replaces it. Flags
        // stay zero here.
        rasterOp = 0xCC0020;
        bitmap = pBitmap;
        destRect = pDestRect;
        srcRect = pSrcRect;
    }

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
        // The two flag bytes sit between the raster operation and the rectangles. Dropping this
        // read would shift every later field by two.
        flags = ByteUtils.readInt16(data, offset);
        offset += 2;
        // Shorts are taken in reverse order: the one at +6 becomes x, +4 becomes y, +2 becomes
        // width and +0 becomes height.
        destRect = new Rectangle(ByteUtils.readInt16(data, offset + 6), ByteUtils.readInt16(data, offset + 4), ByteUtils.readInt16(data, offset + 2), ByteUtils
                .readInt16(data, offset));
        offset += 8;
        srcRect = new Rectangle(ByteUtils.readInt16(data, offset + 6), ByteUtils.readInt16(data, offset + 4), ByteUtils.readInt16(data, offset + 2), ByteUtils
                .readInt16(data, offset));
        offset += 8;
        bitmap = new BmpImage();
        // The DIB starts after a 22-byte header (4+2+8+8) and gets length minus the advanced
        // offset. For example, offset 0 and length 100 hand it 78 bytes.
        bitmap.loadDib(data, offset, length - offset, false);
    }

    /**
     This method returns identifier of the metafile record. 

     @return Identifier of the metafile record.
     */
    @Override
    public int getRecordId() {
        return 0x0f43;
    }

    /**
     This method appends object of the metafile record to the specified metafile. 

     @param player Implementation of the GraphicsPlayer interface.
     @param graphicsState Rendering state that may be used during playback.
     @param nRecord The record number in the metafile record list.
     */
    @Override
    public void play(GraphicsPlayer player, GraphicsState graphicsState, int nRecord) throws MetafileException {
        // The bitmap must have come from read() or the three-argument constructor. A no-arg
        // instance that was never read has none. The image is drawn before the base class handles
        // the record.
        player.drawImage(rasterOp, bitmap.getImage(), srcRect, destRect);
        super.play(player, graphicsState, nRecord);
    }

    int rasterOp;
    short flags;
    Rectangle destRect;
    Rectangle srcRect;
    BmpImage bitmap;
}
