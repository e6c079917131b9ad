/*
 * Wraps a RasterBitmap so it can serve as an EffectImage. load turns a ContentSource into the
 * bitmap by saving it to an in-memory stream and decoding that stream. blur and composite run a
 * filter over the whole bitmap, and fillRectangle writes a solid block of ARGB pixels. save copies
 * the bitmap back into a ContentSource through PixelCopier. The bitmap field is null until load
 * succeeds and again after release, so load must come before every other instance call, and the
 * source object is handed to each loaded bitmap and to every instance made by createEmpty.
 */
package com.belvovio.comparison.internal.bundled.vendor.imaging.internal.raster;

import com.belvovio.comparison.internal.bundled.vendor.imaging.system.writer.MemoryStream;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.bundled.vendor.imaging.RasterBitmap;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.drawing.PixelAccessor;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.conversion.TypeConverter;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.modes.BlendMode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.effects.EffectImage;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.content.ColorSpec;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.content.ContentSource;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.content.ParagraphFormat;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.formats.LineReader;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.pixels.PixelWriter;
import com.belvovio.comparison.internal.bundled.vendor.imaging.filters.options.BlurFilterOptions;
import com.belvovio.comparison.internal.bundled.vendor.imaging.filters.options.CompositeFilterOptions;
import com.belvovio.comparison.internal.bundled.vendor.imaging.filters.options.CompositeMode;

import java.util.Arrays;

public class RasterImage implements EffectImage
{
	/**
	 * Pixel callback used by save; it ignores the rectangle and points it receives and always
	 * writes the whole buffer into the target's full area starting at (0, 0).
	 */
	private static class PixelCopier implements PixelProcessor
	{

		private final ContentSource target;

		public PixelCopier(ContentSource target)
		{
			this.target = target;
		}

		@Override
		public final void process(Rectangle2 rectangle, int[] pixels, Point2 pixelK, Point2 pixelS)
		{
			ContentSource src = target;
			int[] buffer = pixels;
			ContentSource contentSource = src;
			int width = contentSource.getPixelWidth();
			int height = contentSource.getPixelHeight();

			// The buffer must hold at least width times height entries: a 100 by 50 target needs
			// 5000, and a longer buffer is accepted.
			if (buffer.length < width * height)
			{
				throw new ArgumentException("Pixel array size does not match bitmap dimensions.");
			}

			PixelWriter.write(contentSource, buffer, new Rectangle2(0, 0, width, height), null);
		}
	}

	/**
	 * Object passed to every loaded bitmap as its sync root and shared with instances from
	 * createEmpty.
	 */
	private final Object source;
	private RasterBitmap bitmap;

	public RasterImage(Object source)
    {
        this.source = source;
    }

    @Override
    public final int getWidth()
    {
        return this.bitmap.getWidth();
    }
    @Override
    public final int getHeight()
    {
        return this.bitmap.getHeight();
    }
    @Override
    public final void load(ContentSource cs)
    {
        // The previous bitmap is disposed and cleared first, so if decoding below fails the field
        // stays null rather than holding a disposed bitmap.
        this.release();
        MemoryStream sourceStream = new MemoryStream();
        try
        {
            cs.save(sourceStream, LineReader.getDefaultFormat());
            // Rewinds after writing so Image.load reads the stream from its first byte.
            sourceStream.setPosition(0);
            // The cast requires the decoded image to be a RasterBitmap.
            this.bitmap = (RasterBitmap)Image.load(sourceStream);
            this.bitmap.setSyncRoot(source);
            this.bitmap.cacheData();
        }
        finally
        {
            sourceStream.dispose();
        }
    }

    @Override
    public final void save(ContentSource cs)
    {
    	PixelAccessor effects = PixelAccessor.getInstance();
    	// The binding key is the XOR of the accessor's and the bitmap's hash codes.
    	effects.bind(bitmap, effects.hashCode() ^ bitmap.hashCode());
		PixelCopier copier = new PixelCopier(cs);
		// Reads the full bitmap bounds and hands the pixels to the copier, which writes them into
		// cs.
		effects.loadPixels(bitmap, bitmap.getBounds(), copier);
    }

    @Override
    public final void blur(int softness, double strength, ParagraphFormat fade)
    {
        BlurFilterOptions filter = new BlurFilterOptions(softness, strength);
        filter.setIgnoreAlpha(false);
        filter.setBordersProcessing(false);
		// The filter always covers the whole bitmap, with alpha included and border processing
		// off.
		this.bitmap.filter(this.bitmap.getBounds(), filter);
    }

    @Override
    public final void composite(EffectImage image, BlendMode borderOverflow, ColorSpec reflectionToLinkEx, float reflection)
    {
        CompositeFilterOptions filter = new CompositeFilterOptions();
        // The composite mode is chosen by the BlendMode constant's position, so reordering
        // BlendMode changes which CompositeMode is used.
        filter.setMode(CompositeMode.fromValue(borderOverflow.ordinal()));
        // The other image must be a RasterImage whose bitmap has been loaded.
        filter.setMaskImage(((RasterImage)image).bitmap);
        filter.setColor(TypeConverter.toColor(reflectionToLinkEx));
		this.bitmap.filter(this.bitmap.getBounds(), filter);
    }

    @Override
    public final void fillRectangle(float x, float y, float width, float height, int color, float imageBlur)
    {
        Rectangle2 bounds = Rectangle2.round(new Bounds(
            x,
            y,
            width,
            height));
        // The fill array is sized from the rounded rectangle, so a rectangle that rounds to zero
        // width or height gives an empty array.
        int[] pixels = new int[bounds.getWidth() * bounds.getHeight()];
        Arrays.fill(pixels, color);
		// The transparent color value is set on the bitmap before the pixels are written.
		this.bitmap.setTransparentColorValue(ArgbColor.ofKnownIndex27().toArgb());
		this.bitmap.saveArgb32Pixels(bounds, pixels);
    }

    @Override
    public final void release()
    {
        if (this.bitmap != null)
        {
			this.bitmap.dispose();
			this.bitmap = null;
		}
	}

	/**
	 * Same size check and full-area write as PixelCopier.process, for callers that hold a
	 * ContentSource and an array directly.
	 */
	public static void copyPixels(ContentSource imageSource, int[] pixelsArray)
	{
		int width = imageSource.getPixelWidth();
		int height = imageSource.getPixelHeight();

		if (pixelsArray.length < width * height)
		{
			throw new ArgumentException("Pixel array size does not match bitmap dimensions.");
		}

		PixelWriter.write(imageSource, pixelsArray, new Rectangle2(0, 0, width, height), null);
	}

	@Override
	public final EffectImage createEmpty()
	{
		// The new instance shares the source object but has no bitmap until load is called on it.
		return new RasterImage(source);
	}

}
