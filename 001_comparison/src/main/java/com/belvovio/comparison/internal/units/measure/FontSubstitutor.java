/*
 * Maps the font requests of a host Context onto real fonts and puts the results back into that
 * context. Each setter reads the primary or secondary font through getFont, builds a replacement
 * through createFont, which warns when the returned name differs from the request, and stores it
 * with setFont. Soft fonts are mostly kept as they are, or copied. Names go through findFontName,
 * which tries the static name table, then substring matches, then falls back to Times New Roman or
 * Courier New. Soft fonts given to apply are either resized or replaced by a built-in font with a
 * similar space-width-to-size ratio.
 */
package com.belvovio.comparison.internal.units.measure;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.TextStyle;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.FontFactory;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.c.a.cd.f.metrics.CharMetric;
import com.belvovio.comparison.internal.c.a.cd.f.metrics.FontFlags;
import com.belvovio.comparison.internal.c.a.cd.f.metrics.GlyphMetric;
import com.belvovio.comparison.internal.c.a.cd.f.rendering.RenderModes;
import com.belvovio.comparison.internal.c.a.cd.f.substitution.FontEntry;
import com.belvovio.comparison.internal.c.a.cd.f.typefaces.Font2;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.util.Checks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.c.a.cd.l.collections.generic.KeyEnumerator;
import com.belvovio.comparison.internal.c.a.cd.l.collections.generic.SortedList2;

import java.util.Iterator;

// 
// Font substitutor for a context. Takes a font name and determines whether it is in the list of known fonts.
public class FontSubstitutor implements PainterBase {

	/**
	 * Read by the static initializer and by apply. It holds true when the initializer runs, so the
	 * aspect table and the Courier and Times entries are filled only if it starts out false.
	 */
	public static boolean useCache = true;
	
	/**
	 * Known font entries, keyed by each entry's first name. Only the first entry with a given name
	 * is kept.
	 */
	protected static final Dictionary2<String, FontEntry> fontsByName;
	/**
	 * Built-in fonts keyed by their space width divided by font size, measured at size 12, sorted
	 * so findFontForSize can walk the ratios in ascending order.
	 */
	protected static final SortedList2<Float, TextFont> fontsBySize;
	/**
	 * Half-width of the window in which the cached Courier or Times ratio counts as a match in
	 * findFontForSize.
	 */
	public static float sizeTolerance = 0.01F;

	static {
		fontsByName = new Dictionary2<String, FontEntry>();
		fontsBySize = new SortedList2<Float, TextFont>();

		for (FontEntry subinfo : FontEntry.getAll()) {
			
			if (!fontsByName.containsKey(subinfo.getName(0))) {
				fontsByName.addItem(subinfo.getName(0), subinfo);
				// The aspect table is filled only when useCache is false. Each font is created at
				// size 12, so every ratio is measured at the same size.
				if (!useCache) {
					TextFont currentFont = new TextFont(FontFactory.getInstance().createFont(subinfo.getName(0), 12.0F, TextStyle.FLAG_NONE));
					float aspect = currentFont.getSpaceWidth() / currentFont.getFontSize();

					// Symbol fonts are kept out of the aspect table.
					if ((StringUtils.indexOf(subinfo.getName(0), "Symbol") != -1)
							|| (StringUtils.indexOf(subinfo.getName(0), "Wingdings") != -1)
							|| (StringUtils.indexOf(subinfo.getName(0), "Webdings") != -1))
						continue;

					// When two fonts share a ratio, the first one is kept.
					if (!fontsBySize.containsKey(aspect))
						fontsBySize.addItem(aspect, currentFont);
					// Courier and Times are also remembered separately, so findFontForSize can
					// test them before scanning the table.
					if (StringUtils.indexOf(currentFont.getFontName(), "Courier") != -1) {
						courierAspect = aspect;
						courierFont = currentFont;
					} else if (StringUtils.indexOf(currentFont.getFontName(),
							"Times New Roman") != -1) {
						timesAspect = aspect;
						timesFont = currentFont;
					}
				}
			}
		}
	}

