package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.BoundsBinding;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ColorPalette;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.common.BlendOperationFactory;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.common.Pair;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.blending.BlendOperation;
import com.belvovio.comparison.internal.imaging.raster.codec.lang.AccessorAnnotation;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;

/**
 * Blends source pixels into a destination inside a clip rectangle. Sources come from a palette
 * through a pixel collector, or from a wrapped renderer.
 */
public class BlendTransform implements Renderer
{

	private long argb;
	private Rect clipBounds = new Rect();
	private Point2 offset = new Point2();
	private boolean blendSource;
	private BoundsBinding binding;
	private Renderer renderer;
	private byte alpha;
	private boolean usePalette;

	/**
	 * Initializes a new instance of the {@link BlendTransform} class.
	 * 
	 * @param palette
	 *            The palette.
	 * @param clipRect
	 *            The clip rectangle.
	 * @param argb
	 *            The new colour to apply.
	 * @param alpha
	 *            The alpha.
	 */
	public BlendTransform(ColorPalette palette, Rect clipRect, long argb,
			byte alpha)

	{
		this(palette, clipRect, argb, alpha, new Point2(), true);
	}

	/**
	 * Initializes a new instance of the {@link BlendTransform} class.
	 * 
	 * @param palette
	 *            The palette.
	 * @param clipRect
	 *            The clip rectangle.
	 * @param argb
	 *            The new colour to apply.
	 * @param alpha
	 *            The alpha.
	 * @param sourceOffset
	 *            The offset to apply to the source pixel.
	 */
	public BlendTransform(ColorPalette palette, Rect clipRect, long argb,
			byte alpha, Point2 sourceOffset)

	{
		this(palette, clipRect, argb, alpha, sourceOffset, true);
	}

	/**
	 * Initializes a new instance of the {@link BlendTransform} class.
	 * 
	 * @param palette
	 *            The palette.
	 * @param clipRect
	 *            The clip rectangle.
	 * @param argb
	 *            The new colour to apply.
	 * @param alpha
	 *            The alpha.
	 * @param sourceOffset
	 *            The offset to apply to the source pixel.
	 * @param applyPaletteColour
	 *            True if blending source, else false when blending over.
	 */
	public BlendTransform(ColorPalette palette, Rect clipRect, long argb,
			byte alpha, Point2 sourceOffset,
			boolean applyPaletteColour)
	{
		// The clip and offset are copied, so later changes to the caller's objects do not affect
		// this transform.
		clipRect.copyTo(clipBounds);
		sourceOffset.copyTo(offset);
		blendSource = applyPaletteColour;
		this.argb = argb;
		this.alpha = alpha;
		// Only the palette constructors set this; the renderer constructors leave it false, so
		// prepareRegion calls the renderer.
		usePalette = true;
		renderer = new PixelCollector();
		binding = new BoundsBinding(palette, renderer);
	}

	/**
	 * Initializes a new instance of the {@link BlendTransform} class.
	 * 
	 * @param renderer
	 *            The renderer.
	 * @param clipRect
	 *            The clip rectangle.
	 * @param argb
	 *            The new colour to apply.
	 * @param alpha
	 *            The alpha.
	 */
	public BlendTransform(Renderer renderer, Rect clipRect, long argb,
			byte alpha)

	{
		this(renderer, clipRect, argb, alpha, new Point2(), true);
	}

	/**
	 * Initializes a new instance of the {@link BlendTransform} class.
	 * 
	 * @param renderer
	 *            The renderer.
	 * @param clipRect
	 *            The clip rectangle.
	 * @param argb
	 *            The new colour to apply.
	 * @param alpha
	 *            The alpha.
	 * @param sourceOffset
	 *            The offset to apply to the source pixel.
	 */
	public BlendTransform(Renderer renderer, Rect clipRect, long argb,
			byte alpha, Point2 sourceOffset)

	{
		this(renderer, clipRect, argb, alpha, sourceOffset, true);
	}

	/**
	 * Initializes a new instance of the {@link BlendTransform} class.
	 * 
	 * @param renderer
	 *            The renderer.
	 * @param clipRect
	 *            The clip rectangle.
	 * @param argb
	 *            The new colour to apply.
	 * @param alpha
	 *            The alpha.
	 * @param sourceOffset
	 *            The offset to apply to the source pixel.
	 * @param applyPaletteColour
	 *            True if blending source, else false when blending over.
	 */
	public BlendTransform(Renderer renderer, Rect clipRect, long argb,
			byte alpha, Point2 sourceOffset,
			boolean applyPaletteColour)
	{
		clipRect.copyTo(clipBounds);
		blendSource = applyPaletteColour;
		this.argb = argb;
		this.alpha = alpha;
		sourceOffset.copyTo(offset);
		this.renderer = renderer;

	}

	/**
	 * Renders the pixels using the specified transform.
	 * 
	 * @param bounds
	 *            The bounds.
	 * @param pixels
	 *            The pixels.
	 * @param leftBottomOffset
	 *            The left bottom offset.
	 * @param rightTopOffset
	 *            The right top offset.
	 */
	@Override
	public final void render(Rect bounds, int[] pixels,
			Point2 leftBottomOffset, Point2 rightTopOffset)

