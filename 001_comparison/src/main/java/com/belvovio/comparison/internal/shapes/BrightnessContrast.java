/*
 * Applies a brightness and contrast adjustment to pixel bytes in place. The constructor stores
 * both values, and apply passes them to the static applyBrightnessContrast. getFilter, getValue
 * and getOperation all return one lazily built BrightnessContrastValue, which is the type that
 * OperationFactory turns back into a BrightnessContrast.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class BrightnessContrast extends EffectBase implements OperationSource, LayoutProcessor
{
	private float brightness;

	private float contrast;

	private BrightnessContrastValue cachedFilter;

	BrightnessContrast(float brightness, float contrast, ChartContext parent)
	{
		super(parent);

		this.brightness = brightness;
		this.contrast = contrast;
		initialize();
	}

	public final Message2 getFilter()
	{
		return getCachedFilter();
	}

	final BrightnessContrastValue getCachedFilter()
	{
		// Built once and then reused, so every getter returns the same instance.
		if (cachedFilter == null)
		{
			cachedFilter = new BrightnessContrastValue(this);
		}
		return cachedFilter;
	}

	final float getBrightness()
	{
		return brightness;
	}

	final float getContrast()
	{
		return contrast;
	}

	static StyleUnit applyBrightnessContrast(StyleUnit pixels, float brightness, float contrast)
	{
		int b = TypeChecks.toFixed(brightness * 128.0f / 100.0f, 13);
		int c = TypeChecks.toFixed(contrast, 13);
		// 128 is the pivot that both contrast formulas keep fixed: with negative contrast, a
		// channel of 128 gives (128*cfm - cf) / 100 = 128.
		int cf = 128 * c;
		int cfd = 100 - c;
		int cfm = 100 + c;

		// Steps four bytes at a time, reading red, green and blue at offsets 0, 1 and 2 and
		// leaving the fourth byte of each group untouched.
		for (long i = 0L; (i & 0xffffffffL) < (pixels.getData().length); i = (i & 0xffffffffL) + 4L & 0xffffffffL)
		{
			// brightness & contrast.
			int blue = (int)pixels.getData()[(int)((i & 0xffffffffL) + 2L & 0xffffffffL)] & 0xff;
			int green = (int)pixels.getData()[(int)((i & 0xffffffffL) + 1L & 0xffffffffL)] & 0xff;
			int red = (int)pixels.getData()[(int)i] & 0xff;

			blue += b;
			green += b;
			red += b;

			// The sign test uses the float contrast, while the formula uses c. With c = -50, cfm
			// is 50 and a channel of 200 becomes (10000 + 6400) / 100 = 164, which is nearer 128.
			if (contrast < 0)
			{
				blue = (blue * cfm - cf) / 100;
				green = (green * cfm - cf) / 100;
				red = (red * cfm - cf) / 100;
			}

			// With c = 50, cfd is 50 and a channel of 200 becomes (20000 - 6400) / 50 = 272, which
			// the clamp below caps at 255.
			if (contrast > 0)
			{
				if (cfd != 0)
				{
					blue = (blue * 100 - cf) / cfd;
					green = (green * 100 - cf) / cfd;
					red = (red * 100 - cf) / cfd;
				}
				else
				{
					// When cfd is zero, the gap from 128 is multiplied by 25600 instead of
					// divided, so after the clamp nearly every channel lands at 0 or 255.
					blue = (blue * 100 - cf) * 256;
					green = (green * 100 - cf) * 256;
					red = (red * 100 - cf) * 256;
				}
			}

			blue += b;
			green += b;
			red += b;

			blue = Compare.clamp(blue, 0, 255);
			green = Compare.clamp(green, 0, 255);
			red = Compare.clamp(red, 0, 255);

			pixels.getData()[(int)((i & 0xffffffffL) + 2L & 0xffffffffL)] = (byte)blue;
			pixels.getData()[(int)((i & 0xffffffffL) + 1L & 0xffffffffL)] = (byte)green;
			pixels.getData()[(int)i] = (byte)red;
		}
		return pixels;
	}

	@Override
	StyleUnit apply(StyleUnit sample, RenderContext2 n)
	{
		return BrightnessContrast.applyBrightnessContrast(sample, brightness, contrast);
	}

	@Override
	String describe(RenderContext2 n, FillFormat wm)
	{
		return StringUtil.join(super.describe(n, wm), FloatHelper.formatFloat(brightness), ' ', FloatHelper.formatFloat(contrast));
	}

	@Override
	public boolean equals(Object obj)
	{
		BrightnessContrast v = TypeChecks.castTo(obj, BrightnessContrast.class);
		if (v == null)
		{
			return false;
		}

		if (ShapeTypeUtils.referenceEquals(this, obj))
		{
			return true;
		}

		return (Compare.floatEquals(brightness, v.brightness) && Compare.floatEquals(contrast, v.contrast));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object getValue()
	{
		return getFilter();
	}

	@Override
	public Operation getOperation()
	{
		return this.getFilter();
	}
}
