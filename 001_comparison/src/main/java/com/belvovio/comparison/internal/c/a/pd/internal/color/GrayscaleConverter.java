/*
 * Turns colors into gray: toGrayscale uses the plain mean of a color's components, while
 * toGrayscaleHex weights a six-digit hex RGB string by luma coefficients.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.color;

import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

public class GrayscaleConverter
{

	public static PdfColor toGrayscale(PdfColor color)
	{
		return PdfColor.ofGray(average(color.getComponents()));
	}


	/**
	 * Null or empty input gives 0, and a single component is returned as it is; otherwise the mean
	 * is returned, e.g. {0.2, 0.4, 0.9} gives 0.5.
	 */
	public static double average(double[] components)
	{
		if (components == null || components.length == 0)
		{
			return 0;
		}
		else if (components.length == 1)
		{
			return components[0];
		}

		double sum = 0;
		for (double cn : components)
			sum += cn;
		return sum / components.length;
	}

	/**
	 * Strings that are not six characters long come back unchanged. Example: FF0000 gives 0.299 ×
	 * 255 = 76.245, which becomes 76, 4C in hex.
	 */
	public static String toGrayscaleHex(String colorHex)
	{
		if (colorHex.length() != 6)
			return colorHex;

		int gray = TypeHelper.roundToInt(0.299 * NumberFormatter.toInt32(StringFormatter.substring(colorHex, 0, 2), 16) +
				0.587 * NumberFormatter.toInt32(StringFormatter.substring(colorHex, 2, 2), 16) +
				0.114 * NumberFormatter.toInt32(StringFormatter.substring(colorHex, 4, 2), 16), 14);

		if (gray > 255)
			gray = 255;

		return IntFormatter.format(gray, "X2");
	}
}
