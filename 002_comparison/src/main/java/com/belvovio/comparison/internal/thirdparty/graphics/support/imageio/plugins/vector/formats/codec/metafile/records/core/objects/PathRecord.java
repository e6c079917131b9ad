/*
 * Base for the bitmap-backed records whose subclasses only fix the type code. parse reads a header
 * of offsets and sizes and decodes the raster and mask data into a BmpImage. On render, the
 * decoded image is wrapped in an ImagePaint and registered with the renderer under the leading
 * int.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.records.core.objects;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.paint.ImagePaint;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.io.IOException;

public abstract class PathRecord extends BaseRecord {
    int type;
    int offset;
    BmpImage pathData;

    @Override
    public void parse(byte[] data, int startPos, int sizeChunk) throws WmfException, IOException {
        // data offsets below are counted from 8 bytes before startPos
        int newStartPos = startPos - 8;
        // Six consecutive 4-byte ints follow: type, offset, then the start and size of the raster
        // data, then the start and size of the mask data.
        this.type = BinaryReader.readInt(data, startPos);
        startPos += 4;
        this.offset = BinaryReader.readInt(data, startPos);
        startPos += 4;
        int startRasterData = BinaryReader.readInt(data, startPos);
        startPos += 4;
        int sizeRasterData = BinaryReader.readInt(data, startPos);
        startPos += 4;
        int startMaskData = BinaryReader.readInt(data, startPos);
        startPos += 4;
        int sizeMaskData = BinaryReader.readInt(data, startPos);
        startPos += 4;

        pathData = new BmpImage();
        // Stored offsets are added to newStartPos, not to startPos. For example, startPos 40 and
        // startRasterData 24 put the raster at index 32 + 24 = 56. Only readFromBuffer touches the
        // bitmap bytes, so the header position reached in startPos is not reused.
        pathData.readFromBuffer(data, newStartPos + startRasterData, sizeRasterData, newStartPos + startMaskData, sizeMaskData);
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int iterator) throws WmfException {
        // pathData is created in parse, so calling render before parse fails on a null pathData.
        ImagePaint strokeBrush = new ImagePaint(pathData.getImage());
        renderer.setObject(this.type, strokeBrush);
    }
}
