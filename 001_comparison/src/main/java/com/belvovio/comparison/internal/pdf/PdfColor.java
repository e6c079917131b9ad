/*
 * Represents a colour whose component count chooses its space: 1 is gray, 4 is CMYK, and anything
 * else, including null, is RGB. A transparency flag and an alpha go with the components. Colours
 * can be built from components, device colours, AWT colours or strings, and converted between
 * gray, RGB and CMYK. equals compares components by closeness, and hashCode is kept consistent
 * with it. appendFillOperator and appendStrokeOperator emit CMYK operators only for four-component
 * colours and RGB operators for everything else.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.drawing.shapes2.ElementState;
import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.c.a.pd.internal.types.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.lang.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;

import java.awt.Color;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PdfColor
{
	private static final Logger logger = Log.getLogger(PdfColor.class.getName());
	/**
	 * toRgb returns this shared instance for every transparent colour, whatever that colour's
	 * components are.
	 */
	public static final PdfColor TRANSPARENT = new PdfColor(new double[] { 0, 0, 0 }, true, 1);
	public static final PdfColor BLACK = new PdfColor(new double[] { 0, 0, 0 });
	/**
	 * Both array constructors reject any component above 1.
	 */
	private double[] components;
	private boolean transparent = false;
	private double alpha = 1;

	public double getAlpha()
	{
		return alpha;
	}

	public double[] getComponents()
	{
		// Returns the internal array itself, so changes made through it change this colour.
		return components;
	}

	public ColorSpace2 getColorSpace()
	{
		if (getComponents() != null)
			switch (getComponents().length)
			{
				case 1:
					return ColorSpace2.DeviceGray;
				case 4:
					return ColorSpace2.DeviceCMYK;
				case 3:
				default:
					return ColorSpace2.DeviceRGB;
			}
		else
			return ColorSpace2.DeviceRGB;
	}

	/**
	 * Leaves components null, which getColorSpace reports as RGB.
	 */
	public PdfColor()
	{
	}

	public PdfColor(double[] components)
	{
		for (double component : components)
			if (component > 1)
				throw new ArgumentException("Invalid input data: color element is out of range [0..1]");
		this.components = components;
	}

	private PdfColor(double[] components, boolean transparent, double alpha)
	{
		for (double component : components)
			if (component > 1)
				throw new ArgumentException("Invalid input data: color element is out of range [0..1]");
		this.components = components;
		this.transparent = transparent;
		this.alpha = alpha;
	}

	public PdfColor copy()
	{
		// The array is duplicated so that the copy and this colour do not share components; the
		// flag and alpha are carried over.
		double[] componentsCopy = new double[components.length];
		System.arraycopy(components, 0, componentsCopy, 0, components.length);
		return new PdfColor(componentsCopy, isTransparent(), alpha);
	}

	boolean isTransparent()
	{
		return transparent;
	}

	/**
	 * "red" is matched in any letter case. Otherwise the first character is dropped, and each
	 * following two-character pair goes through Base64Converter.parse and is divided by 255. Any
	 * RuntimeException along the way is logged, and the whole string is then looked up as a named
	 * colour through BrushColors.fromName.
	 */
	public static PdfColor parse(String colorCode)
	{
		try
		{
			if (StringFormatter.toUpper(colorCode).equals("RED"))
				return red();
			String hexDigits = StringFormatter.substringFrom(colorCode, 1);
			double[] components = new double[hexDigits.length() / 2];

			for (int i = 0; i < hexDigits.length(); i += 2)
				components[i / 2] =
						Base64Converter.parse(StringFormatter.substring(hexDigits, i, 2), 515) / 255.0;

			return new PdfColor(components);
		}
		catch (RuntimeException ex)
		{
			logger.log(Level.INFO, "Exception occur.", ex);
			return fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.fromName(colorCode).copy());
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		builder.append("#");

		// Each component is scaled to 0 to 255, rounded, and written as two uppercase hex digits.
		// For example, 0.5 gives 128, which is written as "80". A CMYK colour therefore produces
		// four pairs.
		for (double component : components)
			builder.append(StringFormatter.format("{0:X2}", new Object[] { (int)(component * 255 + 0.5) }));

		return builder.toString();
	}

	public Color toAwtColor()
	{
		return toDeviceColor().toJavaColor();
	}

	/**
	 * Converts to RGB first, so gray and CMYK colours reach the device as RGB. Each component is
	 * rounded to 0 to 255.
	 */
	com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors toDeviceColor()
	{
		PdfColor rgbColor = this.toRgb();
		if (rgbColor.transparent)
			return com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.TRANSPARENT.copy();
		else
			return com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.fromRgb((int)(255 * rgbColor.getComponents()[0] + 0.5), (int)(255 * rgbColor.getComponents()[1] + 0.5), (int)(255 * rgbColor.getComponents()[2] + 0.5));
	}

	static PdfColor fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors color)
	{
		// Each channel is masked to 0 to 255 and divided by 255. The result is flagged transparent
		// when the device colour is empty or its alpha is zero. The result always has three
		// components.
		return new PdfColor(new double[] { (double)(color.getR() & 255) / 255, (double)(color.getG() & 255) / 255, (double)(color.getB() & 255) / 255 },
				color.isEmpty() || com.belvovio.comparison.internal.c.a.pd.internal.lang.TypeHelper.castToInt((byte)color.getA(), 6) == 0, (double)com.belvovio.comparison.internal.c.a.pd.internal.lang.TypeHelper.castToDouble((byte)color.getA(), 6) / 255);
	}

	public static PdfColor fromAwtColor(java.awt.Color color)
	{
		return fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.fromJavaColor(color));
	}

	/**
	 * Transparent colours map to TRANSPARENT. Gray is copied into all three channels. RGB and
	 * other lengths are rewrapped around the same array.
	 */
	PdfColor toRgb()
	{
		if (this.transparent)
			return TRANSPARENT;
		//gray
		else if (ArrayUtils.wrap(components).getLength() == 1)
			return ofRgb(components[0], components[0], components[0]);
		//cmyk
		else if (ArrayUtils.wrap(components).getLength() == 4)
		{
			double c = components[0];
			double m = components[1];
			double y = components[2];
			double k = components[3];

			double red = 0;
			double green = 0;
			double blue = 0;

			// The CMYK conversion blends 16 corner colours, one for each choice of c, m, y and k
			// as 0 or 1, each weighted by the product of its factors. The corners that contribute
			// nothing to a channel are left out. For pure cyan (1,0,0,0), only the
			// c(1-m)(1-y)(1-k) term is 1, which gives RGB (0, 0.6784, 0.9373).
			blue += (1 - c) * (1 - m) * (1 - y) * (1 - k);
			green += (1 - c) * (1 - m) * (1 - y) * (1 - k);
			red += (1 - c) * (1 - m) * (1 - y) * (1 - k);

			red += 0.1373 * ((1 - c) * (1 - m) * (1 - y) * k);
			green += 0.1216 * ((1 - c) * (1 - m) * (1 - y) * k);
			blue += 0.1255 * ((1 - c) * (1 - m) * (1 - y) * k);

			red += (1 - c) * (1 - m) * y * (1 - k);
			green += 0.949 * ((1 - c) * (1 - m) * y * (1 - k));

			red += 0.1098 * ((1 - c) * (1 - m) * y * k);
			green += 0.102 * ((1 - c) * (1 - m) * y * k);

			red += 0.9255 * ((1 - c) * m * (1 - y) * (1 - k));
			blue += 0.549 * ((1 - c) * m * (1 - y) * (1 - k));

			red += 0.1412 * ((1 - c) * m * (1 - y) * k);

			red += 0.9294 * ((1 - c) * m * y * (1 - k));
			green += 0.1098 * ((1 - c) * m * y * (1 - k));
			blue += 0.1412 * ((1 - c) * m * y * (1 - k));

			red += 0.1333 * ((1 - c) * m * y * k);

			green += 0.6784 * (c * (1 - m) * (1 - y) * (1 - k));
			blue += 0.9373 * (c * (1 - m) * (1 - y) * (1 - k));

			green += 0.0588 * (c * (1 - m) * (1 - y) * k);
			blue += 0.1412 * (c * (1 - m) * (1 - y) * k);

			green += 0.651 * (c * (1 - m) * y * (1 - k));
			blue += 0.3137 * (c * (1 - m) * y * (1 - k));

			green += 0.0745 * (c * (1 - m) * y * k);

			red += 0.1804 * (c * m * (1 - y) * (1 - k));
			green += 0.1922 * (c * m * (1 - y) * (1 - k));
			blue += 0.5725 * (c * m * (1 - y) * (1 - k));

			blue += 0.0078 * (c * m * (1 - y) * k);

			red += 0.2118 * (c * m * y * (1 - k));
			green += 0.2119 * (c * m * y * (1 - k));
			blue += 0.2235 * (c * m * y * (1 - k));

			return ofRgb(PdfString.normalize(red), PdfString.normalize(green), PdfString.normalize(blue));
		}
		else
			return new PdfColor(components);
	}

	PdfColor toGray()
	{
		//rgb
		if (ArrayUtils.wrap(components).getLength() == 3)
		{
			// An RGB colour whose three channels are close keeps its first channel as the gray
			// level. Otherwise the 0.299/0.587/0.114 weighting applies; for example, pure red
			// (1,0,0) gives 0.299.
			if (DateFormatter.areClose(components[0], components[1]))
				if (DateFormatter.areClose(components[1], components[2]))
					return new PdfColor(new double[] { components[0] });
				else
					return new PdfColor(new double[] { PdfString.normalize(0.299 * components[0] + 0.587 * components[1] + 0.114 * components[2]) });
			else
				return new PdfColor(new double[] { PdfString.normalize(0.299 * components[0] + 0.587 * components[1] + 0.114 * components[2]) });
			//cmyk
		}
		else if (ArrayUtils.wrap(components).getLength() == 4)
			return this.toRgb().toGray();
		else
			return new PdfColor(components);
	}

	PdfColor toCmyk()
	{
		//gray
		if (ArrayUtils.wrap(components).getLength() == 1)
			return new PdfColor(new double[] { 0, 0, 0, 1 - components[0] });
		//rgb
		else if (ArrayUtils.wrap(components).getLength() == 3)
		{
			// RGB is inverted, the smallest inverted channel becomes K, and K is taken out of the
			// others. For example, (0.2, 0.4, 0.6) inverts to (0.8, 0.6, 0.4), giving K 0.4 and
			// CMYK (0.4, 0.2, 0, 0.4).
			double red = PdfString.normalize(1 - components[0]);
			double green = PdfString.normalize(1 - components[1]);
			double blue = PdfString.normalize(1 - components[2]);

			double min = red;

			if (green < min)
				min = green;

			if (blue < min)
				min = blue;

			return new PdfColor(new double[] { PdfString.normalize(red - min), PdfString.normalize(green - min), PdfString.normalize(blue - min), PdfString.normalize(min) });
		}
		else
			return new PdfColor(components);
	}

	public static PdfColor fromRgbInts(int r, int g, int b)
	{
		return fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.fromRgb(r, g, b).copy());
	}

	/**
	 * This goes through fromDeviceColor, so the result is a three-component RGB colour, not CMYK.
	 */
	public static PdfColor fromCmykInts(int c, int m, int y, int k)
	{
		return fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.fromComponents(c, m, y, k).copy());
	}

	public static PdfColor ofRgb(double r, double g, double b)
	{
		return new PdfColor(new double[] { r, g, b });
	}

	public static PdfColor ofGray(double v)
	{
		return new PdfColor(new double[] { v });
	}

	public static PdfColor ofCmyk(double c, double m, double y, double k)
	{
		return new PdfColor(new double[] { c, m, y, k });
	}

	@Override
	public int hashCode()
	{
		// equals compares components by closeness, so only the flag and count are hashed.
		return (transparent ? 31 : 0) + (components == null ? 0 : components.length);
	}

	/**
	 * The loop runs over the argument's length, so callers must check first that both lengths
	 * match, as equals does.
	 */
	boolean componentsEqual(PdfColor rgb1)
	{
		boolean result = true;
		for (int i = 0; i < rgb1.getComponents().length; i++)
			result &= DateFormatter.areClose(rgb1.getComponents()[i], getComponents()[i]);
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;

		PdfColor rgb;

		// A non-PdfColor object is compared through its toString. That string is parsed into one
		// int, and the int is split into bytes: 0xFF8000 becomes (255, 128, 0).
		if (TypeHelper.isInstanceOf(obj, PdfColor.class))
			rgb = (PdfColor)obj;
		else
		{
			int[] rgbArray = new int[1];
			boolean parsed = Base64Converter.tryParse(obj.toString(), rgbArray);
			if (!parsed)
				return false;

			rgb = PdfColor.fromRgbInts(rgbArray[0] >> 16 & 255, rgbArray[0] >> 8 & 255, rgbArray[0] & 255);
		}

		if (transparent != rgb.transparent || getComponents() == null || rgb.getComponents().length != getComponents().length)
			return false;


		return componentsEqual(rgb);
	}

	/**
	 * Two references to the same object, including two nulls, are equal. If only one is null, the
	 * result is false.
	 */
	public static boolean areEqual(PdfColor a, PdfColor b)
	{
		if (ReferenceComparer.referenceEquals(a, b))
			return true;

		if ((a != null) && (b != null))
			return a.equals(b);

		return false;
	}

	public static boolean areNotEqual(PdfColor a, PdfColor b)
	{
		return !areEqual(a, b);
	}

	private ElementState pattern;

	public ElementState getPattern()
	{
		return this.pattern;
	}

	/**
	 * Only four-component colours get the CmykColor fill operator. Gray and RGB both become an RGB
	 * fill through toDeviceColor, and a transparent colour goes through that path too.
	 */
	final void appendFillOperator(List<PdfObject> operatorsList)
	{
		if (getColorSpace() == ColorSpace2.DeviceCMYK)
		{
			double[] components = getComponents();
			operatorsList.add(new com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor(components[0], components[1], components[2], components[3]));
		}
		else
			operatorsList.add(new com.belvovio.comparison.internal.c.a.pd.operators.SetRgbFillColor(toDeviceColor().toJavaColor()));
	}

	/**
	 * Same choice as appendFillOperator, but it uses the stroke operators SetCmykColor and
	 * SetRgbColor.
	 */
	final void appendStrokeOperator(List<PdfObject> operatorsList)
	{
		if (getColorSpace() == ColorSpace2.DeviceCMYK)
		{
			double[] components = getComponents();
			operatorsList.add(new com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor(components[0], components[1], components[2], components[3]));
		}
		else
			operatorsList.add(new com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor(toDeviceColor().toJavaColor()));
	}

	/**
	 * Each named colour is built from a copy of the BrushColors constant, so the shared constant
	 * is never passed on. green goes through an AWT colour instead.
	 */
	public static PdfColor white()
	{
		return PdfColor.fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.getWhite().copy());
	}

	public static PdfColor green()
	{
		return PdfColor.fromAwtColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.getGreen().copy().toJavaColor());
	}

	public static PdfColor blue()
	{
		return PdfColor.fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.getBlue().copy());
	}

	public static PdfColor cyan()
	{
		return PdfColor.fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.getCyan().copy());
	}

	public static PdfColor magenta()
	{
		return PdfColor.fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.getMagenta().copy());
	}

	public static PdfColor red()
	{
		return PdfColor.fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.getRed().copy());
	}

	public static PdfColor yellow()
	{
		return PdfColor.fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.getYellow().copy());
	}

	public static PdfColor black()
	{
		return PdfColor.fromDeviceColor(com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors.getBlack().copy());
	}

}
