/*
 * Holds the brush state described by a WMF or EMF object record and turns it into a drawing brush.
 * One read method fills the fields from the record, and createBrush then picks the brush class
 * from the type code: 0 gives a solid brush, 2 a StartOp built from mode and both colours, and
 * 0xf0 (240) a texture brush from decoded image data. The created brush is also kept in the
 * document field. The position value read from EMF records is exposed through the TableCell
 * accessors.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

import com.belvovio.comparison.internal.markup.Color;
import com.belvovio.comparison.internal.markup.platform.runtime.TypeCast;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Bitmap;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.Document;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.DocumentWriter;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.SolidBrush;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.TextureBrush;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.drawing2d.Matrix;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.drawing2d.StartOp;

public class DrawingStateRecord implements TableCell {
    /**
     * Set by readEmf and readEmfDibPattern from the first 32-bit value of the record; the WMF
     * readers leave it unchanged.
     */
    private long position;

    private int type;

    private Color fillColor;
    private Color strokeColor;
    private int mode;
    private Document document;
    private DocumentWriter imageData;
    private int usage;

    /**
     * Defaults describe a solid white fill with an empty stroke colour, used until a read method
     * or setter replaces them.
     */
    public DrawingStateRecord() {
        this.type = 0; // Solid
        this.fillColor = Color.getWhite();
        this.strokeColor = Color.getEmpty();
        this.mode = 0;
    }

    public void readWmf(TypeKeys reader) throws Exception {
        // The WMF layout is read in this order: 16-bit type, colour, then 16-bit mode.
        this.type = reader.readInt16();
        this.fillColor = reader.readColor();
        this.mode = reader.readInt16();
    }

    public void readWmfImage(TypeKeys reader) throws Exception {
        this.type = 0xf0; // Image
        this.usage = 0;
        // The whole base stream is handed to DocumentWriter.fromStream and the result is cast to
        // Bitmap.
        imageData = TypeCast.cast(DocumentWriter.fromStream(reader.getBaseStream()), Bitmap.class);
    }

    public void readWmfDibPattern(TypeKeys reader) throws Exception {
        this.type = 0xf0; // Image
        this.usage = 0;
        // The image size is the number of bytes left between the current stream position and the
        // stream end.
        imageData = MetafileUtils.readImage(reader, (int) (reader.getBaseStream().getLength() - reader.getBaseStream().getPosition()));
    }

    public void readEmf(EmfReader reader) throws Exception {
        this.position = reader.readUInt32();
        // Masking with 0xFFFFFFFFL and casting back to int keeps the low 32 bits of the unsigned
        // value.
        this.type = (int) (reader.readUInt32() & 0xFFFFFFFFL);
        this.fillColor = reader.readColor();
        this.mode = reader.readInt32();
    }

    public void readEmfDibPattern(EmfReader reader) throws Exception {
        this.position = reader.readUInt32();
        this.type = 0xf0; // Image
        this.usage = 0;
        // Five 32-bit fields follow the position; only the second (image offset), third (image
        // size) and fifth (bitmap size) are used.
        reader.readInt32();
        int imageOffset = reader.readInt32();
        int imageSize = reader.readInt32();
        reader.readInt32();
        int bitmapSize = reader.readInt32();

        try {
            // move back to the start of the record, then to the bitmap data
            reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 16L - 16L + imageOffset);
            imageData = MetafileUtils.readImage(reader, imageSize, bitmapSize);
        } catch (Exception e) {
            // a bitmap that cannot be decoded leaves the image unset
        }
    }

    public Document createBrush(Matrix renderer) {
        // For a type code not listed, no case runs and the method returns whatever brush an
        // earlier call stored in document, or null if none was made.
        switch (this.type) {
            case 0:
                document = new SolidBrush(this.fillColor);
                break;

            case 1:
                // Type 1 yields no brush.
                return null;

            case 2:
                document = new StartOp(mode, fillColor, strokeColor);
                break;

            case 240:
                // imageData stays null when a DIB pattern failed to decode, so type 240 then gives
                // no brush.
                if (imageData == null) return null;
                document = new TextureBrush(imageData);
                ((TextureBrush) document).setTransform(renderer);
                ((TextureBrush) document).setUsage(this.usage);
                break;
        }

        return document;
    }

    @Override
    public int getObjectType() {
        return 1;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        position = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFillColor(Color color) {
        this.fillColor = color;
    }

    public void setStrokeColor(Color color) {
        this.strokeColor = color;
    }

}
