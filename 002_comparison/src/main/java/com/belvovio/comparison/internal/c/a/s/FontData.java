/*
 * Describes a font by its name, charset and flags, with pitch family and panose kept in a separate
 * FontInfo. Six-character names of the form +mn-lt are theme references. getFontName and
 * resolveTheme read the middle group to choose the minor or major font set, and the last two
 * letters to choose the Latin, East Asian or complex script font. Equality is based on the name,
 * and charset and pitch family are compared only on request or when both names are null.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.records.FontAtom;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public final class FontData implements IFontData {
	private FontInfo fontInfo = new FontInfo();
	private String fontName = null;
	private byte charset;
	private int flags;

	FontData() {
	}

	/**
	 * Shared instance built through the default font context with font index 65535.
	 */
	final static FontData DEFAULT = (FontData) DefaultFontContexts.getDefault().withFontIndex(65535).build();

	/**
	 * Creates a FontData object with the given font name.
	 */
	public FontData(String fontName) {
		this.fontName = fontName;
	}

	FontData(FontAtom fontAtom) {
		fontName = fontAtom.getFontName();
		// The low and high charset bytes are OR-ed without shifting, so 0x01 and 0x80 give 0x81.
		setCharset((byte) (fontAtom.getCharsetLow() & 255 | fontAtom.getCharsetHigh() & 255));
		setPitchFamily(fontAtom.getPitchFamily());
	}

	FontData(IFontData prototype) {
		// Requires a FontData prototype, since other IFontData types fail the cast; a new FontInfo
		// is built from the prototype's so the two objects do not share one.
		FontData prototypeTyped = (FontData) prototype;
		fontName = prototypeTyped.fontName;
		setCharset(prototypeTyped.getCharset());
		flags = prototypeTyped.flags;
		fontInfo = new FontInfo(prototypeTyped.getFontInfo());
	}

	final FontInfo getFontInfo() {
		return fontInfo;
	}

	/**
	 * Font name
	 */
	@Override
	public final String getFontName() {
		return fontName;
	}

	final void setFontName(String value) {
		fontName = value;
	}

	final byte getPitchFamily() {
		return getFontInfo().getPitchFamily();
	}

	final void setPitchFamily(byte value) {
		getFontInfo().setPitchFamily(value);
	}

	final byte getCharset() {
		return charset;
	}

	final void setCharset(byte value) {
		charset = value;
	}

	final byte[] getPanose() {
		return getFontInfo().getPanose();
	}

	final void setPanose(byte[] value) {
		getFontInfo().setPanose(value);
	}

	final void setFlags(int value) {
		flags = value;
	}

	/**
	 * Gets the font name.
	 */
	@Override
	public final String getFontName(IThemeEffectiveData theme) {
		// With a theme, +mj-ea returns the major set's East Asian font name; +mn-xx, +ab-lt, a
		// null theme or a name of any other length returns the stored name.
		if (fontName != null && fontName.length() == 6 && fontName.charAt(0) == '+' && theme != null) {
			IFontsEffectiveData selectedFont = null;
			if (StringUtil.compareRegion(fontName, 1, "mn-", 0, 3) == 0) {
				selectedFont = theme.getFontScheme().getMinor();

			} else if (StringUtil.compareRegion(fontName, 1, "mj-", 0, 3) == 0) {
				selectedFont = theme.getFontScheme().getMajor();

			} else {
				return fontName;

			}
			if (fontName != null && fontName.length() > 5 && StringUtil.compareRegion(fontName, 4, "lt", 0, 2) == 0)
				return selectedFont.getLatinFont().getFontName();
			if (fontName != null && fontName.length() > 5 && StringUtil.compareRegion(fontName, 4, "ea", 0, 2) == 0)
				return selectedFont.getEastAsianFont().getFontName();
			if (fontName != null && fontName.length() > 5 && StringUtil.compareRegion(fontName, 4, "cs", 0, 2) == 0)
				return selectedFont.getComplexScriptFont().getFontName();
		}
		return fontName;
	}

	final FontData resolveTheme(IThemeEffectiveData theme) {
		// Uses the same token rules as getFontName but returns the theme's font object itself
		// instead of its name, and returns this object when no token applies.
		if (fontName != null && fontName.length() == 6 && fontName.charAt(0) == '+' && theme != null) {
			IFontsEffectiveData selectedFont = null;
			if (StringUtil.compareRegion(fontName, 1, "mn-", 0, 3) == 0) {
				selectedFont = theme.getFontScheme().getMinor();

			} else if (StringUtil.compareRegion(fontName, 1, "mj-", 0, 3) == 0) {
				selectedFont = theme.getFontScheme().getMajor();

			} else {
				return this;

			}
			if (fontName != null && fontName.length() > 5 && StringUtil.compareRegion(fontName, 4, "lt", 0, 2) == 0)
				return (FontData) selectedFont.getLatinFont();
			if (fontName != null && fontName.length() > 5 && StringUtil.compareRegion(fontName, 4, "ea", 0, 2) == 0)
				return (FontData) selectedFont.getEastAsianFont();
			if (fontName != null && fontName.length() > 5 && StringUtil.compareRegion(fontName, 4, "cs", 0, 2) == 0)
				return (FontData) selectedFont.getComplexScriptFont();
		}
		return this;
	}

	final boolean equalsFont(FontData other, boolean includePitchAndPanose) {
		if (other == null)
			return false;

		boolean result = EqualityHelper.equalsObject(getFontName(), other.getFontName());
		// Charset and pitch family also decide equality when asked for or when both names are
		// null, so two Arial fonts with different charsets are equal only while
		// includePitchAndPanose is false.
		if (includePitchAndPanose || (getFontName() == null && other.getFontName() == null))
			result &= (EqualityHelper.equalsPrimitive(getCharset() & 255, other.getCharset() & 255)
					&& EqualityHelper.equalsPrimitive(getPitchFamily() & 255, other.getPitchFamily() & 255));

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// tryCast gives null for other types, which equalsFont turns into false.
		return equalsFont(TypeChecks.<FontData>tryCast(obj, FontData.class), false);
	}

	@Override
	public int hashCode() {
		// Hashes only the name, the one field equals always compares.
		return fontName == null ? 0 : fontName.hashCode();
	}

	@Override
	public String toString() {
		// Returns null when no name was set.
		return getFontName();
	}
}
