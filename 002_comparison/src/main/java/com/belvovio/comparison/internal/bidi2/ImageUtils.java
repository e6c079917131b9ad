/*
 * Loads, detects and rasterises images into bitmaps or PNG bytes of a requested size. loadImage
 * buffers the input and checks up to 48 header bytes with isMetafileBytes. It then builds a
 * Metafile or a raster Anchor, and falls back to a bundled placeholder when a metafile is
 * rejected. renderToImage draws a bitmap at four times a pixel-capped target size and, unless
 * keepScale is set, scales it back down. The two byte-returning methods wrap it and encode the
 * result as PNG.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.ResourceLoader;
import com.belvovio.comparison.internal.shapes.rendering.geometry.RectTransform;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.shapes.runtime.system.layout.IntSize;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageData;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile;
import com.belvovio.comparison.internal.shapes.util.collections.ReadOnlyList;

public class ImageUtils
{
    /**
     * The eight-byte PNG file signature.
     */
    private static final byte[] pngSignature = new byte[] { (byte)0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A };

    /**
     Determines whether the specified image byte array is a metafile.
     
     @param imageBytes The image byte array.
     @return true if byte array is metafile; otherwise false
     */
    public static boolean isMetafile(ReadOnlyList<Byte> imageBytes)
    {
        // Four bytes is the shortest any signature below needs.
        if (imageBytes.size() < 4)
            return false;
        
        // Placeable WMF key 0x9AC6CDD7 stored little-endian.
        if ((imageBytes.get_Item(0).byteValue() & 0xFF) == 0xD7 &&
            (imageBytes.get_Item(1).byteValue() & 0xFF) == 0xCD &&
            (imageBytes.get_Item(2).byteValue() & 0xFF) == 0xC6 &&
            (imageBytes.get_Item(3).byteValue() & 0xFF) == 0x9A)
            return true;

        // Plain WMF header: little-endian words 1 (type) and 9 (header size in words).
        if (imageBytes.get_Item(0).byteValue() == (byte)0x1 &&
            imageBytes.get_Item(1).byteValue() == (byte)0 &&
            imageBytes.get_Item(2).byteValue() == (byte)0x9 &&
            imageBytes.get_Item(3).byteValue() == (byte)0)
            return true;

        // EMF detection needs 48 bytes: the " EMF" signature sits at offset 40 and version
        // 0x00010000 at 44, little-endian.
        if (imageBytes.size() < 48)
            return false;

        if (imageBytes.get_Item(40).byteValue() == (byte)' ' &&
            imageBytes.get_Item(41).byteValue() == (byte)'E' &&
            imageBytes.get_Item(42).byteValue() == (byte)'M' &&
            imageBytes.get_Item(43).byteValue() == (byte)'F' &&
            imageBytes.get_Item(44).byteValue() == 0x0 &&
            imageBytes.get_Item(45).byteValue() == 0x0 &&
            imageBytes.get_Item(46).byteValue() == 0x1 &&
            imageBytes.get_Item(47).byteValue() == 0x0)
            return true;
        
        return false;
    }

    /**
     Determines whether the specified image byte array is a metafile.
     
     @param imageBytes The image byte array.
     @return true if byte array is metafile; otherwise false
     */
    public static boolean isMetafileBytes(byte[] imageBytes)
    {
        // Same three tests as isMetafile, on a plain array; loadImage passes at most 48 bytes,
        // which covers offsets 40-47.
        if (imageBytes.length < 4)
            return false;
        
        if ((imageBytes[0] & 0xFF) == 0xD7 &&
            (imageBytes[1] & 0xFF) == 0xCD &&
            (imageBytes[2] & 0xFF) == 0xC6 &&
            (imageBytes[3] & 0xFF) == 0x9A)
            return true;

        if (imageBytes[0] == 0x1 &&
            imageBytes[1] == 0x0 &&
            imageBytes[2] == 0x9 &&
            imageBytes[3] == 0x0)
            return true;

        if (imageBytes.length < 48)
            return false;

        if (imageBytes[40] == ' ' &&
            imageBytes[41] == 'E' &&
            imageBytes[42] == 'M' &&
            imageBytes[43] == 'F' &&
            imageBytes[44] == 0x0 &&
            imageBytes[45] == 0x0 &&
            imageBytes[46] == 0x1 &&
            imageBytes[47] == 0x0)
            return true;
        
        return false;
    }

    /**
     Determines whether the specified image data is PNG.
     
     @param imageBytes The source of the image header bytes.
     @return true if the data is a PNG image; otherwise false
     */
    public static boolean isPng(TableCell imageBytes)
    {
        // Each header byte is compared with the matching signature byte after both pass through
        // BitOps.masked with the same argument; all eight pairs must match.
        byte[] header = imageBytes.readBytes(0, 7);
        return BitOps.masked(Byte.valueOf(header[0]), 6) == BitOps.masked(Byte.valueOf(pngSignature[0]), 6) &&
            BitOps.masked(Byte.valueOf(header[1]), 6) == BitOps.masked(Byte.valueOf(pngSignature[1]), 6) &&
            BitOps.masked(Byte.valueOf(header[2]), 6) == BitOps.masked(Byte.valueOf(pngSignature[2]), 6) &&
            BitOps.masked(Byte.valueOf(header[3]), 6) == BitOps.masked(Byte.valueOf(pngSignature[3]), 6) &&
            BitOps.masked(Byte.valueOf(header[4]), 6) == BitOps.masked(Byte.valueOf(pngSignature[4]), 6) &&
            BitOps.masked(Byte.valueOf(header[5]), 6) == BitOps.masked(Byte.valueOf(pngSignature[5]), 6) &&
            BitOps.masked(Byte.valueOf(header[6]), 6) == BitOps.masked(Byte.valueOf(pngSignature[6]), 6) &&
            BitOps.masked(Byte.valueOf(header[7]), 6) == BitOps.masked(Byte.valueOf(pngSignature[7]), 6);
    }

    /**
     Renders image to bitmap.
     
     @param image The image.
     @param destSize The size of bitmap.
     @return Bitmap contains rendered image.
     */
    public static Anchor renderToImage(Bitmap image, final SizeF destSize, RectTransform transform, ImageData imageData, boolean keepScale)
    {
        int[] framesCountRef = new int[] { 2 };
        // getFrame fills the one-element array as an out-parameter; the frame is copied so the
        // transform works on its own instance.
        Rect bitmapFrame = image.getFrame(framesCountRef).copy();
        int framesCount = framesCountRef[0];
        if (transform != null)
            bitmapFrame = transform.transform(bitmapFrame.copy());

        // The target size is truncated to whole pixels and capped by fitToLimit before the working
        // canvas is made.
        final IntSize scaledSize = fitToLimit(new IntSize((int) destSize.getWidth(), (int) destSize.getHeight())).copy();
        // The working canvas is four times the capped size on each side, 16 times the pixels, e.g.
        // 1000 × 500 becomes 4000 × 2000.
        Anchor workingBitmap = new Anchor( Math.abs(scaledSize.getWidth()) * 4, Math.abs(scaledSize.getHeight()) * 4);
        BaseRenderer workingGraphics = BaseRenderer.create(workingBitmap);
        workingGraphics.setSmoothing(5);
        workingGraphics.setQuality(2);
        // Pre-filling with the default stroke colour gives any area the image leaves uncovered a
        // defined colour.
        workingGraphics.fillRect(new SolidBrush(StrokeFactory.getDefault().getColor()), 0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());

        final FloatPoint leftTop = new FloatPoint(0.0F, 0.0F);
        final FloatPoint rightTop = new FloatPoint(workingBitmap.getWidth(), 0.0F);
        final FloatPoint leftBottom = new FloatPoint(0.0F, workingBitmap.getHeight());

        // The points mark top-left, top-right and bottom-left of the target, spanning the whole
        // working canvas.
        FloatPoint[] destinationPoints = new FloatPoint[] { leftTop, rightTop, leftBottom };
        try
        {
            // Drawing with imageData is tried first and any exception falls back to the overload
            // without it; the graphics is disposed only after whichever draw ran.
            workingGraphics.drawBitmap(image, destinationPoints, bitmapFrame.copy(), 2, imageData);
        }
        catch(Exception toDisplay)
        {
            workingGraphics.drawBitmap(image, destinationPoints, bitmapFrame.copy(), 2);
        }
        finally
        {
            workingGraphics.dispose();
        }

        // Without keepScale the 4x canvas is resampled to scaledSize; with keepScale the 4x canvas
        // itself is returned to the caller.
        if (!keepScale)
        {
            Anchor resultingBitmap = new Anchor(scaledSize.getWidth(), scaledSize.getHeight());
            BaseRenderer resultingGraphics = BaseRenderer.create(resultingBitmap);
            {
                resultingGraphics.setInterpolationMode(7);
                resultingGraphics.setCompositingMode(4);
                resultingGraphics.setPixelOffset(2);
                try
                {
                    resultingGraphics.drawImage(workingBitmap, 0, 0, scaledSize.getWidth(), scaledSize.getHeight());
                }
                finally
                {
                    resultingGraphics.dispose();
                }

                // Once copied down, the working canvas is released; the caller owns the returned
                // bitmap.
                workingBitmap.dispose();
                return resultingBitmap;
            }
        }
        else
        {
            return workingBitmap;
        }
    }

    /**
     Renders image to bytes.
     
     @param imageBytes Image as bytes.
     @param destSize The size of bitmap.
     @return Image as PNG bytes.
     */
    public static byte[] renderToBytes(byte[] imageBytes, final SizeF destSize, boolean keepScale)
    {
        // loadImage picks metafile or raster decoding from the header of these bytes.
        final Bitmap image = ImageUtils.loadImage(new BinaryReader(imageBytes, false));
        Anchor bitmap = null;
        try
        {
            bitmap = renderToImage(image, destSize.copy(), null, null, keepScale);
            byte[] bytes;
            {
                BinaryReader ms = new BinaryReader();
                {
                    // The PNG goes to an in-memory stream, which is rewound and read back into an
                    // array sized to its length; setLength(0) then empties it.
                    bitmap.save(ms, ImageFormat2.getPng());
                    ms.setPosition(0);
                    bytes = new byte[(int)ms.getLength()];
                    ms.read(bytes, 0, bytes.length);
                    ms.setLength(0L);
                }
            }

            return bytes;
        }
        finally
        {
            // bitmap is still null if renderToImage threw, so only a created bitmap is disposed;
            // the loaded source image is disposed in every case.
            if (bitmap != null)
                bitmap.dispose();
            image.dispose();
        }
    }

    public static byte[] renderToBytesFromFrame(Metafile bitmap, SizeF destSize, RectTransform transform, boolean keepScale) 
    {
        Anchor image = null;
        try
        {
            // The metafile passed in is not disposed here; only the rendered bitmap is released in
            // the finally block.
            image = renderToImage(bitmap, destSize.copy(), transform, null, keepScale);
            byte[] bytes;
            {
                BinaryReader ms = new BinaryReader();
                {
                    image.save(ms, ImageFormat2.getPng());
                    ms.setPosition(0);
                    bytes = new byte[(int)ms.getLength()];
                    ms.read(bytes, 0, bytes.length);
                    ms.setLength(0L);
                }
            }

            return bytes;
        }
        finally
        {
            if (image != null)
                image.dispose();
        }
    }

    /**
     Loads image from a stream.
     
     @param stream The stream with image data.
     @return Returns image object.
     */
    public static Bitmap loadImage(InputOutputStream stream)
    {
        BinaryReader imageBuffer;
        // A BinaryReader is used as given; any other stream is copied into a new one in 256-byte
        // chunks until read returns 0 or less.
        if (stream instanceof BinaryReader)
        {
            imageBuffer = (BinaryReader)stream;
        }
        else
        {
            imageBuffer = new BinaryReader();
            byte[] buffer = new byte[256];
            int read;
            while ((read = stream.read(buffer, 0, buffer.length)) > 0)
            {
                imageBuffer.write(buffer, 0, read);
            }
        }

        // Rewind before reading the header, and again after, so the decoder sees the data from its
        // first byte.
        imageBuffer.seek((long)0, 0);

        // At most 48 bytes are read, enough for the EMF test at offsets 40-47; shorter data is
        // read whole.
        byte[] headerBuffer = new byte[imageBuffer.getLength() >= 48 ? 48 : (int)imageBuffer.getLength()];
        imageBuffer.read(headerBuffer, 0, headerBuffer.length);
        imageBuffer.seek((long)0, 0);

        if (isMetafileBytes(headerBuffer))
        {
            // A metafile rejected with IllegalArgumentException is replaced by the placeholder;
            // data without a metafile signature goes to the raster constructor.
            try
			{
				return new Metafile(imageBuffer);
			}
			catch (IllegalArgumentException e)
			{
				return loadPlaceholder();
			}
        }
        else
        {
            return new Anchor(imageBuffer);
        }
    }

    private static Bitmap loadPlaceholder()
    {
        // Any failure to build the bundled NoImage.emf resource is rethrown unchecked.
        InputOutputStream resource = ResourceLoader.loadResource("resources", "NoImage.emf");
        try
        {
			return new Metafile(resource);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
    }

    /**
     Fits image size to maximal limits.
     
     @param size The size of image.
     @return Fitted size.
     */
    private static IntSize fitToLimit(IntSize size)
    {
        // scale the size down so that its area stays within the pixel limit
        final float MAXIMUM_PIXEL_COUNT = 2097152;

        // Dividing both sides by sqrt(area / limit) brings the area down to the limit and keeps
        // the aspect ratio: 4000 × 2000 = 8,000,000 gives sqrt(3.8147) = 1.953125 and 2048 × 1024.
        // Sizes at or under the limit come back unchanged.
        float imageSourcePixelCount = (float)(size.getWidth() * size.getHeight());
        if (imageSourcePixelCount > MAXIMUM_PIXEL_COUNT)
        {
            float scaleFactor = (float)MathHelper.sqrt(imageSourcePixelCount / MAXIMUM_PIXEL_COUNT);
            // The IntSize passed in is changed in place and returned; renderToImage passes a
            // freshly built one.
            size.setWidth((int)(size.getWidth() / scaleFactor));
            size.setHeight((int)(size.getHeight() / scaleFactor));
        }

        return size;
    }
}
