package com.belvovio.comparison.internal.c.a.w;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Obtains the font info for a printer.
 */
final class PrinterMetrics {

	/**
	 * This lock is static, so one lock serializes native printer calls across all instances.
	 */
	private static final Object lock = new Object();
	/**
	 * dpiY stays 96 if the native query fails, and toPoints divides by it.
	 */
	private int dpiY = 96;
	private final Map<FontKey, CharWidthCache> metricsCache = new ConcurrentHashMap<>();

	private final Map<String, Byte> fontsPitchAndFamily;

	private com.belvovio.comparison.internal.c.a.w.internal.NativePrinterMetrics nativeMetrics;

	/**
	 * This flag is static, so each construction overwrites it for every instance.
	 */
	private static volatile boolean available;

	/**
	 * Initializes a new printer metrics object.
	 */
	PrinterMetrics() {
		// Initialization and the font table read run under the shared lock so that no native call
		// overlaps them. The table is left null when no printer is available.
		synchronized (lock) {
			initPrinter();
			fontsPitchAndFamily = getFontsPitchAndFamily();
		}
	}

	/**
	 * Gets whether information about the default printer is available.
	 */
	static boolean isAvailable() {
		return available;
	}

	/**
	 * Gets whether the specified font is available for the printer.
	 * @param fontName The name of the font.
	 * @return True if the font is available.
	 */
	final boolean isFontAvailable(final String fontName) {
		return available && containsFont(fontName);
	}

	/**
	 * Obtains font metrics for the specified printer font.
	 * @param fontName The font name.
	 * @param size The size of the font in points.
	 * @param fontStyle Style information for the font.
	 * @param truncateFontHeight True if ascent and descent values should be truncated to integers, false otherwise.
	 * @return The font metrics information for the printer font.
	 */
	final PrinterFontMetrics getFontMetrics(final String fontName, final float size, final int fontStyle,
	                                              final boolean truncateFontHeight) {
		// This check runs before nativeMetrics is used, because nativeMetrics is null after a
		// failed initialization.
		if (!available) {
			throw new IllegalStateException(
				"No Windows printer is available.");
		}

		double[] fontMetrics;
		synchronized (lock) {
			fontMetrics = nativeMetrics.getPrinterFontMetrics(fontName, size, fontStyle,
				getFontPitchFamily(fontName), truncateFontHeight);
		}
		// The native results are in printer units, in the order ascent, descent and line spacing,
		// and each is converted to points.
		final float ascent = toPoints((float) fontMetrics[0]);
		final float descent = toPoints((float) fontMetrics[1]);
		final float lineSpacing = toPoints((float) fontMetrics[2]);

		return new PrinterFontMetrics(this, fontName, fontStyle, ascent, descent, lineSpacing, truncateFontHeight);
	}

	/**
	 * Gets the current printer dpi Y value.
	 */
	public final float getDpi() {
		return dpiY;
	}

	private CharWidthCache getFontCache(final String fontName, final float size, final int fontStyle,
	                                          final boolean truncateFontHeight) {

		// Size, style and truncation are all part of the key, so each combination keeps its own
		// width table.
		FontKey key = new FontKey(fontName, size, fontStyle, truncateFontHeight);
		CharWidthCache fontCache = metricsCache.get(key);
		if (fontCache == null) {
			fontCache = new CharWidthCache(key);
			metricsCache.put(key, fontCache);
		}

		return fontCache;
	}

	private byte getFontPitchFamily(final String fontName) {
		// Returns 0 when the font is not in the table or when no table was loaded.
		return containsFont(fontName) ? fontsPitchAndFamily.get(fontName) : 0;
	}

	private float getCharWidth(final int ch, final CharWidthCache fcache, final boolean truncateFontHeight) {
		final int width = fcache.getCachedWidth(ch);
		// A positive cached width is returned without taking the lock, and 0 means the character
		// has not been measured yet.
		if (width > 0) {
			return toPoints(width);
		}

		// Native measurement runs under the shared lock. Codes outside 32 to 126 are measured
		// every time because the cache never stores them.
		synchronized (lock) {
			final int pointsWidth = nativeMetrics.getCharWidthPoints(ch, fcache.key.fontName, fcache.key.size,
				fcache.key.fontStyle, getFontPitchFamily(fcache.key.fontName), truncateFontHeight);

			fcache.setCachedWidth(ch, pointsWidth);
			return toPoints(pointsWidth);
		}
	}

	/**
	 * Gets the measurement of a single character in points (without kerning).
	 * @param ch The character whose measurement to get.
	 * @param fontName The font name.
	 * @param size The size of the font in points.
	 * @param fontStyle Font style and/or formatting information.
	 * @param truncateFontHeight True if ascent and descent values should be truncated to integers, false otherwise.
	 * @return The measurement of the character in points.
	 */
	private float getCharWidthForFont(final int ch, final String fontName, final float size, final int fontStyle,
	                                        final boolean truncateFontHeight) {
		final CharWidthCache cache = getFontCache(fontName, size, fontStyle, truncateFontHeight);
		return getCharWidth(ch, cache, truncateFontHeight);
	}


