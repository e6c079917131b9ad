/*
 * Turns one CSS color token into a CssValue holding a packed ARGB color, writing it into value[0]
 * and returning whether the token was recognised. parseColor picks a branch by the token's numeric
 * type. The branches cover hex digits, functional rgb/rgba/hsl/hsla text matched against six
 * anchored regexes compiled in the static block, or a bare keyword looked up in the named and
 * system color tables. The private helpers turn regex groups into clamped 0–255 channels, with
 * hslToRgb and hueToChannel handling the hue, saturation and lightness forms. Both keyword tables
 * are static fields, built on their first lookup and reused by every later call.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.pd.system.collections.FieldMap;
import com.belvovio.comparison.internal.pdf.engine.pd.system.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.engine.pd.system.lang.util.CssParser;
import com.belvovio.comparison.internal.pdf.engine.pd.system.lang.util.FloatExtensions;
import com.belvovio.comparison.internal.pdf.engine.pd.system.lang.util.MathHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringComparer;
import com.belvovio.comparison.internal.pdf.engine.pd.system.lang.util.StringExtensions;
import com.belvovio.comparison.internal.pdf.engine.pd.system.regex.Regex;
import com.belvovio.comparison.internal.pdf.engine.pd.system.regex.RegexMatch;

public final class CssColorParser
{
	/**
	 * Six patterns, each anchored with ^ and $ so the whole token text must match. parseColor
	 * tries them in the order rgb, rgb percent, rgba, rgba percent, hsl, hsla, and the first
	 * success decides the result.
	 */
	private static Regex rgbRegex;
	private static Regex rgbPercentRegex;
	private static Regex rgbaRegex;
	private static Regex rgbaPercentRegex;
	private static Regex hslRegex;
	private static Regex hslaRegex;
	/**
	 * Keyword table for CSS color names, null until getNamedColors first fills it.
	 */
	private static FieldMap<String, DisplayMode> namedColors;
	/**
	 * Keyword table for system color names, null until getSystemColors first fills it; unlike
	 * namedColors it is created without a comparer argument.
	 */
	private static FieldMap<String, DisplayMode> systemColors;

	static
	{
		// Three integer channels; each group allows an optional sign, spaces and even no digits,
		// so the parsing helpers receive whatever text the group captured.
		CssColorParser.rgbRegex = new Regex("^rgb\\(\\s*([+|-]?\\s*\\d*)\\s*,\\s*([+|-]?\\s*\\d*)\\s*,\\s*([+|-]?\\s*\\d*)\\s*\\)$", 0);
		// Same shape as rgbRegex, but every channel must be followed by a percent sign.
		CssColorParser.rgbPercentRegex = new Regex("^rgb\\(\\s*([+|-]?\\s*\\d*)%\\s*,\\s*([+|-]?\\s*\\d*)%\\s*,\\s*([+|-]?\\s*\\d*)%\\s*\\)$", 0);
		// Adds a fourth, decimal alpha written like 0.5, 1 or .5. Group 4 is the whole alpha text
		// that fromIntegerMatch reads; groups 5 and 6 are only its inner parts.
		CssColorParser.rgbaRegex = new Regex("^rgba\\(\\s*([+|-]?\\s*\\d*)\\s*,\\s*([+|-]?\\s*\\d*)\\s*,\\s*([+|-]?\\s*\\d*)\\s*,\\s*(([+|-]?\\s*\\d+(\\.\\d+)?|\\.\\d+))\\s*\\)$", 0);
		// Percent channels plus the same decimal alpha as rgbaRegex, again numbered group 4 so
		// fromPercentMatch can share the alpha code.
		CssColorParser.rgbaPercentRegex = new Regex("^rgba\\(\\s*([+|-]?\\s*\\d*)%\\s*,\\s*([+|-]?\\s*\\d*)%\\s*,\\s*[+|-]*\\s*([+|-]?\\s*\\d*)%\\s*,\\s*(([+|-]?\\s*\\d+(\\.\\d+)?|\\.\\d+))\\s*\\)$", 0);
		// HSL takes no signs: hue is a bare integer, while saturation and lightness are
		// percentages. parseColor later divides hue by 360 and the other two by 100.
		CssColorParser.hslRegex = new Regex("^hsl\\(\\s*(\\d*)\\s*,\\s*(\\d*)%\\s*,\\s*(\\d*)%\\s*\\)$", 0);
		// Same as hslRegex plus a decimal alpha in group 4, which parseColor passes on as a 0–1
		// fraction.
		CssColorParser.hslaRegex = new Regex("^hsla\\(\\s*(\\d*)\\s*,\\s*(\\d*)%\\s*,\\s*(\\d*)%\\s*,\\s*(([+|-]?\\d+(\\.\\d+)?|\\.\\d+))\\s*\\)$", 0);
	}

	/**
	 * value works as an out parameter and must have at least one slot. On success value[0] holds
	 * the color; otherwise it is set to null and false is returned. Token types other than the
	 * three tested below always end at that null result.
	 */
	public static boolean parseColor(final CssToken token, final CssValue[] value)
	{
		// Hex branch: the first character of the text is skipped and only the digits after it are
		// parsed as base 16.
		if (token.type == 68)
		{
			final String text = token.getText();
			final char[] charArray = StringExtensions.toCharArray(text);
			int n;
			int n2;
			int n3;
			// A 7-character text is read as three two-digit pairs at offsets 1, 3 and 5, e.g.
			// "#1a2b3c" gives 0x1a = 26, 0x2b = 43, 0x3c = 60. Any other length takes the short
			// path, which reads only the characters at 1, 2 and 3.
			if (text.length() == 7)
			{
				n = FloatExtensions.parseInt(StringExtensions.substring(charArray, 1, 2), 16);
				n2 = FloatExtensions.parseInt(StringExtensions.substring(charArray, 3, 2), 16);
				n3 = FloatExtensions.parseInt(StringExtensions.substring(charArray, 5, 2), 16);
			}
			else
			{
				// Short form: each hex digit is doubled
				final int parseInt = FloatExtensions.parseInt(StringExtensions.substring(charArray, 1, 1), 16);
				final int parseInt2 = FloatExtensions.parseInt(StringExtensions.substring(charArray, 2, 1), 16);
				final int parseInt3 = FloatExtensions.parseInt(StringExtensions.substring(charArray, 3, 1), 16);
				// Copying the nibble into both halves of the byte turns 'f' (15) into 15<<4|15 =
				// 255 and '8' into 136, so "#f80" gives the same channels as "#ff8800".
				n = (parseInt << 4 | parseInt);
				n2 = (parseInt2 << 4 | parseInt2);
				n3 = (parseInt3 << 4 | parseInt3);
			}
			// The hex result keeps the token in the CssValue, as the keyword branches do; the
			// functional forms below pass only the color.
			value[0] = new CssValue(DisplayMode.rgb(n, n2, n3).toArgb(), token);
			return true;
		}
		// Functional notation: the prefixes rgb( and rgba( differ, so an rgba text fails both rgb
		// patterns at once and is caught by its own pair.
		if (token.type == 201)
		{
			RegexMatch match = CssColorParser.rgbRegex.match(token.getText());
			if (match.success())
			{
				value[0] = new CssValue(fromIntegerMatch(match).toArgb());
				return true;
			}
			match = CssColorParser.rgbPercentRegex.match(token.getText());
			if (match.success())
			{
				value[0] = new CssValue(fromPercentMatch(match).toArgb());
				return true;
			}
			match = CssColorParser.rgbaRegex.match(token.getText());
			if (match.success())
			{
				value[0] = new CssValue(fromIntegerMatch(match).toArgb());
				return true;
			}
			match = CssColorParser.rgbaPercentRegex.match(token.getText());
			if (match.success())
			{
				value[0] = new CssValue(fromPercentMatch(match).toArgb());
				return true;
			}
			// HSL is scaled to 0–1 (hue / 360, saturation and lightness / 100). Alpha is fixed at
			// 1.0, which hslToRgb turns into 255.
			RegexMatch match2 = CssColorParser.hslRegex.match(token.getText());
			if (match2.success())
			{
				final RegexMatch regexMatch = match2;
				value[0] = new CssValue(hslToRgb(MathHelper.parseFloat(match2.getGroups().get(1).getValue(), CssValueItem.defaultValue) / 360.0f, MathHelper.parseFloat(regexMatch.getGroups().get(2).getValue(), CssValueItem.defaultValue) / 100.0f, MathHelper.parseFloat(regexMatch.getGroups().get(3).getValue(), CssValueItem.defaultValue) / 100.0f, 1.0f).toArgb());
				return true;
			}
			// hsla passes group 4 straight through as the 0–1 alpha, so 0.5 ends as (int)(0.5 *
			// 255) = 127.
			match2 = CssColorParser.hslaRegex.match(token.getText());
			if (match2.success())
			{
				final RegexMatch regexMatch2 = match2;
				value[0] = new CssValue(hslToRgb(MathHelper.parseFloat(match2.getGroups().get(1).getValue(), CssValueItem.defaultValue) / 360.0f, MathHelper.parseFloat(regexMatch2.getGroups().get(2).getValue(), CssValueItem.defaultValue) / 100.0f, MathHelper.parseFloat(regexMatch2.getGroups().get(3).getValue(), CssValueItem.defaultValue) / 100.0f, MathHelper.parseFloat(regexMatch2.getGroups().get(4).getValue(), CssValueItem.defaultValue)).toArgb());
				return true;
			}
		}
		// A type-201 text that matches none of the six patterns falls through to here, fails this
		// type test too and ends at the null result.
		if (token.type == 2)
		{
			// Keywords are compared lower-cased. Named colors are checked first, then
			// currentcolor, then system colors, so a name present in both tables resolves to the
			// named entry.
			final String lowerCase = StringExtensions.toLowerCase(token.getText());
			if (getNamedColors().containsKey(lowerCase))
			{
				// containsKey tested the lower-cased text, but this lookup passes the original
				// spelling; the table was built with an ordinalIgnoreCase comparer, which the
				// mixed-case lookup relies on.
				value[0] = new CssValue(getNamedColors().get_Item(token.getText()).toArgb(), token);
				return true;
			}
			if (StringExtensions.equalsIgnoreCase(lowerCase, "currentcolor"))
			{
				// currentcolor succeeds with a CssValue from the no-argument constructor, carrying
				// neither a color nor the token.
				value[0] = new CssValue();
				return true;
			}
			if (getSystemColors().containsKey(lowerCase))
			{
				// Here both the test and the lookup use the lower-cased text, matching the
				// all-lower-case keys of a table built without a comparer argument.
				value[0] = new CssValue(getSystemColors().get_Item(lowerCase).toArgb(), token);
				return true;
			}
		}
		value[0] = null;
		return false;
	}

	/**
	 * Builds the color for rgb and rgba integer matches. Each channel is parsed as an integer and
	 * clamped to 0–255, e.g. rgb(300, -5, 10) gives 255, 0, 10. Alpha comes from group 4 when that
	 * group succeeded, scaled from 0–1 to 0–255, and is 255 otherwise.
	 */
	private static DisplayMode fromIntegerMatch(final RegexMatch regexMatch)
	{
		// Alpha is truncated, not rounded: 0.5 gives (int)127.5 = 127, and 1.2 gives 306, which is
		// clamped to 255.
		final int alpha = regexMatch.getGroups().get(4).isSuccess() ? clamp((int)(MathHelper.parseFloat(regexMatch.getGroups().get(4).getValue(), CssValueItem.defaultValue) * 255.0f)) : 255;
		final int red = clamp(CssParser.parseInt(regexMatch.getGroups().get(1).getValue(), CssValueItem.defaultValue));
		final int green = clamp(CssParser.parseInt(regexMatch.getGroups().get(2).getValue(), CssValueItem.defaultValue));
		final int blue = clamp(CssParser.parseInt(regexMatch.getGroups().get(3).getValue(), CssValueItem.defaultValue));
		return DisplayMode.argb(alpha, red, green, blue);
	}

	/**
	 * Same steps as fromIntegerMatch, but the channels are percentages, parsed as floats and
	 * mapped by percentToByte.
	 */
	private static DisplayMode fromPercentMatch(final RegexMatch regexMatch)
	{
		final int alpha = regexMatch.getGroups().get(4).isSuccess() ? clamp((int)(MathHelper.parseFloat(regexMatch.getGroups().get(4).getValue(), CssValueItem.defaultValue) * 255.0f)) : 255;
		final int red = percentToByte(MathHelper.parseFloat(regexMatch.getGroups().get(1).getValue(), CssValueItem.defaultValue));
		final int green = percentToByte(MathHelper.parseFloat(regexMatch.getGroups().get(2).getValue(), CssValueItem.defaultValue));
		final int blue = percentToByte(MathHelper.parseFloat(regexMatch.getGroups().get(3).getValue(), CssValueItem.defaultValue));
		return DisplayMode.argb(alpha, red, green, blue);
	}

	/**
	 * Saturates to the byte range instead of wrapping, so out-of-range CSS values stick to the
	 * nearest bound.
	 */
	private static int clamp(final int n)
	{
		if (n < 0)
		{
			return 0;
		}
		if (n > 255)
		{
			return 255;
		}
		return n;
	}

	/**
	 * Maps 0–100 onto 0–255 by multiplying by 2.55 and truncating: 50% gives about 127.5, which
	 * becomes 127. 120% goes past 255 and is clamped.
	 */
	private static int percentToByte(final float n)
	{
		return clamp((int)(n * 2.55f));
	}

	/**
	 * n is hue, n2 saturation, n3 lightness and n4 alpha, all expected in 0–1. n5 is the upper
	 * value of the channel range, n6 the lower one, and red, green and blue sample hueToChannel at
	 * hue + 1/3, hue and hue − 1/3.
	 */
	private static DisplayMode hslToRgb(final float n, final float n2, final float n3, final float n4)
	{
		// Below half lightness the upper value is l·(1 + s), otherwise l + s − l·s. For inputs in
		// 0–1 it lies between l and 1 either way.
		final float n5 = (n3 < 0.5) ? (n3 * (n2 + 1.0f)) : (n3 + n2 - n3 * n2);
		// The lower value mirrors the upper one around l, so l is the midpoint of the range. Zero
		// saturation makes both equal to l, which gives a gray.
		final float n6 = 2.0f * n3 - n5;
		// Example hsl(0, 100%, 50%): l = 0.5 is not below 0.5, so the upper value is 0.5 + 1 − 0.5
		// = 1 and the lower is 0. Red samples 1/3 and gets 1, giving 255. Green samples 0 and gets
		// 0. Blue wraps to about 2/3, lands at the very end of the falling ramp and truncates to
		// 0.
		return DisplayMode.argb(clamp((int)(n4 * 255.0f)), clamp((int)(hueToChannel(n6, n5, n + 0.33333334f) * 255.0f)), clamp((int)(hueToChannel(n6, n5, n) * 255.0f)), clamp((int)(hueToChannel(n6, n5, n - 0.33333334f) * 255.0f)));
	}

	/**
	 * Returns one channel for hue position n3, between low value n and high value n2. It rises
	 * from n to n2 over the first sixth, holds n2 until one half, falls back to n by two thirds,
	 * and stays at n after that.
	 */
	private static float hueToChannel(final float n, final float n2, float n3)
	{
		// Only one step of wrapping is applied each way. That is enough to bring hue ± 1/3 into
		// 0–1 when the hue itself lies in 0–1.
		if (n3 < 0.0f)
		{
			++n3;
		}
		if (n3 > 1.0f)
		{
			--n3;
		}
		if (6.0f * n3 < 1.0f)
		{
			return n + (n2 - n) * n3 * 6.0f;
		}
		if (2.0f * n3 < 1.0f)
		{
			return n2;
		}
		// 0.6666667 is 2/3. At n3 = 1/2 the factor (2/3 − 1/2)·6 is 1, so this ramp starts at n2
		// and reaches n at 2/3, joining the neighbouring branches without a jump.
		if (3.0f * n3 < 2.0f)
		{
			return n + (n2 - n) * (0.6666667f - n3) * 6.0f;
		}
		return n;
	}

	/**
	 * The map is created and stored in the static field, then filled. Later calls see a non-null
	 * field and return the same map without rebuilding it.
	 */
	private static FieldMap<String, DisplayMode> getNamedColors()
	{
		if (CssColorParser.namedColors == null)
		{
			(CssColorParser.namedColors = new FieldMap<String, DisplayMode>(StringComparer.ordinalIgnoreCase())).addItem("aliceblue", DisplayMode.aliceBlue().toArgb());
			CssColorParser.namedColors.addItem("antiquewhite", DisplayMode.antiqueWhite().toArgb());
			CssColorParser.namedColors.addItem("aqua", DisplayMode.aqua().toArgb());
			CssColorParser.namedColors.addItem("aquamarine", DisplayMode.aquamarine().toArgb());
			CssColorParser.namedColors.addItem("azure", DisplayMode.azure().toArgb());
			CssColorParser.namedColors.addItem("beige", DisplayMode.beige().toArgb());
			CssColorParser.namedColors.addItem("bisque", DisplayMode.bisque().toArgb());
			CssColorParser.namedColors.addItem("black", DisplayMode.black().toArgb());
			CssColorParser.namedColors.addItem("blanchedalmond", DisplayMode.blanchedAlmond().toArgb());
			CssColorParser.namedColors.addItem("blue", DisplayMode.blue().toArgb());
			CssColorParser.namedColors.addItem("blueviolet", DisplayMode.blueViolet().toArgb());
			CssColorParser.namedColors.addItem("brown", DisplayMode.brown().toArgb());
			CssColorParser.namedColors.addItem("burlywood", DisplayMode.burlywood().toArgb());
			CssColorParser.namedColors.addItem("cadetblue", DisplayMode.cadetBlue().toArgb());
			CssColorParser.namedColors.addItem("chartreuse", DisplayMode.chartreuse().toArgb());
			CssColorParser.namedColors.addItem("chocolate", DisplayMode.chocolate().toArgb());
			CssColorParser.namedColors.addItem("coral", DisplayMode.coral().toArgb());
			CssColorParser.namedColors.addItem("cornflowerblue", DisplayMode.cornflowerBlue().toArgb());
			CssColorParser.namedColors.addItem("cornsilk", DisplayMode.cornsilk().toArgb());
			CssColorParser.namedColors.addItem("crimson", DisplayMode.crimson().toArgb());
			// cyan reuses the aqua value, just as magenta reuses fuchsia further down and each
			// gray/grey spelling pair shares one value.
			CssColorParser.namedColors.addItem("cyan", DisplayMode.aqua().toArgb());
			CssColorParser.namedColors.addItem("darkblue", DisplayMode.darkBlue().toArgb());
			CssColorParser.namedColors.addItem("darkcyan", DisplayMode.darkCyan().toArgb());
			CssColorParser.namedColors.addItem("darkgoldenrod", DisplayMode.darkGoldenrod().toArgb());
			CssColorParser.namedColors.addItem("darkgray", DisplayMode.darkGray().toArgb());
			CssColorParser.namedColors.addItem("darkgreen", DisplayMode.darkGreen().toArgb());
			CssColorParser.namedColors.addItem("darkgrey", DisplayMode.darkGray().toArgb());
			CssColorParser.namedColors.addItem("darkkhaki", DisplayMode.darkKhaki().toArgb());
			CssColorParser.namedColors.addItem("darkmagenta", DisplayMode.darkMagenta().toArgb());
			CssColorParser.namedColors.addItem("darkolivegreen", DisplayMode.darkOliveGreen().toArgb());
			CssColorParser.namedColors.addItem("darkorange", DisplayMode.darkOrange().toArgb());
			CssColorParser.namedColors.addItem("darkorchid", DisplayMode.darkOrchid().toArgb());
			CssColorParser.namedColors.addItem("darkred", DisplayMode.darkRed().toArgb());
			CssColorParser.namedColors.addItem("darksalmon", DisplayMode.darkSalmon().toArgb());
			// darkseagreen is given by explicit channels 143, 188, 143 rather than by a preset
			// accessor.
			CssColorParser.namedColors.addItem("darkseagreen", DisplayMode.rgb(143, 188, 143).toArgb());
			CssColorParser.namedColors.addItem("darkslateblue", DisplayMode.darkSlateBlue().toArgb());
			CssColorParser.namedColors.addItem("darkslategray", DisplayMode.darkSlateGray().toArgb());
			CssColorParser.namedColors.addItem("darkslategrey", DisplayMode.darkSlateGray().toArgb());
			CssColorParser.namedColors.addItem("darkturquoise", DisplayMode.darkTurquoise().toArgb());
			CssColorParser.namedColors.addItem("darkviolet", DisplayMode.darkViolet().toArgb());
			CssColorParser.namedColors.addItem("deeppink", DisplayMode.deepPink().toArgb());
			CssColorParser.namedColors.addItem("deepskyblue", DisplayMode.deepSkyBlue().toArgb());
			CssColorParser.namedColors.addItem("dimgray", DisplayMode.dimGray().toArgb());
			CssColorParser.namedColors.addItem("dimgrey", DisplayMode.dimGray().toArgb());
			CssColorParser.namedColors.addItem("dodgerblue", DisplayMode.dodgerBlue().toArgb());
			CssColorParser.namedColors.addItem("firebrick", DisplayMode.firebrick().toArgb());
			CssColorParser.namedColors.addItem("floralwhite", DisplayMode.floralWhite().toArgb());
			CssColorParser.namedColors.addItem("forestgreen", DisplayMode.forestGreen().toArgb());
			CssColorParser.namedColors.addItem("fuchsia", DisplayMode.fuchsia().toArgb());
			CssColorParser.namedColors.addItem("gainsboro", DisplayMode.gainsboro().toArgb());
			CssColorParser.namedColors.addItem("ghostwhite", DisplayMode.ghostWhite().toArgb());
			CssColorParser.namedColors.addItem("gold", DisplayMode.gold().toArgb());
			CssColorParser.namedColors.addItem("goldenrod", DisplayMode.goldenrod().toArgb());
			CssColorParser.namedColors.addItem("gray", DisplayMode.gray().toArgb());
			CssColorParser.namedColors.addItem("green", DisplayMode.green().toArgb());
			CssColorParser.namedColors.addItem("greenyellow", DisplayMode.greenYellow().toArgb());
			CssColorParser.namedColors.addItem("grey", DisplayMode.gray().toArgb());
			CssColorParser.namedColors.addItem("honeydew", DisplayMode.honeydew().toArgb());
			CssColorParser.namedColors.addItem("hotpink", DisplayMode.hotPink().toArgb());
			CssColorParser.namedColors.addItem("indianred", DisplayMode.indianRed().toArgb());
			CssColorParser.namedColors.addItem("indigo", DisplayMode.indigo().toArgb());
			CssColorParser.namedColors.addItem("ivory", DisplayMode.ivory().toArgb());
			CssColorParser.namedColors.addItem("khaki", DisplayMode.khaki().toArgb());
			CssColorParser.namedColors.addItem("lavender", DisplayMode.lavender().toArgb());
			CssColorParser.namedColors.addItem("lavenderblush", DisplayMode.lavenderBlush().toArgb());
			CssColorParser.namedColors.addItem("lawngreen", DisplayMode.lawnGreen().toArgb());
			CssColorParser.namedColors.addItem("lemonchiffon", DisplayMode.lemonChiffon().toArgb());
			CssColorParser.namedColors.addItem("lightblue", DisplayMode.lightBlue().toArgb());
			CssColorParser.namedColors.addItem("lightcoral", DisplayMode.lightCoral().toArgb());
			CssColorParser.namedColors.addItem("lightcyan", DisplayMode.lightCyan().toArgb());
			CssColorParser.namedColors.addItem("lightgoldenrodyellow", DisplayMode.lightGoldenrodYellow().toArgb());
			CssColorParser.namedColors.addItem("lightgray", DisplayMode.lightGray().toArgb());
			CssColorParser.namedColors.addItem("lightgreen", DisplayMode.lightGreen().toArgb());
			CssColorParser.namedColors.addItem("lightgrey", DisplayMode.lightGray().toArgb());
			CssColorParser.namedColors.addItem("lightpink", DisplayMode.lightPink().toArgb());
			CssColorParser.namedColors.addItem("lightsalmon", DisplayMode.lightSalmon().toArgb());
			CssColorParser.namedColors.addItem("lightseagreen", DisplayMode.lightSeaGreen().toArgb());
			CssColorParser.namedColors.addItem("lightskyblue", DisplayMode.lightSkyBlue().toArgb());
			CssColorParser.namedColors.addItem("lightslategray", DisplayMode.lightSlateGray().toArgb());
			CssColorParser.namedColors.addItem("lightslategrey", DisplayMode.lightSlateGray().toArgb());
			CssColorParser.namedColors.addItem("lightsteelblue", DisplayMode.lightSteelBlue().toArgb());
			CssColorParser.namedColors.addItem("lightyellow", DisplayMode.lightYellow().toArgb());
			CssColorParser.namedColors.addItem("lime", DisplayMode.lime().toArgb());
			CssColorParser.namedColors.addItem("limegreen", DisplayMode.limeGreen().toArgb());
			CssColorParser.namedColors.addItem("linen", DisplayMode.linen().toArgb());
			CssColorParser.namedColors.addItem("magenta", DisplayMode.fuchsia().toArgb());
			CssColorParser.namedColors.addItem("maroon", DisplayMode.maroon().toArgb());
			CssColorParser.namedColors.addItem("mediumaquamarine", DisplayMode.mediumAquamarine().toArgb());
			CssColorParser.namedColors.addItem("mediumblue", DisplayMode.mediumBlue().toArgb());
			CssColorParser.namedColors.addItem("mediumorchid", DisplayMode.mediumOrchid().toArgb());
			CssColorParser.namedColors.addItem("mediumpurple", DisplayMode.mediumPurple().toArgb());
			CssColorParser.namedColors.addItem("mediumseagreen", DisplayMode.mediumSeaGreen().toArgb());
			CssColorParser.namedColors.addItem("mediumslateblue", DisplayMode.mediumSlateBlue().toArgb());
			CssColorParser.namedColors.addItem("mediumspringgreen", DisplayMode.mediumSpringGreen().toArgb());
			CssColorParser.namedColors.addItem("mediumturquoise", DisplayMode.mediumTurquoise().toArgb());
			CssColorParser.namedColors.addItem("mediumvioletred", DisplayMode.mediumVioletRed().toArgb());
			CssColorParser.namedColors.addItem("midnightblue", DisplayMode.midnightBlue().toArgb());
			CssColorParser.namedColors.addItem("mintcream", DisplayMode.mintCream().toArgb());
			CssColorParser.namedColors.addItem("mistyrose", DisplayMode.mistyRose().toArgb());
			CssColorParser.namedColors.addItem("moccasin", DisplayMode.moccasin().toArgb());
			CssColorParser.namedColors.addItem("navajowhite", DisplayMode.navajoWhite().toArgb());
			CssColorParser.namedColors.addItem("navy", DisplayMode.navy().toArgb());
			CssColorParser.namedColors.addItem("oldlace", DisplayMode.oldLace().toArgb());
			CssColorParser.namedColors.addItem("olive", DisplayMode.olive().toArgb());
			CssColorParser.namedColors.addItem("olivedrab", DisplayMode.oliveDrab().toArgb());
			CssColorParser.namedColors.addItem("orange", DisplayMode.orange().toArgb());
			CssColorParser.namedColors.addItem("orangered", DisplayMode.orangeRed().toArgb());
			CssColorParser.namedColors.addItem("orchid", DisplayMode.orchid().toArgb());
			CssColorParser.namedColors.addItem("palegoldenrod", DisplayMode.paleGoldenrod().toArgb());
			CssColorParser.namedColors.addItem("palegreen", DisplayMode.paleGreen().toArgb());
			CssColorParser.namedColors.addItem("paleturquoise", DisplayMode.paleTurquoise().toArgb());
			CssColorParser.namedColors.addItem("palevioletred", DisplayMode.paleVioletRed().toArgb());
			CssColorParser.namedColors.addItem("papayawhip", DisplayMode.papayaWhip().toArgb());
			CssColorParser.namedColors.addItem("peachpuff", DisplayMode.peachPuff().toArgb());
			CssColorParser.namedColors.addItem("peru", DisplayMode.peru().toArgb());
			CssColorParser.namedColors.addItem("pink", DisplayMode.pink().toArgb());
			CssColorParser.namedColors.addItem("plum", DisplayMode.plum().toArgb());
			CssColorParser.namedColors.addItem("powderblue", DisplayMode.powderBlue().toArgb());
			CssColorParser.namedColors.addItem("purple", DisplayMode.purple().toArgb());
			CssColorParser.namedColors.addItem("red", DisplayMode.red().toArgb());
			CssColorParser.namedColors.addItem("rosybrown", DisplayMode.rosyBrown().toArgb());
			CssColorParser.namedColors.addItem("royalblue", DisplayMode.royalBlue().toArgb());
			CssColorParser.namedColors.addItem("saddlebrown", DisplayMode.saddleBrown().toArgb());
			CssColorParser.namedColors.addItem("salmon", DisplayMode.salmon().toArgb());
			CssColorParser.namedColors.addItem("sandybrown", DisplayMode.sandyBrown().toArgb());
			CssColorParser.namedColors.addItem("seagreen", DisplayMode.seaGreen().toArgb());
			CssColorParser.namedColors.addItem("seashell", DisplayMode.seaShell().toArgb());
			CssColorParser.namedColors.addItem("sienna", DisplayMode.sienna().toArgb());
			CssColorParser.namedColors.addItem("silver", DisplayMode.silver().toArgb());
			CssColorParser.namedColors.addItem("skyblue", DisplayMode.skyBlue().toArgb());
			CssColorParser.namedColors.addItem("slateblue", DisplayMode.slateBlue().toArgb());
			CssColorParser.namedColors.addItem("slategray", DisplayMode.slateGray().toArgb());
			CssColorParser.namedColors.addItem("slategrey", DisplayMode.slateGray().toArgb());
			CssColorParser.namedColors.addItem("snow", DisplayMode.snow().toArgb());
			CssColorParser.namedColors.addItem("springgreen", DisplayMode.springGreen().toArgb());
			CssColorParser.namedColors.addItem("steelblue", DisplayMode.steelBlue().toArgb());
			CssColorParser.namedColors.addItem("tan", DisplayMode.tan().toArgb());
			CssColorParser.namedColors.addItem("teal", DisplayMode.teal().toArgb());
			CssColorParser.namedColors.addItem("thistle", DisplayMode.thistle().toArgb());
			CssColorParser.namedColors.addItem("tomato", DisplayMode.tomato().toArgb());
			CssColorParser.namedColors.addItem("turquoise", DisplayMode.turquoise().toArgb());
			CssColorParser.namedColors.addItem("violet", DisplayMode.violet().toArgb());
			CssColorParser.namedColors.addItem("wheat", DisplayMode.wheat().toArgb());
			CssColorParser.namedColors.addItem("white", DisplayMode.white().toArgb());
			CssColorParser.namedColors.addItem("whitesmoke", DisplayMode.whiteSmoke().toArgb());
			CssColorParser.namedColors.addItem("yellow", DisplayMode.yellow().toArgb());
			CssColorParser.namedColors.addItem("yellowgreen", DisplayMode.yellowGreen().toArgb());
			// transparent is an ordinary entry here, so it is resolved before currentcolor and the
			// system colors are checked.
			CssColorParser.namedColors.addItem("transparent", DisplayMode.transparent().toArgb());
		}
		return CssColorParser.namedColors;
	}

	/**
	 * Built lazily in the same way as getNamedColors. Each system color name maps to a
	 * DisplayMode.systemColor index, and the indices do not follow the order of the names.
	 */
	private static FieldMap<String, DisplayMode> getSystemColors()
	{
		if (CssColorParser.systemColors == null)
		{
			(CssColorParser.systemColors = new FieldMap<String, DisplayMode>()).addItem("activeborder", DisplayMode.systemColor(1).toArgb());
			CssColorParser.systemColors.addItem("activecaption", DisplayMode.systemColor(2).toArgb());
			CssColorParser.systemColors.addItem("appworkspace", DisplayMode.systemColor(4).toArgb());
			CssColorParser.systemColors.addItem("background", DisplayMode.systemColor(11).toArgb());
			CssColorParser.systemColors.addItem("buttonface", DisplayMode.systemColor(168).toArgb());
			CssColorParser.systemColors.addItem("buttonhighlight", DisplayMode.systemColor(169).toArgb());
			CssColorParser.systemColors.addItem("buttonshadow", DisplayMode.systemColor(170).toArgb());
			CssColorParser.systemColors.addItem("buttontext", DisplayMode.systemColor(10).toArgb());
			CssColorParser.systemColors.addItem("captiontext", DisplayMode.systemColor(3).toArgb());
			CssColorParser.systemColors.addItem("graytext", DisplayMode.systemColor(12).toArgb());
			CssColorParser.systemColors.addItem("highlight", DisplayMode.systemColor(13).toArgb());
			CssColorParser.systemColors.addItem("highlighttext", DisplayMode.systemColor(14).toArgb());
			CssColorParser.systemColors.addItem("inactiveborder", DisplayMode.systemColor(16).toArgb());
			CssColorParser.systemColors.addItem("inactivecaption", DisplayMode.systemColor(17).toArgb());
			CssColorParser.systemColors.addItem("inactivecaptiontext", DisplayMode.systemColor(18).toArgb());
			CssColorParser.systemColors.addItem("infobackground", DisplayMode.systemColor(19).toArgb());
			CssColorParser.systemColors.addItem("infotext", DisplayMode.systemColor(20).toArgb());
			CssColorParser.systemColors.addItem("menu", DisplayMode.systemColor(21).toArgb());
			CssColorParser.systemColors.addItem("menutext", DisplayMode.systemColor(22).toArgb());
			CssColorParser.systemColors.addItem("scrollbar", DisplayMode.systemColor(23).toArgb());
			CssColorParser.systemColors.addItem("threeddarkshadow", DisplayMode.systemColor(7).toArgb());
			CssColorParser.systemColors.addItem("threedface", DisplayMode.systemColor(5).toArgb());
			CssColorParser.systemColors.addItem("threedhighlight", DisplayMode.systemColor(8).toArgb());
			CssColorParser.systemColors.addItem("threedlightshadow", DisplayMode.systemColor(9).toArgb());
			CssColorParser.systemColors.addItem("threedshadow", DisplayMode.systemColor(6).toArgb());
			CssColorParser.systemColors.addItem("window", DisplayMode.systemColor(24).toArgb());
			CssColorParser.systemColors.addItem("windowframe", DisplayMode.systemColor(25).toArgb());
			CssColorParser.systemColors.addItem("windowtext", DisplayMode.systemColor(26).toArgb());
		}
		return CssColorParser.systemColors;
	}
}
