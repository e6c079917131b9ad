/*
 * Parses a record of type 95 made of a header of raster and mask offsets, a position x, y, a
 * FillStyle, a counted int array and an optional bitmap. On render it combines all of these into a
 * Border3 and registers it with the renderer under the leading int.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.records.core.objects;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.font.settings.FillStyle;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.paint.Border3;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public final class PolygonRecord extends BaseRecord {
    int type;
    int x, y;
    FillStyle matrix;
    int[] points;
    BmpImage clipData;

    @Override
    public void parse(byte[] data, int startPos, int sizeChunk) throws WmfException, IOException {
        // data offsets below are counted from 8 bytes before startPos
        int newStartPos = startPos - 8;
        // The header is five 4-byte ints: type, then the start and size of the raster data and of
        // the mask data. Unlike PathRecord, it has no offset field.
        this.type = BinaryReader.readInt(data, startPos);
        startPos += 4;
        int startRasterData = BinaryReader.readInt(data, startPos);
        startPos += 4;
        int sizeRasterData = BinaryReader.readInt(data, startPos);
        startPos += 4;
        int startMaskData = BinaryReader.readInt(data, startPos);
        startPos += 4;
        int sizeMaskData = BinaryReader.readInt(data, startPos);
        startPos += 4;

        this.x = BinaryReader.readInt(data, startPos);
        startPos += 4;
        this.y = BinaryReader.readInt(data, startPos);
        startPos += 4;
        matrix = new FillStyle();
        // readFull returns its byte count, so startPos moves past the FillStyle and lands on the
        // count field.
        startPos = startPos + matrix.readFull(data, startPos);
        int count = BinaryReader.readInt(data, startPos);
        startPos += 4;
        // Rejects negative counts and counts whose 4-byte values would run past the end of the
        // buffer. For example, data.length 100 and startPos 80 allow at most (100 - 80) / 4 = 5
        // points. The bound is checked against the whole buffer, not against sizeChunk.
        if (count < 0 || count > (data.length - startPos) / 4) {
            throw new IOException("Invalid point count: " + count);
        }
        points = new int[count];
        for (int i = 0; i < count; i++) {
            points[i] = BinaryReader.readInt(data, startPos);
            startPos += 4;
        }
        // A raster offset of zero or less skips decoding, so clipData stays null and is handed to
        // Border3 as null.
        if (startRasterData > 0) {
            clipData = new BmpImage();
            // As in PathRecord, the offsets are relative to newStartPos, which is 8 bytes before
            // the record's startPos.
            clipData.readFromBuffer(data, newStartPos + startRasterData, sizeRasterData, newStartPos + startMaskData, sizeMaskData);
        }
    }

    @Override
    public int getType() {
        return 95;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int iterator) throws WmfException {
        Border3 strokeBrush = new Border3(this.x, this.y, this.matrix, this.points, this.clipData);
        renderer.setObject(this.type, strokeBrush);
    }
}
