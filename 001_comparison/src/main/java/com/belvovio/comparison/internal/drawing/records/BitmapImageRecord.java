/*
 * Holds a bitmap draw: a destination and source rectangle, a constant alpha with a blend mode, a
 * transform and an optional DIB bitmap. write lays the fields out at fixed data offsets and then
 * appends the bitmap. When there is no bitmap, the four header and bits fields are written as
 * zero. play builds an alpha-adjusted copy of the image once and caches it. It then maps the
 * source rectangle onto the destination, undoes the record transform, and draws clipped to the
 * destination inside a save/restore pair.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;

final class BitmapImageRecord extends MetafileRecord {

    public BitmapImageRecord() {
    }

    // Data:
    //  0   Rect    bounds
    // 16   Point   destination location
    // 24   Size    destination size
    // 32   byte    redValue
    // 33   byte    greenValue
    // 34   byte    alphaValue
    // 35   byte    blendMode
    // 36   Point   source location
    // 44   Matrix  transform
    // 68   int32   color
    // 72   int32   flags
    // 76   int32   bitmap header offset
    // 80   int32   bitmap header size
    // 84   int32   bitmap bits offset
    // 88   int32   bitmap bits size
    // 92   Size    source size
    //100   byte[]  bitmap data

    BufferedImage cachedImage = null;

    /**
     * Written at data offset 0; play never reads it.
     */
    Rectangle bounds;
    /**
     * Its location goes to offset 16 and its size to 24; play uses it both as the image target and
     * as the clip.
     */
    Rectangle destRect;
    byte      redValue;
    byte      greenValue;
    /**
     * Constant alpha. The value -1 (byte 0xFF) makes play use the image unchanged in either blend
     * mode.
     */
    byte      alphaValue;
    /**
     * Zero makes alphaValue replace each pixel's alpha; any other value makes it scale each
     * pixel's alpha.
     */
    byte      blendMode;
    /**
     * Its location is written at 36 and its size at 92. Its width and height are divisors in
     * play's mapping, so a zero size gives an infinite scale.
     */
    Rectangle srcRect;
    /**
     * Written at offset 44 as 24 bytes. In play, image points pass through its inverse before the
     * source-to-destination mapping.
     */
    AffineTransform transform;
    Color     color;
    int       flags;
    /**
     * Optional bitmap. When it is null, getDataSize leaves out its size and write sets all four
     * offset fields to zero.
     */
    DibImage  content;

    public int getId() {
        return 0x0072;
    }

    public int getDataSize() {
        return 100 + (content != null ? content.getSize() : 0);
    }

    public int write(byte[] buffer, int offset)
    {
        int recordStart = offset - 8;

        /* 0 */ ByteWriter.writeRectangle(buffer, offset, bounds); offset += 8 + 8;
        /* 16 */ ByteWriter.writePoint(buffer, offset, destRect.getLocation()); offset += 8;
        /* 24 */ ByteWriter.writeDimension(buffer, offset, destRect.getSize()); offset += 8;
        /* 32 */ buffer[offset++] = redValue;
        /* 33 */ buffer[offset++] = greenValue;
        /* 34 */ buffer[offset++] = alphaValue;
        /* 35 */ buffer[offset++] = blendMode;
        /* 36 */ ByteWriter.writePoint(buffer, offset, srcRect.getLocation()); offset += 8;
        /* 44 */ ByteWriter.writeTransform(buffer, offset, transform); offset += 24;
        /* 68 */ ByteWriter.writeColor(buffer, offset, color); offset += 4;

        /* 72 */ ByteWriter.writeInt(buffer, offset, flags); offset += 4;

        // These stay zero when content is null. Offsets count from recordStart, 8 bytes before the
        // data, so the header written at data position 100 lies at 108. The bits follow straight
        // after the header.
        int headerOffset = 0;
        int headerSize = 0;
        int bitsOffset = 0;
        int bitsSize = 0;
        if (content != null)
        {
            headerOffset = 108;
            headerSize = content.getHeaderSize();
            bitsOffset = headerOffset + headerSize;
            bitsSize = content.getBitsSize();
        }

        /* 76 */ByteWriter.writeInt(buffer, offset, headerOffset); offset += 4;
        /* 80 */ByteWriter.writeInt(buffer, offset, headerSize); offset += 4;
        /* 84 */ByteWriter.writeInt(buffer, offset, bitsOffset); offset += 4;
        /* 88 */ByteWriter.writeInt(buffer, offset, bitsSize); offset += 4;

        /* 92 */ByteWriter.writeDimension(buffer, offset, srcRect.getSize()); offset += 8;

        /* 100 */if (content != null) offset = content.write(buffer, offset);
        return offset;
    }

    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        // This runs only while no image is cached. Later plays reuse cachedImage, so changing
        // content, alphaValue or blendMode afterwards has no effect on drawing.
        if ((cachedImage == null) && (content != null) && (content.image != null)) {
            if (blendMode == 0) {
                // alphaValue replaces the image alpha
                if (alphaValue != -1) {
                    int w = content.image.getWidth();
                    int h = content.image.getHeight();
                    int[] pixels = new int[w * h];
                    content.image.getRGB(0, 0, w, h, pixels, 0, w);
                    // The byte sign-extends, but the shift drops the extra bits. For example,
                    // alphaValue 0x80 (-128) becomes 0x80000000, which sets every pixel's alpha to
                    // 128.
                    int alpha = alphaValue << 24;
                    for (int i = 0; i < pixels.length; i++) {
                        pixels[i] = (pixels[i] & 0x00FFFFFF) | alpha;
                    }
                    BufferedImage newBMP = new BufferedImage(w, h,
                            BufferedImage.TYPE_INT_ARGB);
                    newBMP.setRGB(0, 0, w, h, pixels, 0, w);

                    cachedImage = newBMP;
                }
                else
                    cachedImage = content.image;
            }
            else {
                // alphaValue multiplies the image alpha
                if (alphaValue != -1) {
                    int w = content.image.getWidth();
                    int h = content.image.getHeight();
                    int[] pixels = new int[w * h];
                    content.image.getRGB(0, 0, w, h, pixels, 0, w);
                    // Example: alphaValue 0x80 gives mult = 128/255 ≈ 0.502, so a pixel alpha of
                    // 200 becomes round(100.4) = 100.
                    float mult = (alphaValue & 0xFF) / 255f;
                    for (int i = 0; i < pixels.length; i++) {
                        int alpha = (pixels[i] >> 24) & 0xFF;
                        alpha = Math.round(alpha * mult);

                        pixels[i] = (pixels[i] & 0x00FFFFFF)
                                | (alpha << 24);
                    }
                    BufferedImage newBMP = new BufferedImage(w, h,
                            BufferedImage.TYPE_INT_ARGB);
                    newBMP.setRGB(0, 0, w, h, pixels, 0, w);

                    cachedImage = newBMP;
                }
                else
                    cachedImage = content.image;
            }
        }
        // Without a cached image nothing is drawn, but super.play still runs. Example mapping:
        // srcRect (10,0,20,20) onto destRect (100,50,40,40) scales by 2 and shifts x by 100 − 10·2
        // = 80, so source x 10 lands at 100.
        if (cachedImage != null) {
            // Map the source rectangle onto the destination rectangle
            AffineTransform imgXForm = new AffineTransform(destRect.getWidth()
                    / (double) srcRect.width, 0F, 0F, destRect.getHeight()
                    / (double) srcRect.height,
                    destRect.x - srcRect.x * destRect.getWidth() / (double) srcRect.width,
                    destRect.y - srcRect.y * destRect.getHeight() / (double) srcRect.height);

            // Undo the record transform
            try {
                // Concatenation applies the inverse first. If the transform cannot be inverted,
                // the exception is ignored and only the rectangle mapping is used.
                imgXForm.concatenate(transform.createInverse());
            }
            catch (NoninvertibleTransformException ignored) {
            }

            // Saving state first lets restoreState remove the destRect clip, so later records draw
            // with the clip that was in place before.
            r.saveState();
            r.setClip(destRect, 1);

            r.drawImage(cachedImage, imgXForm);

            r.restoreState(-1);
        }

        super.play(r, context, recordOffset);
    }

}
