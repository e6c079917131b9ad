/*
 * Holds one picture's image key, its link path and a chain of image filters. It produces a
 * decoded, filtered LazyImage and a resolution-matched shrunk copy, both kept in the LayoutContext
 * cache under string keys. getScaledImage always goes through loadCachedImage first. It then
 * divides the pixel size by powers of sqrt(2) until it fits the output size at the effective DPI.
 * copyFrom and loadFrom rebuild the filter collection instead of sharing the source's. visit and
 * accept forward to every filter.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.shapes.system.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.shapes.system.core.layout.Size;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.util.MatrixUtil;

class ImageFrame extends AbstractDataItem implements LinkedImageData
{
	String linkPath = null;
	NodeKey imageData;
	private FilterCollection children = new FilterCollection();
	
	/**
	 * Creates a new FilterCollection so this frame and p do not share one list. A child that is
	 * not an ImageFilter makes the cast throw.
	 */
	void copyFrom(ImageFrame p)
	{
		linkPath = p.getLinkPathLong();
		imageData = (NodeKey)p.getImageData();
		children = new FilterCollection();
		for (Effect processor : p.getChildren())
		{
			children.addFromProcessor((ImageFilter)processor);
		}
	}
	
	/**
	 * Lets the base class read its part before this class fills in the image key, link path and
	 * filters.
	 */
	void loadFrom(ImageSourceData p)
	{
		super.readFrom(p);
		linkPath = p.getLinkPathLong();
		imageData = (NodeKey)p.getImageData();
		children = new FilterCollection();
		for (ChildEntry entry : p.getChildEntries())
		{
			children.addFromProcessor((ImageFilter)entry);
		}
	}
	
	@Override
	void visit(IStyleSheet p, RenderOptions options)
	{
		for (Effect child : children)
		{
			((VersionedShape)child).visit(p, options);
		}
	}
	
	@Override
	void accept(IStyleSheet p)
	{
		for (Effect child : children)
		{
			((VersionedShape)child).accept(p);
		}
	}
	
	/**
	 * Compares the image key first, then the filter chains, then the link paths with a null-safe
	 * string check; the first mismatch ends the test.
	 */
	boolean isEqualTo(ImageFrame data)
	{
		if (data == null) return false;
		if (!imageData.equals(data.imageData)) return false;
		if (!children.isEquivalentTo(data.children)) return false;
		if (!StringUtil.equalsNullSafe(linkPath, data.linkPath)) return false;
		return true;
	}
	
	@Override
	public NodeBase getImageData()
	{
		return imageData;
	}
	
	@Override
	public String getLinkPathLong()
	{
		return linkPath;
	}
	
	@Override
	public EffectCollection getChildren()
	{
		return children;
	}
	
	/**
	 * Because && binds tighter than ||, the master is returned unchanged in three cases: the
	 * context is null, BoundsChecker accepts the resolution, or the context is restricted and the
	 * image has several frames. Otherwise the transform's unit vectors are mapped and the
	 * resolution is divided by their lengths. For example, a 2x horizontal scale at 300 dpi gives
	 * 150 dpi across.
	 */
	LazyImage getScaledImage(StyleOptions transform, SizeF size, LayoutContext context)
	{
		LazyImage master = loadCachedImage(context);
		if (context == null || BoundsChecker.isInRange(context.getResolution()) || context.isRestricted() && master.hasMultipleFrames())
		{
			return master;
		}
		float horizontalDpi = Float.POSITIVE_INFINITY;
		float verticalDpi = Float.POSITIVE_INFINITY;
		if (transform != null)
		{
			FloatPoint[] magnitude = new FloatPoint[]{ new FloatPoint(), new FloatPoint() };
			magnitude[0] = new FloatPoint(1, 0);
			magnitude[1] = new FloatPoint(0, 1);
			MatrixUtil.transform(transform, magnitude);
			horizontalDpi = BitOps.roundTo(context.getResolution() / MathHelper.sqrt(magnitude[0].getX() * magnitude[0].getX() + magnitude[0].getY() * magnitude[0].getY()), 14);
			verticalDpi = BitOps.roundTo(context.getResolution() / MathHelper.sqrt(magnitude[1].getX() * magnitude[1].getX() + magnitude[1].getY() * magnitude[1].getY()), 14);
		}
		else
		{
			horizontalDpi = context.getResolution();
			verticalDpi = horizontalDpi;
		}
		// Shrink in steps of sqrt(2) until the image is no larger than the output needs.
		final double step = MathHelper.sqrt(2.0);
		double horizontalDivisor = 1;
		double verticalDivisor = 1;
		// Size is in points (72 per inch), and the extra sqrt(2) factor adds slack. For example,
		// 100 pt at 150 dpi gives about 294.6 px. A 4000 px wide image then needs divisor 16 (250
		// px), because divisor 11.3 still leaves about 354 px.
		double horizontalLimit = size.getWidth() * horizontalDpi / 72 * step;
		double verticalLimit = size.getHeight() * verticalDpi / 72 * step;
		while ((float)(master.getPixelWidth()) / (float)(horizontalDivisor) > horizontalLimit)
		{
			horizontalDivisor *= step;
		}
		while ((float)(master.getPixelHeight()) / (float)(verticalDivisor) > verticalLimit)
		{
			verticalDivisor *= step;
		}
		// When one axis took exactly one more sqrt(2) step than the other, both axes use the
		// smaller divisor, so the aspect ratio is kept. The test is exact double equality.
		if (horizontalDivisor == step * verticalDivisor)
		{
			horizontalDivisor = verticalDivisor;
		}
		else if (verticalDivisor == step * horizontalDivisor)
		{
			verticalDivisor = horizontalDivisor;
		}
		if (horizontalDivisor == 1 && verticalDivisor == 1)
		{
			return master;
		}
		// The cache name combines the master's source name with both divisors, so later calls with
		// the same divisors reuse the stored shrunk image.
		final String shrinkName = StringUtil.format("{0}_shrink{1}_{2}", master.getSourceName(), BitOps.toStr(horizontalDivisor), BitOps.toStr(verticalDivisor));
		LazyImage resampled = context.find(shrinkName);
		if (resampled == null)
		{
			Bitmap original = master.loadSource();
			Size shrinkSize = new Size(BitOps.toInt(Double.valueOf(MathHelper.round((float)(original.getWidth()) / (float)(horizontalDivisor))), 14), BitOps.toInt(Double.valueOf(MathHelper.round((float)(original.getHeight()) / (float)(verticalDivisor))), 14));
			resampled = new LazyImage(new Anchor(original, shrinkSize.copy()), shrinkName);
			context.store(shrinkName, resampled);
		}
		return resampled;
	}
	
	/**
	 * The cache key joins the image key, a colon, the filter description and a fixed suffix, so
	 * the same image under different filters gets separate entries. Without a context, the pixel
	 * limit defaults to 3,000,000 and nothing is looked up or stored.
	 */
	private LazyImage loadCachedImage(LayoutContext context)
	{
		LazyImage result = null;
		final String cacheName = StringUtil.joinWith(imageData.getKey().toString(), BitOps.toStr(':'), children.describeFilters(), "PVITemp");
		float storageLimit = 3000000;
		if (context != null)
		{
			result = context.find(cacheName);
			storageLimit = context.getLimit();
		}
		if (result != null)
		{
			return result;
		}
		LazyImage source = new LazyImage(getImageData().getBinaryData(), cacheName);
		boolean useCache = false;
		if (context != null)
		{
			// Caching is skipped for multi-frame images in restricted contexts. For compressed
			// sources, it also needs the context to allow downscaling.
			useCache = context.isCacheEnabled() && (!context.isRestricted() || !source.hasMultipleFrames());
			if (useCache && source.isCompressed())
			{
				useCache &= context.allowsDownscale();
			}
		}
		if (children.size() != 0 || useCache)
		{
			Size originalSize = source.loadSource().getSize().copy();
			boolean isScaled = false;
			// A compressed image larger than the limit is scaled by sqrt(limit / area), keeping
			// the aspect ratio. For example, 4000x3000 (12M) with a 3M limit gives factor 0.5,
			// which makes it 2000x1500. Each side is clamped to at least 1 pixel.
			if (source.isCompressed() && (float)(originalSize.getWidth()) * originalSize.getHeight() > storageLimit)
			{
				isScaled = true;
				final float downsizeFactor = (float)MathHelper.sqrt(storageLimit / originalSize.getWidth() / originalSize.getHeight());
				originalSize = new Size(BitOps.toInt(Double.valueOf(MathHelper.round(originalSize.getWidth() * downsizeFactor)), 14), BitOps.toInt(Double.valueOf(MathHelper.round(originalSize.getHeight() * downsizeFactor)), 14));
				if (originalSize.getWidth() < 1) originalSize.setWidth(1);
				if (originalSize.getHeight() < 1) originalSize.setHeight(1);
			}
			Anchor bmp = new Anchor(source.loadSource(), originalSize.getWidth(), originalSize.getHeight());
			if (isScaled)
			{
				// The DPI shrinks in the same ratio as the pixels, so the physical size stays the
				// same; 300 dpi at half width becomes 150.
				bmp.setDpi(source.loadSource().getDpiX() * bmp.getWidth() / source.loadSource().getWidth(), source.loadSource().getDpiY() * bmp.getHeight() / source.loadSource().getHeight());
			}
			// The undecoded source is disposed before it is replaced by the filtered bitmap, which
			// is wrapped under the same cache name.
			source.dispose();
			source = new LazyImage(children.applyFilters(bmp, useCache), cacheName);
		}
		// The result is stored even when no decoding took place, so the next call with this key
		// returns it directly.
		if (context != null)
		{
			context.store(cacheName, source);
		}
		return source;
	}

	/**
	 * The cast throws if other is not an ImageFrame.
	 */
	@Override
	boolean equalsShape(AbstractDataItem other)
	{
		return isEqualTo((ImageFrame)(other));
	}
	
	@Override
	void readFrom(Object other)
	{
		loadFrom((ImageSourceData)(other));
	}
	
	@Override
	void assign(AbstractDataItem other)
	{
		copyFrom((ImageFrame)(other));
	}

}
