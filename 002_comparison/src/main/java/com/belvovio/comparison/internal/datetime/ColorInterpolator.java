package com.belvovio.comparison.internal.datetime;

/**
 * Color interpolation utilities.
 */
public final class ColorInterpolator
{
	/**
	 * The transform from linear RGB to XYZ space.
	 */
	private static double[] toXyzMatrix = new double[]{
		0.4360747, 0.3850649, 0.1430804,
		0.2225045, 0.7168786, 0.0606169,
		0.0139322, 0.0971045, 0.7141733
	};

	/**
	 * The transform from XYZ to linear RGB space.
	 */
	private static double[] fromXyzMatrix = new double[]{
		 3.1338561, -1.6168667, -0.4906146,
		-0.9787684,  1.9161415,  0.0334540,
		 0.0719453, -0.2289914,  1.4052427
	};

	/**
	 * Blends two color values for the specified blend ratio.
	 * @param from The color to blend from.
	 * @param to The color to blend to.
	 * @param ratio The weight of the "from" color (0.0 gives "to", 1.0 gives "from").
	 * @return The blended color.
	 */
	public static ColorValue blend(ColorValue from, ColorValue to, double ratio)
	{
		// The end ratios return an input as is, skipping the colour-space round trip.
		if (ratio == 0)
		{
			return to;
		}
		else if (ratio == 1)
		{
			return from;
		}

		// Both colours are brought into XYZ space and interpolated there, channel by channel.
		double[] f = toLinearRgb(from);
		double[] t = toLinearRgb(to);

		for (int i = 0; i < 3; i++)
		{
			t[i] = f[i] * ratio + t[i] * (1.0 - ratio);
		}

		double[] rgb = IntParser.multiply(fromXyzMatrix, t);
		// Starting from 255 and shifting in three channels gives an opaque 0xFFrrggbb value.
		int argb = 255;
		
		for (double element : rgb)
		{
			argb = (argb << 8) | CharUtil.toByteChannel(element);
		}
		
		return new ColorValue(argb);
	}

	private static double[] toLinearRgb(ColorValue color)
	{
		double[] xyz = toXyzMatrix;
		double[] rgb = new double[3];
		int argb = color.getArgb();
		
		// Reads the blue, green and red bytes from the low end; alpha is ignored.
		for (int i = 2; i >= 0; i--)
		{
			rgb[i] = CharUtil.toLinear(argb & 0xff);
			argb >>= 8;			
		}
		
		return IntParser.multiply(xyz, rgb);
	}
}