	private float getTextWidth(final String text, final CharWidthCache fcache) {
		int total = 0;
		final com.belvovio.comparison.internal.c.a.w.internal.CharIterator ci = new com.belvovio.comparison.internal.c.a.w.internal.CharIterator(text);
		while (ci.hasNext()) {
			final int ch = ci.nextChar();
			final int cachedWidth = fcache.getCachedWidth(ch);

			if (cachedWidth == 0) {
				// We hit an uncached char, so measure the rest of the string directly.
				total += measureText(text.substring(ci.getIndex()), fcache);
				break;
			}

			total += cachedWidth;
		}
		// total is in printer units. For example, 48 at 96 dpi gives 36 points.
		return toPoints(total);
	}

	/**
	 * Gets the measurement of a string in points.
	 * @param text The text whose measurement to get.
	 * @param fontName The font name.
	 * @param size The size of the font in points.
	 * @param fontStyle Style information for the font.
	 * @param truncateFontHeight True if ascent and descent values should be truncated to integers, false otherwise.
	 * @return The measurement of the text.
	 */
	private float getTextWidthForFont(final String text, final String fontName, final float size,
	                                        final int fontStyle, final boolean truncateFontHeight) {
		final CharWidthCache fcache = getFontCache(fontName, size, fontStyle, truncateFontHeight);
		return getTextWidth(text, fcache);
	}

	/**
	 * Returns printer units, not points, and getTextWidth converts the combined sum.
	 */
	private float measureText(final String text, final CharWidthCache fcache) {
		int total = 0;
		synchronized (lock) {
			final com.belvovio.comparison.internal.c.a.w.internal.IntList unmeasuredChars = new com.belvovio.comparison.internal.c.a.w.internal.IntList();
			final com.belvovio.comparison.internal.c.a.w.internal.CharIterator ci = new com.belvovio.comparison.internal.c.a.w.internal.CharIterator(text);
			while (ci.hasNext()) {
				final int ch = ci.nextChar();
				final int cachedWidth = fcache.getCachedWidth(ch);
				if (cachedWidth == 0) {
					unmeasuredChars.add(ch);
				} else {
					total += cachedWidth;
				}
			}

			// A single unmeasured character uses the per-character native call, while two or more
			// go through one batch call.
			if (unmeasuredChars.getCount() == 1) {
				// Do a special case for when only one uncached character was found.
				final int unmeasuredChar = unmeasuredChars.get(0);
				final int pointsWidth = nativeMetrics.getCharWidthPoints(unmeasuredChar, fcache.key.fontName,
					fcache.key.size, fcache.key.fontStyle,
					getFontPitchFamily(fcache.key.fontName), fcache.key.truncateHeight);

				fcache.setCachedWidth(unmeasuredChar, pointsWidth);
				total += pointsWidth;
			} else if (unmeasuredChars.getCount() > 1) {
				final int[] srcCharsA = unmeasuredChars.toArray();
				final int[] pointsWidths = nativeMetrics.getCharWidthsPoints(srcCharsA, fcache.key.fontName,
					fcache.key.size, fcache.key.fontStyle,
					getFontPitchFamily(fcache.key.fontName), fcache.key.truncateHeight);

				// The batch result must hold exactly one width for each requested character, in
				// the same order.
				if (srcCharsA.length != pointsWidths.length) {
					throw new IllegalStateException("Cannot happen");
				}

				for (int i = 0; i < srcCharsA.length; i++) {
					final int unmeasuredChar = srcCharsA[i];
					final int pointsWidth = pointsWidths[i];
					fcache.setCachedWidth(unmeasuredChar, pointsWidth);
					total += pointsWidth;
				}
			}
		}

		return total;
	}

	/**
	 * Translates a measurement in printer pixels to points using the printer's vertical dpi.
	 */
	private float toPoints(final double dimension) {
		// Points are pixels divided by dpi, times 72. For example, 48 pixels at 96 dpi is 36
		// points.
		return (float) (dimension / (double) dpiY * 72.0);
	}

	/**
	 * Any Throwable, including a failing native load, leaves the printer unavailable with
	 * nativeMetrics null instead of propagating.
	 */
	private void initPrinter() {
		try {
			nativeMetrics = new com.belvovio.comparison.internal.c.a.w.internal.NativePrinterMetrics();
			available = nativeMetrics.isPrinterAvailable();
			dpiY = nativeMetrics.getDpiY();
		}
		catch (Throwable ex) {
			available = false;
			nativeMetrics = null;
			com.belvovio.comparison.internal.c.a.w.internal.ErrorReporter.report(ex);
		}
	}

