package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.drawing;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.imaging.graphics.vector.formats.wmf.metafile.playback.engine.core.composite.blend.RecordImageAdapter;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;

/**
 * Image record whose fixed fields span 100 bytes from startIndex, followed by bitmap blocks that
 * the offsets locate.
 */
public final class ImageRecord extends BaseRecord {
    private AffineTransform transform;
    BmpImage image;
    Rectangle clipBounds;
    Rectangle destBounds;
    byte colorDepth;
    byte compression;
    byte alphaMode;
    byte opaqueFlag;
    Rectangle sourceBounds;
    AffineTransform sourceTransform;
    Color background;
    int length;

    @Override
    public int getType() {
        return 114;
    }

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
        int start = startIndex;
        clipBounds = BinaryReader.readRectangle(binaryData, startIndex);
        startIndex += 4 * 4;

        destBounds = new Rectangle(BinaryReader.readPoint(binaryData, startIndex), BinaryReader.readDimension(binaryData, startIndex + 8));
        startIndex += 16;

        colorDepth = binaryData[startIndex++];
        compression = binaryData[startIndex++];
        alphaMode = binaryData[startIndex++];

        // A value of 1 makes fixAlpha() copy an image without alpha channel into an ARGB image.
        opaqueFlag = binaryData[startIndex++];

        // Point = The x- and y-coordinate, in source coordinate space, of the origin of the source rectangle.
        Point sourceLocation = BinaryReader.readPoint(binaryData, startIndex);
        startIndex += 8;

        // XFormSrc = A transform to apply to the source image, given as an XForm field value.
        sourceTransform = BinaryReader.readAffineTransform(binaryData, startIndex);
        startIndex += 6 * 4;

        // BkColorSrc = The RGB color value of the background color of the image.
        background = BinaryReader.readColor(binaryData, startIndex);
        startIndex += 4;

        // UsageSrc
        this.length = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        // OffsetBmpInfo = Offset from the beginning of this record to the bitmap header information.
        int offsetBmpInfo = BinaryReader.readInt(binaryData, startIndex) - 8;
        startIndex += 4;

        int lengthPalette = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        // OffsetBmpData = Offset from the beginning of this record to the bitmap bits.
        int offsetBmpData = BinaryReader.readInt(binaryData, startIndex) - 8;
        startIndex += 4;

        int lengthBmpInfo = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        // BmpSize = The width and height of the source bitmap
        Dimension sourceSize = BinaryReader.readDimension(binaryData, startIndex);
        startIndex += 8;

        sourceBounds = new Rectangle(sourceLocation, sourceSize);

        // Here length counts from startIndex. Both blocks must lie inside the record and the array
        // before BmpImage reads them.
        long recordEnd = (long) start + length;
        // lengthPalette bounds the block at offsetBmpInfo and lengthBmpInfo the block at
        // offsetBmpData, the same pairing readFromBuffer receives.
        checkRange(binaryData, recordEnd, (long) start + offsetBmpInfo, lengthPalette);
        checkRange(binaryData, recordEnd, (long) start + offsetBmpData, lengthBmpInfo);

        int imageIndex = start + offsetBmpInfo;
        image = new BmpImage();
        image.readFromBuffer(binaryData, imageIndex, lengthPalette, start + offsetBmpData, lengthBmpInfo);

        // Runs last because it needs both the decoded image and opaqueFlag.
        fixAlpha();
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile metafile, int playCount) throws WmfException {
        // The mapping is computed on the first render and reused on every later play.
        if (transform == null) {
            Rectangle sourceBoundsCopy = (Rectangle) sourceBounds.clone();
            Rectangle dst = sourceTransform.createTransformedShape(sourceBoundsCopy).getBounds();
            // Scales the transformed source bounds to destBounds and shifts so the scaled source
            // corner lands on the destination corner; e.g. source 0,0,100,50 under identity into
            // 10,20,200,100 gives scale 2,2 and offset 10,20.
            transform =
                    new AffineTransform(destBounds.getWidth() / dst.width, 0, 0, destBounds.getHeight() / dst.height,
                            destBounds.x - dst.x * destBounds.getWidth() / dst.width,
                            destBounds.y - dst.y * destBounds.getHeight() / dst.height);
        }

        // The composite is set before drawing so the image is drawn through it.
        renderer.setComposite(new RecordImageAdapter(this));

        renderer.drawImage(image.getImage(), transform);

        renderer.restore(-1);
    }

    /**
     * Uses long arithmetic so offset + size cannot overflow; negatives fail, and a block may end
     * exactly at the limit. E.g. a 200-byte array with record end 250 gives limit 200, so offset
     * 180 with size 30 fails.
     */
    private static void checkRange(byte[] data, long recordEnd, long offset, long size) throws IOException {
        long end = Math.min(data.length, recordEnd);
        if (offset < 0 || size < 0 || offset + size > end) {
            throw new IOException("Bitmap data exceeds record bounds");
        }
    }

    private void fixAlpha() {
        // Only images without alpha and with opaqueFlag 1 are replaced; all others are kept as
        // decoded.
        if (!image.getImage().getColorModel().hasAlpha() && opaqueFlag == 1) {
            image.setImage(copyToIntImage(image.getImage()));
        }
    }

    private BufferedImage copyToIntImage(BufferedImage image) {
        BufferedImage newImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);

        // Both rasters must be int-backed; any other buffer type fails these casts. Ints are
        // copied unchanged, so each pixel's top byte becomes its alpha.
        DataBufferInt dstBuf = (DataBufferInt) newImage.getRaster().getDataBuffer();
        DataBufferInt origBuf = (DataBufferInt) image.getRaster().getDataBuffer();

        int[] dstData = dstBuf.getData();
        int[] origData = origBuf.getData();

        System.arraycopy(origData, 0, dstData, 0, origData.length);
        return newImage;
    }

    public byte getAlphaMode() {
        return alphaMode;
    }

    public byte getOpaqueFlag() {
        return opaqueFlag;
    }
}
