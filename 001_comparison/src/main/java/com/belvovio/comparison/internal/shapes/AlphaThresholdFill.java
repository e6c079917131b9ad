/*
 * Holds an opacity threshold and turns a bitmap's soft alpha into a hard on/off mask. The fill
 * object is built lazily as a ListItem wrapping this instance, and all three fill accessors return
 * it. Opacity also feeds the cache key and equality.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;

public final class AlphaThresholdFill extends FillBase implements OpacityHolder, FillSource
{
	private float opacity;

	private ListItem cachedFill;

	AlphaThresholdFill(float opacity, ChartContext owner)
	{
		super(owner);
		this.opacity = opacity;
	}

	@Override
	public final float getOpacity()
	{
		return opacity;
	}

	public final OdfAttribute getFill()
	{
		return getCachedFill();
	}

	final ListItem getCachedFill()
	{
		// Created on the first request and reused afterwards, so repeated calls return the same
		// object.
		if (cachedFill == null)
		{
			cachedFill = new ListItem(this);
		}

		return cachedFill;
	}

	// Makes every pixel whose alpha is below the opacity threshold fully transparent and the rest fully opaque.
	static StyleUnit applyAlphaThreshold(StyleUnit bitmap, float opacity)
	{
		// Scales a 0–100 opacity onto the 0–255 alpha range; an opacity of 40 gives 102.
		int alphaThreshold = TypeChecks.castNumber(MathUtil.round(2.55 * opacity), 14);

		// Pixels are four bytes with alpha last, so only every fourth byte from index 3 changes,
		// in place.
		for (int i = 0; i < bitmap.getBytes().length; i += 4)
		{
			// Masking with 0xFF reads the signed byte as 0–255; with a threshold of 102, alpha 101
			// becomes 0 and alpha 102 becomes 255.
			bitmap.getBytes()[i + 3] = (byte)((bitmap.getBytes()[i + 3] & 0xFF) < alphaThreshold ? 0 : 0xFF);
		}

		return bitmap;
	}





	@Override
	StyleUnit applyTransparency(StyleUnit bitmap, RenderContext2 context)
	{
		return applyAlphaThreshold(bitmap, getOpacity());
	}

	@Override
	String getCacheKey(RenderContext2 context, FillFormat format)
	{
		// Appending the opacity gives fills that differ only in threshold different keys.
		return StringUtil.concat(super.getCacheKey(context, format), FloatHelper.formatFloat(opacity));
	}





	@Override
	public boolean equals(Object obj)
	{
		AlphaThresholdFill strategy = TypeChecks.cast(obj, com.belvovio.comparison.internal.shapes.AlphaThresholdFill.class);
		if (strategy == null)
		{
			return false;
		}

		if (ShapeTypeUtils.refEquals(this, obj))
		{
			return true;
		}

		return Compare.floatEquals(opacity, strategy.opacity);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}





	@Override
	public Object getFillObject()
	{
		return getFill();
	}

	@Override
	public FillCopy getFillCopy()
	{
		return getFill();
	}
}
