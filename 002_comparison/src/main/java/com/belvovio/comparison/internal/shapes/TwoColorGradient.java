/*
 * Recolors an image between two colors. applyEffect takes each pixel's luminance from its RGB
 * channels and places it on the straight line from the first color (luminance 0) to the second
 * (luminance 1). It keeps the pixel's alpha and writes the result back into the same pixel array.
 * Both colors live in ColorSlot wrappers, which applyStyle updates from a style sheet. create
 * merges copies of them into a DualColorEffect, and describe appends both to the base description.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.lang.TypeConverter;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.StringHelper;
import com.belvovio.comparison.internal.shapes.ColorValue;

import java.awt.Color;

class TwoColorGradient extends BaseEffect implements HtmlPart
{
	private ColorSlot startFill;
	private ColorSlot endFill;

	TwoColorGradient(ColorFormat startColor, ColorFormat endColor)
	{
		this.startFill = new ColorSlot(startColor);
		this.endFill = new ColorSlot(endColor);
	}
	
	@Override
	public Color getColor1()
	{
		return ColorValue.toAwtColor(firstColorRaw());
	}
	
	ColorValue firstColorRaw()
	{
		return startFill.getColorValue();
	}
	
	@Override
	public Color getColor2()
	{
		return ColorValue.toAwtColor(secondColorRaw());
	}
	
	ColorValue secondColorRaw()
	{
		return endFill.getColorValue();
	}
	
	@Override
	Coordinates applyEffect(Coordinates image)
	{

		ColorValue start = firstColorRaw().copy();
		ColorValue end = secondColorRaw().copy();

		int startR = start.getR() & 0xFF;
		int dR = (end.getR() & 0xFF) - startR;

		int startG = start.getG() & 0xFF;
		int dG = (end.getG() & 0xFF) - startG;

		int startB = start.getB() & 0xFF;
		int dB = (end.getB() & 0xFF) - startB;

		// Map each pixel's luminance onto the range between the two colors, keeping alpha
		for (int i = 0; i < image.getPixels().length; i++)
		{
			int pixel = image.getPixels()[i];

			int alpha = (pixel >> 24) & 0xFF;
			// l runs from 0 to about 1: black gives 0 and the start color, white gives about 1 and
			// the end color. Example: mid grey 128 gives l ≈ 0.502, so with a black start and a
			// red end the result is R ≈ 128.
			float l = ((float) ((pixel >> 16) & 0xFF) * 0.2126F
					+ (float) ((pixel >> 8) & 0xFF) * 0.7151F + (float) (pixel & 0xFF) * 0.0722F)
					/ 255F;

			// Each interpolated channel stays between its two endpoint values, which are within
			// 0–255, so adding the shifted channels never carries into a neighbouring byte.
			image.getPixels()[i] = (alpha << 24)
					+ (TypeConverter.toInt((startR + dR * l), 13) << 16)
					+ (TypeConverter.toInt((startG + dG * l), 13) << 8)
					+ TypeConverter.toInt((startB + dB * l), 13);
		}

		return image;
	}

	@Override
	RendererFactory create(ParentNode parent)
	{
		DualColorEffect effect = new DualColorEffect(parent);
		((ColorFormat) effect.getLeftColor())
				.mergeRgb(this.startFill.getColorValue().copy());
		((ColorFormat) effect.getRightColor())
				.mergeRgb(this.endFill.getColorValue().copy());
		return effect;
	}

	@Override
	String describe()
	{
		return StringHelper.concat(super.describe(),
			TypeConverter.box(this.getColor1()), TypeConverter.box(' '),
			TypeConverter.box(this.getColor2()));
	}

	@Override
	void applyStyle(IStyleSheet styleSheet, RenderOptions options)
	{
		this.startFill.applyStyle(styleSheet, options);
		this.endFill.applyStyle(styleSheet, options);
	}
}