	// Host context.
	Context host;

	/**
	 * Initializes a new instance of the <see cref="FontSubstitutor"/> class with the given context.
	 * 
	 * @param host
	 *            Context to handle substitution.
	 */
	public FontSubstitutor(Context host) {
		// Every font read and write goes through this context.
		this.host = host;
	}

	/**
	 * Applies to whichever of the primary or secondary font the host has selected, and does
	 * nothing when the bold state already matches.
	 */
	public void setBold(boolean value) {
		if (this.host.isPrimarySelected()) {
			if (this.host.getPrimaryFont().isBold() != value) {
				TextFont fontPrimary;
				TextFont currentFont = this.host.getPrimaryFont();

				// Soft fonts are copied so their glyph data is kept. Other fonts are rebuilt from
				// name, size and style, and the monospaced flag is carried over by hand because a
				// new TextFont does not get it from createFont.
				if (currentFont.isFromSoftFont()) {
					fontPrimary = currentFont.copy();
				} else {
					fontPrimary = new TextFont(createFont(currentFont.getFontName(),
							currentFont.getFontSize(),
							currentFont.getDrFont().getStyle()));
					fontPrimary.setMonospaced(this.host.getPrimaryFont().isMonospaced());
				}

				// Bold is set on the new object, so the font object the host held before is never
				// changed.
				fontPrimary.setBold(value);
				this.host.setPrimaryFont(fontPrimary);
			}
		} else if (this.host.getSecondaryFont().isBold() != value) {
			TextFont fontSecondary;
			TextFont currentFont = this.host.getSecondaryFont();
			
			if (currentFont.isFromSoftFont()) {
				fontSecondary = currentFont.copy();
			} else {				
				fontSecondary = new TextFont(createFont(currentFont.getFontName(),
						currentFont.getFontSize(),
						currentFont.getDrFont().getStyle()));
				fontSecondary.setMonospaced(currentFont.isMonospaced());
			}

			fontSecondary.setBold(value);
			this.host.setSecondaryFont(fontSecondary);
		}
	}
	public static float courierAspect;
	static TextFont courierFont;
	public static float timesAspect;
	static TextFont timesFont;

	/**
	 * Creates the font through the shared FontFactory. A warning is logged only when neither name
	 * starts with the other: asking for "Arial" and getting "Arial Bold" logs nothing, while
	 * asking for "Foo" and getting "Times New Roman" does.
	 */
	@Override
	public final Font2 createFont(String fontName, float fontSize, int fontStyle)
	{
		if (fontName == null)
		{
			Checks.failNull();
		}

		Font2 font = FontFactory.getInstance().createFont(fontName, fontSize, fontStyle);

		if (!StringUtils.startsWith(font.getName(), fontName))
		{
			if (!StringUtils.startsWith(fontName, font.getName()))
			{
				this.logSubstitution(fontName, font.getName());
			}
		}

		return font;
	}
	
	@Override
	public void applySpec(String family, boolean isBold, boolean isItalic, float size, boolean isMonospaced, boolean forNormal) {

		TextFont result = null;
		int index = 0;
		int[] tempVar = new int[1];
		tempVar[0] = index;
		// A family that parses as an integer is treated as an identifier and given to the host's
		// font lookup with the full spec.
		if (NumberParser.tryParseInt(family, tempVar)) {
			index = tempVar[0];
			result = this.host.getFontLookup().find(family, isBold, isItalic, size, isMonospaced);
		}

		// Used when the family is not numeric or the lookup found nothing. The name goes through
		// findFontName with fallback enabled, so this path always produces a font name.
		if (result == null) {
			int fontStyle = FontSubstitutor.styleFlags(isBold, isItalic);

			String fontName = this.findFontName(family, false, isMonospaced);

			// A negative size means keep the size of the font currently in that slot.
			if (size < 0.0f) {
				size = this.getFont(forNormal).getFontSize();
			}

			result = new TextFont(this
					.createFont(fontName, size, fontStyle));
		}

		this.setFont(result, forNormal);
	}