	private boolean containsFont(String fontName) {
		// The table can be null here because it is not loaded when no printer was available at
		// construction.
		return fontsPitchAndFamily != null && fontsPitchAndFamily.containsKey(fontName);
	}

	private Map<String, Byte> getFontsPitchAndFamily() {
		if (!available) {
			return null;
		}
		return nativeMetrics.getFontsPitchAndFamily();
	}

	/*
     * We will cache the character widths used to speed up measurement.
     */
	final class CharWidthCache {

		private final FontKey key;
		/**
		 * There are 95 slots, for codes 32 to 126. A stored 0 is indistinguishable from an
		 * unmeasured slot.
		 */
		private int[] widths = new int[126 - 32 + 1];

		CharWidthCache(FontKey key) {
			this.key = key;
		}

		final int getCachedWidth(int i) {
			// Codes outside 32 to 126 always read as uncached.
			if (i < 32 || i > 126) {
				return 0;
			}
			return widths[i - 32];
		}

		final void setCachedWidth(int i, int value) {
			// Writes for codes outside 32 to 126 are ignored.
			if (32 <= i && i <= 126)
				widths[i - 32] = value;
		}
	}

	/*
     * Contains the parameters that describe a font.
     */
	final class FontKey {

		private final String fontName;
		private final float size;
		private final int fontStyle;
		private final boolean truncateHeight;

		FontKey(final String name, final float size, final int fontStyle, final boolean truncateHeight) {
			this.fontName = name;
			this.size = size;
			this.fontStyle = fontStyle;
			this.truncateHeight = truncateHeight;
		}

		@Override
		public final int hashCode() {
			// Scaling size by 32771 before the int cast keeps fractional sizes such as 10 and 10.5
			// apart in the hash.
			return fontName.hashCode()
				^ (int) (size * 32771.0f)
				^ fontStyle
				^ com.belvovio.comparison.internal.c.a.w.internal.BooleanHelper.getHashCode(truncateHeight);
		}

		@Override
		public final boolean equals(final Object obj) {
			if (!(obj instanceof FontKey)) {
				return false;
			}
			final FontKey other = (FontKey) obj;
			// Sizes are compared as exact floats, so 10.5 and 10.50001 are different keys.
			return other.size == size
				&& other.fontStyle == fontStyle
				&& fontName.equals(other.fontName)
				&& other.truncateHeight == truncateHeight;
		}
	}

	/**
	 * An object that contains font metrics for a particular font to be printed on the printer.
	 */
	public class PrinterFontMetrics implements com.belvovio.comparison.internal.c.a.w.internal.FontMetrics {

		private final PrinterMetrics metrics;

		private float ascent;
		private float descent;
		private float lineSpacing;
		private final String fontName;
		private final int fontStyle;
		private final boolean truncateFontHeight;

		private float initialAscent;
		private float initialDescent;

		/**
		 * Initializes a new printer font metrics object.
		 */
		PrinterFontMetrics(final PrinterMetrics metrics, final String fontName, final int fontStyle, final float ascent,
		                   final float descent, final float lineSpacing, final boolean truncateFontHeight) {
			this.metrics = metrics;

			this.fontName = fontName;
			this.fontStyle = fontStyle;
			this.ascent = ascent;
			this.descent = descent;
			this.lineSpacing = lineSpacing;
			this.initialAscent = ascent;
			this.initialDescent = descent;
			this.truncateFontHeight = truncateFontHeight;

		}

		@Override
		public float getCharWidthPoints(int c, float emSizeInPoints) {
			// The size comes from each call rather than from construction, so one object can
			// measure its font at any size.
			return metrics.getCharWidthForFont(c, fontName, emSizeInPoints, fontStyle, truncateFontHeight);
		}

		@Override
		public float getRawCharWidthPoints(int c, float emSizeInPoints) {
			// This has the same result as getCharWidthPoints, because this source keeps no
			// separate raw width.
			return getCharWidthPoints(c, emSizeInPoints);
		}

		@Override
		public float getTextWidthPoints(String text, float emSizeInPoints) {
			return metrics.getTextWidthForFont(text, fontName, emSizeInPoints, fontStyle, truncateFontHeight);
		}

		/**
		 * Returns the ascent in points.
		 */
		@Override
		public float getAscentPoints() {
			return ascent;
		}

		@Override
		public void setAscentPoints(float value) {
			ascent = value;
		}

		/**
		 * Gets the descent in points.
		 */
		@Override
		public float getDescentPoints() {
			return descent;
		}

		@Override
		public void setDescentPoints(float value) {
			descent = value;
		}

		/*
		 * Returns the line-spacing in points.
		 */
		@Override
		public float getLineSpacingPoints() {
			return lineSpacing;
		}

		@Override
		public void setLineSpacingPoints(float value) {
			lineSpacing = value;
		}

	}
}
