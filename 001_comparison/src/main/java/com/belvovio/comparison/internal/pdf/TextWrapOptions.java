package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

/**
 * Indicates the text options of the text wrapping.
 */
public final class TextWrapOptions extends com.belvovio.comparison.internal.pdf.StyleBase {
	/**
	 * Indicates how the wrapped text should be placed relative to other text and
	 * objects around container(table, table cell, header, footer, etc).
	 */
	private int wrapMode;

	/**
	 * Gets indent between lines. Default value is 0.
	 *
	 * @return The indent between lines.
	 */
	public int getLineSpacing() {
		return lineSpacing;
	}

	/**
	 * Sets indent between lines. Default value is 0.
	 *
	 * @param value The indent between lines.
	 */
	public void setLineSpacing(int value) {
		lineSpacing = value;
		// Every setter except setFontName marks the options dirty.
		setDirty(true);
	}

	/**
	 * The indent between lines.
	 */
	private int lineSpacing = 0;

	public float getLeftMargin() {
		return leftMargin;
	}

	/**
	 * Sets the left text margin.
	 *
	 * @param value The left text margin.
	 */
	public void setLeftMargin(float value) {

		leftMargin = value;
		setDirty(true);
	}

	private float leftMargin;

	public final float getRightMargin() {
		return rightMargin;
	}

	/**
	 * Sets the right text margin.
	 *
	 * @param value The right text margin.
	 */
	public final void setRightMargin(float value) {
		rightMargin = value;
		setDirty(true);
	}

	private float rightMargin;

	/**
	 * Indicates that the options were changed.
	 */

	private boolean dirty;

	boolean isDirty() {
		return dirty;
	}
	void setDirty(boolean value) {
		dirty = value;
	}

	private String fontName;

	public final String getFontName() {
		return fontName;
	}

	public final void setFontName(String value) {
		fontName = value;
	}
	/**
	 * These are the int codes held in wrapMode: NoWrap 0, DiscretionaryHyphenation 1, ByWords 2,
	 * Undefined 3.
	 */
	public static final class WordWrapMode extends EnumBase {
		private WordWrapMode() {
		}

		static {
			EnumBase.register(new ValueMap(WordWrapMode.class, Integer.class) {
				{
					add("NoWrap", 0L);
					add("DiscretionaryHyphenation", 1L);
					add("ByWords", 2L);
					add("Undefined", 3L);
				}

			});
		}
	}

	/**
	 * Wrap mode, spacing and margins are copied, but the font name restarts empty. The setters
	 * leave the copy dirty even when the source was not.
	 */
	TextWrapOptions copy() {
		TextWrapOptions textWrapOptions = new TextWrapOptions(getWrapMode());
		textWrapOptions.setLineSpacing(getLineSpacing());
		textWrapOptions.setLeftMargin(getLeftMargin());
		textWrapOptions.setRightMargin(getRightMargin());
		return textWrapOptions;
	}

	/**
	 * Initializes a new instance of the {@link TextWrapOptions} class.
	 *
	 * @param value The value to be applied to the {@link WordWrapMode}.
	 */
	public TextWrapOptions(int value) {
		// The constructor does not mark the options dirty and accepts any int as wrap mode.
		setFontName(StringFormatter.Empty);
		wrapMode = value;
	}

	/**
	 * Initializes a new instance of the {@link TextWrapOptions} class.
	 */
	public TextWrapOptions() {
		setFontName(StringFormatter.Empty);
		// WordWrapMode "Undefined"
		wrapMode = 3;
	}

	/**
	 * Indicates how the wrapped text should be placed relative to other text and
	 * objects around container(table, table cell, header, footer, etc).
	 *
	 * @return The value to be applied to the WordWrapMode.
	 */
	public int getWrapMode() {
		return wrapMode;
	}

	public void setWrapMode(int value) {
		wrapMode = value;
		setDirty(true);
	}

	/**
	 * Registered fit codes: FontSize 0, FullSize 1.
	 */
	public static final class AutoFitMode extends EnumBase {
		static {
			EnumBase.register(new ValueMap(AutoFitMode.class, Integer.class) {
				{
					add("FontSize", 0L);
					add("FullSize", 1L);
				}

			});
		}

		private AutoFitMode() {
		}
	}
}