	@Override
	public void setFontName(String fontName, boolean forNormal) {
		TextFont current = this.getFont(forNormal);
		// The name is resolved, and any fallback warning logged, even when the current font is a
		// soft font and then stays unchanged.
		String fontNew = this.findFontName(fontName, false, current.isMonospaced());

		if (!current.isFromSoftFont()) {
			current = new TextFont(this.createFont(fontNew,
					current.getFontSize(), current.getDrFont().getStyle()));
			this.setFont(current, forNormal);
		}
	}

	@Override
	public void setSizeAndStyle(boolean isItalic, boolean isBold, float size, boolean forNormal) {
		// Style bits come from styleFlags, e.g. bold and italic give 3. The font name is kept and
		// the size is replaced, and soft fonts are left unchanged.
		int fontStyle = FontSubstitutor.styleFlags(isBold, isItalic);

		TextFont current = this.getFont(forNormal);

		if (!current.isFromSoftFont()) {
			current = new TextFont(this.createFont(current.getFontName(), size,
					fontStyle));
			this.setFont(current, forNormal);
		}
	}

	/**
	 * Like setSizeAndStyle, but keeps the current size.
	 */
	@Override
	public void setStyle(boolean isItalic, boolean isBold, boolean forNormal) {
		int fontStyle = FontSubstitutor.styleFlags(isBold, isItalic);

		TextFont current = this.getFont(forNormal);

		if (!current.isFromSoftFont()) {
			current = new TextFont(this.createFont(current.getFontName(),
					current.getFontSize(), FontSubstitutor.clampStyle(fontStyle)));
			this.setFont(current, forNormal);
		}
	}

