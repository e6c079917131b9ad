/*
 * Holds thresholds that decide whether a pixel counts as dark, saturated, bright or dim. Each test
 * is available as a method and also as a Converter field for callers that take a function object.
 * Setters clamp their input into range. The constructor applies the defaults through
 * resetDefaults, so a subclass override of resetDefaults runs during construction.
 */
package com.belvovio.comparison.internal.regions;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.vendor.lib.imaging.core.convert.VertexTransformer;
import com.belvovio.comparison.internal.vendor.lib.imaging.core.types.TypeUtils;

public abstract class ColorFilterSettings implements ColorFilterOptions
{
	private int hue = 7;

	/**
	 * Clamps to 0..360, so setHue(400) stores 360 and setHue(-5) stores 0.
	 */
	public final void setHue(int value)
	{
		hue = value;
		if (hue > 360)
		{
			hue = 360;
		}
		if (hue < 0)
		{
			hue = 0;
		}
	}

	private float minSaturation = 0.25f;

	public final float getMinSaturation()
	{
		return minSaturation;
	}

	/**
	 * Clamps to 0..1, and the brightness limits and the color tolerance use the same clamp.
	 */
	public final void setMinSaturation(float value)
	{
		minSaturation = value;
		if (minSaturation > 1.0f)
		{
			minSaturation = 1.0f;
		}
		if (minSaturation < 0.0f)
		{
			minSaturation = 0.0f;
		}
	}

	private float minBrightness = 0.2f;

	public final float getMinBrightness()
	{
		return minBrightness;
	}

	public final void setMinBrightness(float value)
	{
		minBrightness = value;
		if (minBrightness > 1.0f)
		{
			minBrightness = 1.0f;
		}
		if (minBrightness < 0.0f)
		{
			minBrightness = 0.0f;
		}
	}

	private float maxBrightness = 0.8f;

	public final float getMaxBrightness()
	{
		return maxBrightness;
	}

	public final void setMaxBrightness(float value)
	{
		maxBrightness = value;
		if (maxBrightness > 1.0f)
		{
			maxBrightness = 1.0f;
		}
		if (maxBrightness < 0.0f)
		{
			maxBrightness = 0.0f;
		}
	}

	private float colorTolerance = 0.0f;

	public final float getColorTolerance()
	{
		return colorTolerance;
	}

	public final void setColorTolerance(float value)
	{
		colorTolerance = value;
		if (colorTolerance > 1.0f)
		{
			colorTolerance = 1.0f;
		}
		if (colorTolerance < 0.0f)
		{
			colorTolerance = 0.0f;
		}
	}

	/**
	 * This field has no initializer, so its default of 130 comes only from resetDefaults, and
	 * setLuminanceLimit does not clamp it.
	 */
	private int luminanceLimit;

	public final int getLuminanceLimit()
	{
		return luminanceLimit;
	}

	public final void setLuminanceLimit(int value)
	{
		luminanceLimit = value;
	}

	public ColorFilterSettings()
	{
		this.resetDefaults();
	}

	/**
	 * Leaves colorTolerance unchanged, so it keeps its last set value.
	 */
	public void resetDefaults()
	{
		this.setLuminanceLimit(130);
		this.setHue(7);
		this.setMinSaturation(0.25f);
		this.setMinBrightness(0.2f);
		this.setMaxBrightness(0.8f);
	}

	/**
	 * A mid-gray 100,100,100 has a weighted sum of about 100, which is below the default limit of
	 * 130, so it counts as dark; white at 255 does not.
	 */
	public boolean isDarkPixel(CadColor color)
	{
		// luminance from Rec. 709 weights
		return (TypeUtils.toByte(0.2126 * (color.getR() & 0xff) + 0.7152 * (color.getG() & 0xff) + 0.0722 * (color.getB() & 0xff)) & 0xff) < this.getLuminanceLimit();
	}

	public boolean isSaturatedPixel(CadColor color)
	{
		// All four tests use strict comparisons, so a value exactly equal to its threshold fails.
		return color.getSaturation() > this.getMinSaturation();
	}

	public boolean isBrightPixel(CadColor color)
	{
		return color.getBrightness() > this.getMinBrightness();
	}

	public boolean isDimPixel(CadColor color)
	{
		return color.getBrightness() < this.getMaxBrightness();
	}

	/**
	 * Each Converter calls the instance method on the enclosing object, so a subclass override of
	 * isDarkPixel and the others also changes the filter. invoke casts its argument and throws
	 * ClassCastException for anything that is not a CadColor.
	 */
	public VertexTransformer.Converter<CadColor, Boolean> darkFilter = new VertexTransformer.Converter() {
		public Boolean convert(CadColor clr)
		{
			return isDarkPixel(clr);
		}

		@Override
		public Object invoke(Object obj) {
			return convert((CadColor)obj);
		}
	}
	;

	public VertexTransformer.Converter<CadColor, Boolean> saturatedFilter = new VertexTransformer.Converter() {
		public Boolean convert(CadColor clr)
		{
			return isSaturatedPixel(clr);
		}

		@Override
		public Object invoke(Object obj) {
			return convert((CadColor)obj);
		}
	}
	;

	public VertexTransformer.Converter<CadColor, Boolean> brightFilter = new VertexTransformer.Converter() {
		public Boolean convert(CadColor clr)
		{
			return isBrightPixel(clr);
		}

		@Override
		public Object invoke(Object obj) {
			return convert((CadColor)obj);
		}
	}
	;

	public VertexTransformer.Converter<CadColor, Boolean> dimFilter = new VertexTransformer.Converter() {
		public Boolean convert(CadColor clr)
		{
			return isDimPixel(clr);
		}

		@Override
		public Object invoke(Object obj) {
			return convert((CadColor)obj);
		}
	}
	;
}
