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

/**
 * Represents the DIB pattern metafile record: a bitmap placed by an extent and an origin.
 */
public final class DibPatternRecord extends MetafileRecord {
    /**
     This method reads structure of the metafile record. 

     @param data Buffer to read data from.
     @param offset Offset to seek into data stream before read.
     @param length Count of bytes to read.
     */

    @Override
    public void read(byte[] data, int offset, int length) throws MetafileException, IOException {
        // Fields follow one after another here, unlike the reversed rectangle reads in the other
        // records.
        rasterOp = ByteUtils.readInt32(data, offset);
        offset += 4;
        short top = ByteUtils.readInt16(data, offset);
        offset += 2;
        short left = ByteUtils.readInt16(data, offset);
        offset += 2;
        // Skip two extra bytes when the record length is 18.
        if (length == 18) {
            offset += 2;
        }
        short height = ByteUtils.readInt16(data, offset);
        offset += 2;
        short width = ByteUtils.readInt16(data, offset);
        offset += 2;
        short originY = ByteUtils.readInt16(data, offset);
        offset += 2;
        short originX = ByteUtils.readInt16(data, offset);
        offset += 2;
        // Rectangle takes x, y, width, height, so left goes first even though top was read first.
        extent = new Rectangle(left, top, width, height);
        origin = new Point(originX, originY);
        bitmap = new BmpImage();
        // The DIB follows a 16-byte header, or 18 bytes when the extra pair is skipped.
        bitmap.loadDib(data, offset, length - offset, false);
    }

    /**
     This method returns identifier of the metafile record. 

     @return Identifier of the metafile record.
     */

    @Override
    public int getRecordId() {
        return 0x0940;
    }

    /**
     This method appends object of the metafile record to the specified metafile. 

     @param player Implementation of the GraphicsPlayer interface.
     @param graphicsState Rendering state that may be used during playback.
     @param nRecord The record number in the metafile record list.
     */

    @Override
    public void play(GraphicsPlayer player, GraphicsState graphicsState, int nRecord) throws MetafileException {
        // getSize returns a new Dimension, so the sign fixes below change only this rectangle and
        // never extent.
        Rectangle rectangle = new Rectangle(origin, extent.getSize());
        // A negative height is made positive and y moves up by that amount. For example, y 10 with
        // height -4 becomes y 6 with height 4.
        if (rectangle.height < 0) {
            rectangle.height = -rectangle.height;
            rectangle.y -= rectangle.height;
        }
        // Negative widths get the same treatment on x. For example, x 5 with width -3 becomes x 2
        // with width 3.
        if (rectangle.width < 0) {
            rectangle.width = -rectangle.width;
            rectangle.x -= rectangle.width;
        }
        // The normalized rectangle is the source, and extent, with any negative size kept, is the
        // destination.
        player.drawImage(rasterOp, bitmap.getImage(), rectangle, extent);
        super.play(player, graphicsState, nRecord);
    }

    Point origin;
    Rectangle extent;
    BmpImage bitmap;
    int rasterOp;
}