	// Style bits: 1 is bold, 2 is italic; anything else becomes 0.
	public static int clampStyle(int style) {
		// For example, 4 or -1 map to 0, regular.
		switch (style) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		default:
			return 0;
		}
	}

	/**
	 * Keeps the bold bit of the current drawing font and sets only the italic bit: a bold font
	 * with isItalic true gets style 3, a regular one gets 2.
	 */
	@Override
	public void setSlant(boolean isItalic, boolean forNormal) {
		int style = 0;

		TextFont current = this.getFont(forNormal);

		if (!current.isFromSoftFont()) {
			if (current.getDrFont().isBold()) {
				if (isItalic) {
					style = 3;
				} else {
					style = 1;
				}
			} else {
				if (isItalic) {
					style = 2;
				}
			}

			current = new TextFont(this.createFont(current.getFontName(),
					current.getFontSize(), FontSubstitutor.clampStyle(style)));
			this.setFont(current, forNormal);
		}
	}

	/**
	 * The counterpart of setSlant: keeps the italic bit of the current font and sets the bold bit,
	 * so an italic font made bold gets 3 and one made not bold gets 2.
	 */
	@Override
	public void setWeight(boolean isBold, boolean forNormal) {
		int style = 0;

		TextFont current = this.getFont(forNormal);

		if (!current.isFromSoftFont()) {
			if (current.getDrFont().isItalic()) {
				if (isBold) {
					style = 3;
				} else {
					style = 2;
				}
			} else {
				if (isBold) {
					style = 1;
				}
			}

			current = new TextFont(this.createFont(current.getFontName(),
					current.getFontSize(), FontSubstitutor.clampStyle(style)));
			this.setFont(current, forNormal);
		}
	}

	@Override
	public void setFontSize(float size, boolean forNormal) {
		TextFont font = this.getFont(forNormal);

		// Monospaced fonts are resized in place on the context's own object, and setFont is not
		// called for them.
		if (font.isMonospaced()) {
			font.setFontSize(size);
		} else {
			// The absolute value is used to build the font. A negative size is applied afterwards
			// through negate, so -10 gives a size-10 font that is then negated.
			float fontSize = MathUtils.abs(size);

			// A soft font with header flag 4 is copied and resized. Other soft fonts keep the same
			// object, which still gets negated and set back.
			if (font.isFromSoftFont()) {
				if (EnumHelper.isFlagSet(
						FontFlags.class, font
								.getSoftFont().getHeader().getFlags(),
						FontFlags.class,
						4L)) {
					font = font.copy();
					font.resize(fontSize);
				} else if (!EnumHelper
						.isFlagSet(FontFlags.class, font
								.getSoftFont().getHeader()
										.getFlags(),
								FontFlags.class,
								0L)
						&& EnumHelper
						.isFlagSet(FontFlags.class, font
								.getSoftFont().getHeader()
										.getFlags(),
								FontFlags.class,
								1L)) {
				}
			} else {
				font = new TextFont(createFont(font.getFontName(), fontSize, clampStyle(font.getType())));
			}

			if (size < 0.0f) {
				font.negate();
			}

			this.setFont(font, forNormal);
		}
	}

	/**
	 * Applies font and its size obtained by family name.
	 * 
	 * @param familyName
	 *            The family name and style identifying the font.
	 * @param size
	 *            The font size.
	 */
	public final void applyNamedFont(String familyName, float size) {
		// Style is read from the name before it is resolved, e.g. "Arial Bold Italic" gives 3. The
		// full name, suffixes included, is then passed to findFontName.
		int fontStyle = FontSubstitutor.flagsOf(familyName);
		familyName = this.findFontName(familyName, false, false);

		if (size < 0.0F) {
			size = this.getFont(true).getFontSize();
		}

		TextFont newFont = new TextFont(this.createFont(familyName, size,
				clampStyle(fontStyle)));
		// This always sets the normal font, never the alternate one.
		this.setFont(newFont, true);
	}

	/**
	 * Applies this font to a context.
	 * 
	 * @param font
	 *            The font to apply to.
	 * @param forNormal
	 *            Selects which font of the context is set.
	 */
	@Override
	public void apply(TextFont font, boolean forNormal) {
		TextFont typeface;

		// Fonts without soft font data are ignored, and the context keeps its current font.
		if (font.getSoftFont() == null) {
			return;
		}
		
		// Set average width.
		if ((EnumHelper
				.isFlagSet(FontFlags.class, font.getSoftFont().getHeader().getFlags(),
						FontFlags.class, 0L))
				|| (EnumHelper
						.isFlagSet(FontFlags.class, font.getSoftFont().getHeader().getFlags(),
								FontFlags.class,
								1L))) {
			// When header flag 0 or 1 is set and the font has glyphs, the space width is set
			// first. The glyph count check keeps the average in applyAverageSize from dividing by
			// zero.
			if (font.getSoftFont().getGlyphs().size() > 0) {
				applyAverageSize(font, font.getSoftFont().getGlyphs());
			}
		}

		if (useCache) {
			typeface = this.prepareFont(font, forNormal);
		} else {
			// substitute returns a built-in font, so the soft font data is attached again to keep
			// the glyphs available to later calls.
			typeface = this.substitute(font);
			typeface.setSoftFont(font.getSoftFont());
		}

		this.setFont(typeface, forNormal);
	}

	/**
	 * Switches to Courier New when fixed pitch is turned on and to Times New Roman when it is
	 * turned off, keeping bold, italic and size. Nothing changes if the current font already
	 * matches.
	 */
	@Override
	public void setFixedPitch(boolean monospaced, boolean forNormal) {
		TextFont current = this.getFont(forNormal);

		if (!current.isMonospaced() && monospaced) {
			this.applySpec("Courier New", current.hasBoldStyle(), current.hasItalicStyle(),
					current.getFontSize(), monospaced, forNormal);
		} else if (current.isMonospaced() && !monospaced) {
			this.applySpec("Times New Roman", current.hasBoldStyle(), current.hasItalicStyle(),
					current.getFontSize(), monospaced, forNormal);
		}
	}

	/**
	 * Only the flag changes. The font itself is not rebuilt.
	 */
	@Override
	public void markMonospaced(boolean monospaced, boolean forNormal) {
		this.getFont(forNormal).setMonospaced(monospaced);
	}

	@Override
	public void setPitch(float pitch, boolean forNormal) {
		TextFont current = this.getFont(forNormal);

		// Only built-in monospaced fonts are rescaled by pitch.
		if (current.isMonospaced() && !current.isFromSoftFont()) {
			current.getDrFont().getSize();
			// Metrics are computed before spacing and space width are read, and the spacings are
			// saved so they can be put back on the new font object.
			current.computeMetrics();
			float charSpacing = current.getCharSpacing();
			float lineSpacing = current.getLineSpacing();
			// The size is scaled so the space width equals the width Measurements.toWidth gives
			// for the pitch. For example, a target width of 6 with a space width of 7.2 at size 12
			// gives scale 0.8333 and size 10.
			float scale = Measurements.toWidth(pitch) / current.getSpaceWidth();
			float scaledSize = current.getDrFont().getSize() * scale;
			float fontSize = MathUtils.abs(scaledSize);

			if (current.isFromSoftFont()) {
				if (EnumHelper.isFlagSet(FontFlags.class, current.getSoftFont().getHeader().getFlags(),
						FontFlags.class, 4L)) {
					current = current.copy();
					current.resize(fontSize);
				} else if (!EnumHelper.isFlagSet(FontFlags.class, current.getSoftFont().getHeader().getFlags(),
						FontFlags.class, 0L)
						&& EnumHelper.isFlagSet(FontFlags.class, current.getSoftFont().getHeader().getFlags(),
						FontFlags.class, 1L)) {
				}
			} else {
				current = new TextFont(createFont(current.getFontName(), fontSize, clampStyle(current.getType())));
			}

			if (scaledSize < 0.0F) {
				current.negate();
			}

			this.setFont(current, forNormal);
			// The saved spacings go back onto the newly created font after it is installed.
			current.setCharSpacing(charSpacing);
			current.setLineSpacing(lineSpacing);
		}
	}

	@Override
	public void setRenderMode(int rendermode, boolean forNormal) {
		RenderModes.fromValue(rendermode);
	}

	/**
	 * Resizes the font in place and returns the same object. The flags come from the original soft
	 * font: with neither flag 0 nor 1 set, it takes the size of the font in the chosen slot,
	 * otherwise size 0.
	 */
	protected final TextFont prepareFont(TextFont font, boolean forNormal) {
		if (!EnumHelper.isFlagSet(FontFlags.class, font.getOriginalSoftFont().getHeader().getFlags(),
				FontFlags.class, 0L)
				&& !EnumHelper.isFlagSet(FontFlags.class, font.getOriginalSoftFont().getHeader().getFlags(),
				FontFlags.class, 1L)) {
			font.resize(this.getFont(forNormal).getFontSize());
		} else {
			font.resize(0.0F);
		}

		return font;
	}

	/**
	 * Italic gives 2 and bold ORs in 1, so both give 3 and neither gives 0, the same encoding
	 * clampStyle accepts.
	 */
	private static int styleFlags(boolean isBold, boolean isItalic) {
		int style = 0;
		if (isItalic) {
			style = 2;
		}

		if (isBold) {
			style |= 1;
		}

		return style;
	}

	/**
	 * Only words with a leading space count: "Arial Bold" gives 1, while a name that starts with
	 * "Bold" gives 0.
	 */
	private static int flagsOf(String name) {
		int flags = 0;
		if (StringUtils.indexOf(name, " Bold") != -1) {
			flags |= 1;
		}

		if (StringUtils.indexOf(name, " Italic") != -1) {
			flags |= 2;
		}

		return flags;
	}

	/**
	 * Returns the first name of a matching entry, or the fallback name, or null when
	 * ignoreFallback is set and nothing matched.
	 */
	final String findFontName(String name, boolean ignoreFallback, boolean isMonospaced) {
		Object outSubstituteInfo = null;

		// An exact key match returns the entry's first name at once.
		if (FontSubstitutor.fontsByName.containsKey(name)) {
			outSubstituteInfo = FontSubstitutor.fontsByName.get_Item(name);
		}

		if (outSubstituteInfo != null) {
			return ((FontEntry) outSubstituteInfo).getName(0);
		} else {
			// Look for a known font whose name contains the requested one, or is contained in it.
			Iterator<String> keys = FontSubstitutor.fontsByName.getKeys().iterator();
			try {
				// Keys are scanned in the dictionary's own order, and the first entry whose name
				// contains the request, or is contained in it, wins. For example, "Courier" can
				// match "Courier New", and "Arial,Bold" can match "Arial".
				while (keys.hasNext()) {
					String fontName = keys.next();

					String head = FontSubstitutor.fontsByName.get_Item(fontName)
							.getName(0);

					// Entries with an empty name are skipped, because an empty string would match
					// any request.
					if (!StringUtils.areEqual(head, StringUtils.empty)
							&& StringUtils.indexOf(head, name) != -1) {
						return head;
					} else if (!StringUtils.areEqual(head, StringUtils.empty)
							&& StringUtils.indexOf(name, head) != -1) {
						return head;
					}
				}
			} finally {
				// The iterator is released if it is disposable, including when a match returns
				// from inside the loop.
				if (TypeUtils.isInstance(keys,
						Disposable.class)) {
					((Disposable) keys).dispose();
				}
			}
		}

		if (!ignoreFallback) {
			// Monospaced requests fall back to Courier New, and all others to Times New Roman. A
			// warning is logged either way.
			String fallbackName = !isMonospaced ? "Times New Roman" : "Courier New";

			this.logSubstitution(name, fallbackName);

			return fallbackName;
		}

		return null;
	}

	/**
	 * Looks up a compatible font for the given one.
	 * 
	 * @param font
	 *            A font to substitute.
	 * @return A TextFont object compatible with the given one, or
	 *         "Times New Roman" of the same size.
	 */
	public final TextFont substitute(TextFont font) {
		TextFont typeface;

		// Flag 4 fonts are first resized to 12, the size at which the aspect table was measured.
		if (EnumHelper.isFlagSet(
				FontFlags.class, font.getSoftFont().getHeader()
						.getFlags(),
				FontFlags.class, 4L)) {
			font.resize(12.0F);
		}

		// With neither flag 0 nor 1 set, the font is matched by its space-width-to-size ratio, and
		// a flag 4 font passes its type on to the match.
		if (!EnumHelper.isFlagSet(FontFlags.class, font.getSoftFont().getHeader().getFlags(), FontFlags.class, 0L)
				&& !EnumHelper.isFlagSet(FontFlags.class, font.getSoftFont().getHeader().getFlags(), FontFlags.class, 1L)) {
			// Find a font with a similar space width to size ratio.
			typeface = findFontForSize(font.getSpaceWidth()
					/ font.getFontSize());
			
			if (!EnumHelper.isFlagSet(FontFlags.class, font.getSoftFont().getHeader().getFlags(), FontFlags.class, 0L)
					&& !EnumHelper.isFlagSet(FontFlags.class, font.getSoftFont().getHeader().getFlags(), FontFlags.class, 1L)) {
				if (EnumHelper.isFlagSet(FontFlags.class, font.getSoftFont().getHeader()
								.getFlags(),
								FontFlags.class, 4L)) {
					typeface.setType(font.getType());
				}
				return typeface;
			}

			if (font.getFontSize() != typeface.getFontSize()) {
				return new TextFont(createFont(typeface.getFontName(),
						font.getFontSize(),
						clampStyle(typeface.getType())));
			}

			return typeface;
		} else {
			// With flag 0 or 1 set, the result is regular Times New Roman at the soft font's size.
			return new TextFont(createFont("Times New Roman",
					font.getFontSize(), 0));
		}
	}

	// Finds a cached font whose space width to size ratio matches the given one.
	static TextFont findFontForSize(float aspectRatio) {
		TextFont result;

		// Courier and then Times are tried first, within plus or minus sizeTolerance: a ratio of
		// 0.6 matches a Courier ratio of 0.605. Either one is returned as a copy.
		if ((courierAspect >= (aspectRatio - sizeTolerance))
				&& (courierAspect <= (aspectRatio + sizeTolerance))) {
			result = courierFont.copy();
			return result;
		}

		if ((timesAspect >= (aspectRatio - sizeTolerance))
				&& (timesAspect <= (aspectRatio + sizeTolerance))) {
			result = timesFont.copy();
			return result;
		}

		float index = 0.0f;

		// Otherwise the sorted keys are walked upward, stopping at the first key at or above the
		// ratio. If every key is smaller, the loop ends on the largest.
		KeyEnumerator keys = fontsBySize.getSortedKeys()
				.iterator();

		while (keys.hasNext()) {
			float key = (Float) keys.next();

			index = key;

			TextFont candidate = fontsBySize.get_Item(index);

			if (aspectRatio <= index) {
				break;
			}
		}

		// Unlike the Courier and Times cases, this returns the table's own object rather than a
		// copy.
		result = fontsBySize.get_Item(index);
		return result;
	}

	/**
	 * The flag picks which of the host's fonts is read. The same flag is passed through to every
	 * setter.
	 */
	TextFont getFont(boolean forNormal) {
		return this.host.getFont(forNormal);
	}

	void setFont(TextFont font, boolean forNormal) {
		this.host.setFont(font, forNormal);
	}

	/*
	 * Sets the space width of a soft font from its space glyph, or from the
	 * average glyph width when there is no space glyph.
	 */
	public static void applyAverageSize(TextFont font,
			ItemCollection<CharMetric> cmaps) {
		// Only soft fonts are changed, and every metric is cast to GlyphMetric.
		if (!font.isFromSoftFont()) {
			return;
		}

		// The space glyph's width is used when that glyph exists.
		if (font.getSoftFont().getGlyph((int) ' ') != null) {
			font.setSpaceWidth(((GlyphMetric) font.getSoftFont().getGlyph((int) ' ')).getWidth());
		} else {
			float average = 0.0f;
			java.util.Iterator<CharMetric> glyphs = cmaps.iterator();
			try {
				while (glyphs.hasNext()) {
					CharMetric cmap = glyphs.next();

					average += (float) ((GlyphMetric) cmap).getWidth();
				}
			} finally {
				if (TypeUtils.isInstance(glyphs,
						Disposable.class)) {
					((Disposable) glyphs).dispose();
				}
			}

			// Without a space glyph, the summed width is divided by 4 and then by the glyph count:
			// widths 40, 60 and 80 give 180, then 45, then 15.
			average /= 4.0f;
			average /= cmaps.size();

			font.setSpaceWidth(average);
		}
	}

	/**
	 * Adds a two-part warning to the host, e.g. "Font Foo is absent." and " Substituted with Times
	 * New Roman".
	 */
	private void logSubstitution(String fontName, String substituteName) {
		this.host.getWarnings().add(StringUtils.concat(new String[]{"Font ", fontName, " is absent."}),
				StringUtils.concat(new String[]{" Substituted with ", substituteName}));
	}
}