	{	
		// An empty clip intersection skips blending, but prepareRegion has already run.
		Rect r = Rect.intersect(bounds, clipBounds);

		Pair<int[],Rect> pair = prepareRegion(bounds);
		final PixelBlender blend;		
		if (blendSource) {
			// blendSource picks plain source blending; otherwise the destination alpha is kept.
			blend = new PixelBlender() {
				@Override
				public int blend(BlendOperation f, int bacColor,
						int foColour, byte alpha) {
					return blendPixelSource(f, bacColor, foColour, alpha);
				}
			};
		} else {
			blend = new PixelBlender() {
				@Override
				public int blend(BlendOperation f, int bacColor,
						int foColour, byte alpha) {
					return blendPixelOver(f, bacColor, foColour, alpha);
				}
			};
		}

		if (!r.isEmpty()) {
			blendRegion(pixels, bounds, pair.getFirst(), (Rect)pair.getSecond(),
					argb, alpha, blend);
		}
	}

	private Pair<int[],Rect> prepareRegion(Rect bounds) {
		int[] pixels;
		Rect srcBounds;
		Rect r = Rect.intersect(bounds, clipBounds);
		// Intersection moved into source space: relative to the clip origin plus the offset.
		// Example: clip left 10, bounds left 15, offset x 3 gives source left 8.
		Rect r2 = new Rect(r.getLeft() - clipBounds.getLeft() + offset.getX(), r.getTop()
				- clipBounds.getTop() + offset.getY(), r.getWidth(), r.getHeight());
		Rect r21 = new Rect(r.getLeft(), r.getTop(), r.getWidth(),
				r.getHeight());
		if (usePalette) {
			RenderDispatch.dispatch(r2, binding);
			// The collector's pixels are laid out with the intersection's width and indexed
			// against r21.
			pixels = ((PixelCollector) renderer).getPixels();
			srcBounds = r21;
		} else {
			// The renderer path fills the whole bounds, with its corners shifted by the offset, so
			// srcBounds equals bounds.
			pixels = new int[bounds.getWidth() * bounds.getHeight()];
			srcBounds = bounds;
			renderer.render(bounds, pixels, new Point2(bounds.getLeft()
					+ offset.getX(), bounds.getTop() + offset.getY()),
					new Point2(bounds.getRight() + offset.getX(),
							bounds.getBottom() + offset.getY()));
		}
		return new Pair<int[], Rect>(pixels, srcBounds);
	}

	private void blendRegion(int[] pixels, Rect bounds, int[] srcPixels,
			Rect srcBounds, long argb, byte alpha, PixelBlender blender) {
		// The blend operation is built from argb on each call.
		BlendOperation pallete = BlendOperationFactory.create(argb);
		Rect clip = Rect.intersect(srcBounds, clipBounds);
		int right = clip.getRight();
		int top = srcBounds.getTop();
		int bottom = clip.getBottom();
		for (int i = clip.getLeft(); i < right; i++) {
			for (int j = clip.getTop(); j < bottom; j++) {
				// p indexes the destination laid out by bounds; s indexes the source laid out by
				// srcBounds.
				int p = i - bounds.getLeft() + (j - bounds.getTop())
						* bounds.getWidth();
				int s = i - srcBounds.getLeft()
						+ ((j - top) * srcBounds.getWidth());
				pixels[p] = blender.blend(pallete, pixels[p],
						srcPixels[s], alpha);
			}
		}
	}

	/**
	 * Blends the specified source pixel with the destination.
	 * 
	 * @param palette
	 *            The palette.
	 * @param destPixel
	 *            The destination pixel.
	 * @param srcPixel
	 *            The source pixel
	 * @param alpha
	 *            The alpha.
	 * 
	 * @return The blended pixel.
	 */
	public static int blendPixelOver(BlendOperation palette, int destPixel,
			int srcPixel, byte alpha)
	{
		// Keeps the destination alpha and takes only RGB from the blend. Example: dest 0x80112233
		// and blend 0xFF445566 give 0x80445566.
		int p = blendPixelSource(palette, destPixel, srcPixel,
				alpha);
		p &= 0xffffff;
		destPixel &= 0xff000000;
		p |= destPixel;
		return p;
	}

	/**
	 * Blends the specified source pixel with the destination.
	 * 
	 * @param palette
	 *            The palette.
	 * @param destPixel
	 *            The destination pixel.
	 * @param srcPixel
	 *            The source pixel
	 * @param alpha
	 *            The alpha.
	 * 
	 * @return The blended pixel.
	 */
	public static int blendPixelSource(BlendOperation palette, int destPixel,
			int srcPixel, byte alpha)
	{
		// The unsigned shift yields alpha 0..255. A fully transparent source leaves the
		// destination unchanged.
		int src_alpha = (srcPixel >>> 24);
		if (src_alpha == 0) {
			return destPixel;
		}
		return palette.apply(destPixel, srcPixel, alpha);
	}
	
	/**
	 * The private constructor limits subclasses to code inside BlendTransform, such as the
	 * anonymous blenders in render.
	 */
	abstract static class PixelBlender extends AccessorAnnotation{
		private PixelBlender() {}

		public abstract int blend(BlendOperation palette, int destPixel, int srcPixel,
				byte alpha);
	}
}
