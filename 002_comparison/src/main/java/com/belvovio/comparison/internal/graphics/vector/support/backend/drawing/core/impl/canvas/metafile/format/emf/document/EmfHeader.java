/*
 * Parses the header record: bounds, frame, signature, counts, an optional UTF-16LE description and
 * device and millimetre sizes, and keeps any leftover bytes raw. Rendering then sets up the
 * renderer from those sizes: view and clip bounds, units per millimetre and reference sizes. parse
 * must run before renderRecord, because rendering dereferences deviceSize and millimeters.
 */
package com.belvovio.comparison.internal.graphics.vector.support.backend.drawing.core.impl.canvas.metafile.format.emf.document;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;

public class EmfHeader extends BaseRecord {
    public Rectangle bounds;
    public Rectangle frame;
    public int version;
    public int fileSize;
    public int recordCount;
    public short handleCount;
    public String description;
    public int paletteEntries;
    public Dimension deviceSize;
    public Dimension millimeters;

    byte[] extraData = null;
    byte[] descriptionData = null;
    String[] stringTable = new String[3];

    @Override
    public void parse(byte[] data, int startIndex, int size) throws WmfException, IOException {
        // Offsets stored inside the header count from 8 bytes before startIndex, so index turns
        // them into positions in data.
        final int index   = startIndex - 8;

        // Headers shorter than 80 bytes are rejected before any field is read.
        if(size < 80) {
            throw new WmfException("This is not EMF file");
        }

        int lastIndex     = size;
        this.bounds       = BinaryReader.readRectangle(data, startIndex); startIndex += 16;
        this.frame        = BinaryReader.readRectangle(data, startIndex); startIndex += 16;
        int signature     = BinaryReader.readInt(data, startIndex); startIndex += 4;

        // " EMF" signature
        if (signature != 1179469088) {
            throw new WmfException("This is not EMF file");
        }

        this.version      = BinaryReader.readInt(data, startIndex); startIndex += 4;
        this.fileSize     = BinaryReader.readInt(data, startIndex); startIndex += 4;
        this.recordCount  = BinaryReader.readInt(data, startIndex); startIndex += 4;
        // The cursor moves 4 bytes even though a short is read, so the two bytes after it are
        // skipped.
        this.handleCount  = BinaryReader.readShort(data, startIndex); startIndex += 4;
        int descLenght    = BinaryReader.readInt(data, startIndex); startIndex += 4;
        int descOffset    = BinaryReader.readInt(data, startIndex); startIndex += 4;

        int descEndOffset = lastIndex;

        if (descLenght > 0) {
            // Longs keep offset plus length from overflowing. The length counts UTF-16 units of
            // two bytes each, so with index 0, offset 108 and length 10 the text spans bytes 108
            // to 128.
            long descStart = (long) descOffset + index;
            long descEnd   = descStart + (long) descLenght * 2;
            // A description that starts below 88 or runs past size or the data is ignored.
            // description then stays null and both end markers stay at size.
            if (descOffset < 88 || descEnd > size || descEnd > data.length) {
                //do nothing
            } else {
                this.description = new String(data, descOffset + index, descLenght * 2, "UTF-16LE");
                lastIndex = descOffset + index;
                descEndOffset = descOffset + index + descLenght * 2;
            }
        }

        this.paletteEntries = BinaryReader.readInt(data, startIndex); startIndex += 4;
        this.deviceSize     = BinaryReader.readDimension(data, startIndex); startIndex += 8;
        this.millimeters    = BinaryReader.readDimension(data, startIndex); startIndex += 8;
        // The bytes between the fixed fields and the start of the description are kept in
        // extraData; when there is no description, they run up to size.
        if (startIndex < lastIndex) {
            this.extraData = new byte[lastIndex - startIndex];
            System.arraycopy(data, startIndex, this.extraData, 0, this.extraData.length);
        }
        if (descEndOffset < size) {
            descriptionData = new byte[size - descEndOffset];
            System.arraycopy(data, descEndOffset, this.descriptionData, 0, this.descriptionData.length);
        }
    }

    @Override
    public int getRecordType() {
        return 1;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws WmfException {
        renderer.getState().setViewBounds(new Rectangle(0, 0, this.deviceSize.width, this.deviceSize.height));
        // The clone keeps later clip changes from altering the view bounds.
        renderer.getState().setClipBounds((Rectangle) renderer.getState().getViewBounds().clone());
        // Device units per millimetre, worked out as a double, for example 1920 / 508 ≈ 3.78. A
        // zero millimetre width gives infinity or NaN rather than an exception.
        renderer.setUnitX(this.deviceSize.getWidth() / this.millimeters.getWidth());
        renderer.setUnitY(this.deviceSize.getHeight() / this.millimeters.getHeight());
        renderer.setRefSize(this.deviceSize);
        renderer.setAltSize(this.millimeters);
    }
}
