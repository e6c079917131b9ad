/*
 * Rotates the hue of every pixel in a coordinate buffer toward a target hue, by an amount scaled
 * by the saturation value, and writes the results back into the same buffer. Each ARGB pixel is
 * split into channels and converted to HSL. Its hue is moved along the shorter way around the
 * colour wheel, and it is converted back and repacked with its original alpha. The hue and
 * saturation are fixed at construction. create builds an immutable HueShiftEffect from them, and
 * describe appends them to the base description.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.graphics.RgbColor;
import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;

public class HueSaturationEffect extends VersionedShape implements IHueSaturationEffect, VersionedSource<HueShiftEffect>, RendererFactory
{
	private float hue;
	private float saturation;

	HueSaturationEffect(float hue, float saturation, Nestable parent)
	{
		super(parent);
		this.hue = hue;
		this.saturation = saturation;
	}

	@Override
	public final BaseEffect create()
	{
		return this.createImmutable();
	}

	private HueShiftEffect createImmutable()
	{
		return new HueShiftEffect(this.hue, this.saturation);
	}

	final float getHue()
	{
		return hue;
	}
	final float getSaturation()
	{
		return this.saturation;
	}

	@Override
	Coordinates applyHue(Coordinates cr, IStyleSheet styleSheet, RgbColor baseColor) 
	{
		float satK = this.saturation / 100f;

		for (int index = 0, len = cr.getPixels().length; index < len; index++)
		{
			int pixel = cr.getPixels()[index];
			int alpha = (pixel >> 24) & 0xFF;
			int red = (pixel >> 16) & 0xFF;
			int green = (pixel >> 8) & 0xFF;
			int blue = pixel & 0xFF;

			float r = red / 255f;
			float g = green / 255f;
			float b = blue / 255f;
			float h = 0f;
			float s = 0f;
			float l = 0f;


			// The one-element arrays act as out-parameters, so convertToHsl can return three
			// values at once.
			float[] h1 = new float[]{h};
			float[] s1 = new float[]{s};
			float[] l1 = new float[]{l};

			ColorFormat.convertToHsl(r, g, b, h1, s1, l1);
			h = h1[0];
			s = s1[0];
			l = l1[0];

			// The difference is folded into [-180, 180] so that the hue turns the shorter way. For
			// example, with a target of 30 and a pixel hue of 350, (30-350)%360 is -320, which
			// becomes 40. With saturation 50 the pixel moves by 20, to 370, and %360 gives 10.
			float deltaHue = (float)((this.hue - h) % 360);
			if (deltaHue < -180)
				deltaHue += 360;
			else if (deltaHue > 180)
				deltaHue -= 360;

			h += deltaHue * satK;
			h = h % 360;

			RgbColor rgb = ColorFormat.createColor(h,s,l);

			// Alpha is reused unchanged, and the three colour channels are packed back into bits
			// 16, 8 and 0.
			cr.getPixels()[index] = (alpha << 24)
				+ (((BitOps.scaleBits(rgb.red*255, 13)) << 16)
				+ ((BitOps.scaleBits(rgb.green*255, 13)) << 8)
                + (BitOps.scaleBits(rgb.blue*255, 13)));

		}
		return cr;
	}

	@Override
	String describe(IStyleSheet styleSheet, RgbColor baseColor)
	{
		return StringUtil.join(super.describe(styleSheet, baseColor),
			BoundsChecker.formatFloat(hue), ' ', BoundsChecker.formatFloat(saturation));
	}

}
