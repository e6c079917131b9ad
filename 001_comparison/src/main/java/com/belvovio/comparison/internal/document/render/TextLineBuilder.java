/*
 * Breaks a run of characters into lines by greedy wrapping against a fixed width, measuring each
 * char in a font resolved from the paragraph defaults and optional per-run overrides. Chars
 * accumulate in word metrics; a space, hyphen or CJK char ends the word and commits it to the line
 * metrics. A line is emitted as a TextLineItem when the next char no longer fits, and it records
 * its char range as lineStart to lineEnd over the running char count. Callers feed text through
 * addChar or addText and must call flush at the end, or the last word and line are never emitted.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.library.document.support.drawing.Size2;
import com.belvovio.comparison.internal.vendor.library.document.support.lang.CharClass;
import com.belvovio.comparison.internal.vendor.library.document.support.lang.ObjectHelper;
import com.belvovio.comparison.internal.vendor.library.document.support.lang.StringHelper;
import com.belvovio.comparison.internal.vendor.library.document.support.types.CopyBase;
import com.belvovio.comparison.internal.vendor.library.document.system.collections.Generic.List;

class TextLineBuilder {
	private final FontResolver textMeasurer;
	private final float lineWidth;
	private final ParagraphStyle defaultStyle;
	private final int alignment;
	/**
	 * Initialized here because the constructor calls startLine, which resets lineMetrics, before
	 * replacing both metrics with instances that carry the default text size.
	 */
	private LineMetrics lineMetrics = new LineMetrics();
	private LineMetrics wordMetrics = new LineMetrics();
	private int charCount;

	private List<TextLineItem> lines;

	public final List<TextLineItem> getLines() {
		return this.lines;
	}

	/**
	 * True when no word has been committed since the line started, which lets the first word of a
	 * line bypass the remaining-width check.
	 */
	public final boolean isEmpty() {
		return this.lineStart >= this.lineEnd;
	}

	private int lineStart;
	private int lineEnd;

	public TextLineBuilder(float width, ParagraphStyle defaultStyle, int align, float defaultTextSize,
			FontResolver measurer) {
		this.lineWidth = width;
		this.defaultStyle = defaultStyle;
		this.alignment = align;
		this.setLines(new List<TextLineItem>());
		this.textMeasurer = measurer;
		this.startLine();
		this.lineMetrics = new LineMetrics(defaultTextSize);
		this.wordMetrics = new LineMetrics(defaultTextSize);
	}

	private static class LineMetrics extends CopyBase {
		public float totalWidth;
		public float maxHeight;
		public float maxAscent;
		public float maxDescent;
		public float maxSpacing;
		/**
		 * reset restores maxSpacing to this size rather than zero, so a line's spacing is never
		 * below the default text size.
		 */
		private float defaultSize = 0;

		public LineMetrics() {
		}

		public LineMetrics(float defaultSize) {
			this();
			this.defaultSize = defaultSize;
			this.reset();
		}

		public final void reset() {
			this.maxDescent = 0;
			this.maxAscent = 0;
			this.maxHeight = 0;
			this.totalWidth = 0;
			this.maxSpacing = this.defaultSize;
		}

		public void copyTo(LineMetrics target) {
			target.totalWidth = this.totalWidth;
			target.maxHeight = this.maxHeight;
			target.maxAscent = this.maxAscent;
			target.maxDescent = this.maxDescent;
			target.maxSpacing = this.maxSpacing;
			target.defaultSize = this.defaultSize;
		}

		public LineMetrics copy() {
			final LineMetrics result = new LineMetrics();
			copyTo(result);
			return result;
		}

		private boolean sameAs(LineMetrics other) {
			return other.totalWidth == totalWidth && other.maxHeight == maxHeight && other.maxAscent == maxAscent
					&& other.maxDescent == maxDescent && other.maxSpacing == maxSpacing
					&& other.defaultSize == defaultSize;
		}

		@Override
		public boolean equals(Object obj) {
			if (ObjectHelper.referenceEquals(null, obj))
				return false;
			if (ObjectHelper.referenceEquals(this, obj))
				return true;
			if (!(obj instanceof LineMetrics))
				return false;
			return sameAs((LineMetrics) obj);
		}

		@Override
		public Object clone() {
			return this.copy();
		}

		@Override
		public Object Clone() {
			return this.copy();
		}

		@Override
		public void CloneTo(Object target) {
			copyTo((LineMetrics) target);
		}
	}

	public final void addChar(char c, FontSettings font) {

		TextMetrics metrics = resolveFont(font);
		Size2 charSize = StringMeasurer.measure(CharClass.toText(c), metrics);

		// For break chars, take a width of 100, a line at 60, a word of 30 and a 15-wide space.
		// The total is 105, so the word is committed to the current line at 90, the line is
		// emitted, and the space alone starts the next line.
		if (CharClass.isSpace(c) || c == '-' || isCjk(c)) {
			// If it can fit in line, commit the word;
			// otherwise, commit the word and wrap into new line.
			if (fitsWidth(this.lineMetrics.totalWidth + this.wordMetrics.totalWidth + charSize.getWidth(),
					this.lineWidth)) {
				this.addWord(metrics, charSize);
				this.commitWord();
			} else {
				this.commitWord();
				this.emitLine();
				this.addWord(metrics, charSize);
				this.commitWord();
			}
		} else {
			// Char is not a space, not '-' and not CJK
			if (this.isEmpty() || fitsWidth(this.lineMetrics.totalWidth + this.wordMetrics.totalWidth + charSize.getWidth(),
					this.lineWidth)) {
				// The word with this char still fits, so add the char to the word.
				if (fitsWidth(this.wordMetrics.totalWidth + charSize.getWidth(), this.lineWidth)) {
					addWord(metrics, charSize);
				} else { // Current word can not fit in current line
					// commit current word and append to a new line;
					// Then add this char into new word.
					this.commitWord();
					// Reached only on an empty line, so a word longer than the width is cut here
					// and its chars so far form a line of their own.
					this.emitLine();
					this.addWord(metrics, charSize);
				}
			} else {
				// current line is too long to fit new char, so commit
				// current word and append to a new line;
				// Then add this char into a new word
				this.emitLine();
				// The emitLine above ran without commitWord, so the unfinished word stays in
				// wordMetrics and carries over whole to the new line together with this char.
				this.addWord(metrics, charSize);
			}
		}
	}

	public final void addText(TextHolder text) {
		for (int curChar = 0; curChar < text.getLength(); curChar++) {
			this.addChar(text.getText().charAt(curChar), text.getFont());
		}
	}

	/**
	 * Each call emits a line even when nothing is pending, so calling it on an empty builder, or
	 * calling it twice, adds a line with an empty char range.
	 */
	public final void flush() {
		this.commitWord();
		this.emitLine();
	}

	private TextMetrics resolveFont(FontSettings font) {
		String fontName = this.defaultStyle.getFontName();
		float fontSize = this.defaultStyle.getEffectiveFontSize();
		int styleFlags = this.defaultStyle.getStyleFlags();
		int scriptPos = this.defaultStyle.getScriptPosition();

		// The font name and size override the defaults only when set, and the size is narrowed
		// with intValue, dropping any fraction. Style flags and script position always come from a
		// non-null font.
		if (font != null) {
			if (!StringHelper.isNullOrEmpty(font.getFontName())) {
				fontName = font.getFontName();
			}
			if (font.getFontSize() != null) {
				fontSize = font.getFontSize().intValue();
			}
			styleFlags = font.getStyleFlags();
			scriptPos = font.getScriptPosition();
		}

		return this.textMeasurer.resolveFont(fontName, fontSize, styleFlags, scriptPos);
	}

	private static boolean fitsWidth(float currentWidth, float maxWidth) {
		// A zero or negative width means no limit, so every char fits and no line is wrapped.
		if (maxWidth <= 0) {
			return true;
		}

		return currentWidth <= maxWidth;
	}

	private static boolean isCjk(char c) {
		// The bounds are exclusive, so 0x4E00 and 0x9FFF themselves are treated as ordinary word
		// chars.
		return c > 0x4e00 && c < 0x9fff;
	}

	private static float computeOffset(int alignment, float lineWidth, float totalWidth) {
		// 1 centres and 2 right-aligns: a width of 100 and text of 60 give 20 and 40. Any other
		// value gives 0, and text wider than the width yields a negative offset.
		switch (alignment) {
		case 1:
			return (lineWidth - totalWidth) * 0.5f;
		case 2:
			return lineWidth - totalWidth;
		default:
			return 0;
		}
	}

	private void commitWord() {
		this.lineMetrics.totalWidth += this.wordMetrics.totalWidth;
		this.lineMetrics.maxHeight = Math.max(this.lineMetrics.maxHeight, this.wordMetrics.maxHeight);
		this.lineMetrics.maxDescent = Math.max(this.lineMetrics.maxDescent, this.wordMetrics.maxDescent);
		this.lineMetrics.maxAscent = Math.max(this.lineMetrics.maxAscent, this.wordMetrics.maxAscent);
		this.lineMetrics.maxSpacing = Math.max(this.lineMetrics.maxSpacing, this.wordMetrics.maxSpacing);
		// lineEnd marks the char count through the last committed word, so uncommitted chars stay
		// outside the line's range.
		this.lineEnd = charCount;
		this.wordMetrics.reset();
	}

	private void startLine() {
		this.lineStart = this.lineEnd;
		this.lineMetrics.reset();
	}

	private void addWord(TextMetrics metrics, Size2 charSize) {
		this.charCount++;
		this.wordMetrics.totalWidth += charSize.getWidth();
		this.wordMetrics.maxHeight = Math.max(charSize.getHeight(), this.wordMetrics.maxHeight);
		final TextLayoutMetrics textMetrics = metrics.getMetrics();
		this.wordMetrics.maxDescent = Math.max(textMetrics.getDescent(), this.wordMetrics.maxDescent);
		this.wordMetrics.maxAscent = Math.max(textMetrics.getAscent(), this.wordMetrics.maxAscent);
		this.wordMetrics.maxSpacing = Math.max(textMetrics.getLineSpacing(), this.wordMetrics.maxSpacing);
	}

	private void emitLine() {
		// A width at or above Float.MAX_VALUE is treated as unbounded: alignment is computed
		// against the line's own width, so every offset is 0.
		getLines().addItem(new TextLineItem(this.lineMetrics.totalWidth + 1, this.lineMetrics.maxHeight,
				computeOffset(this.alignment, this.lineWidth >= Float.MAX_VALUE ? this.lineMetrics.totalWidth : this.lineWidth,
						this.lineMetrics.totalWidth),
				this.lineMetrics.maxDescent, this.lineStart, this.lineEnd, this.lineMetrics.maxSpacing,
				this.lineMetrics.maxAscent));
		this.startLine();
	}

	private void setLines(List<TextLineItem> value) {
		this.lines = value;
	}

	/**
	 * Measures a space in the resolved font and returns a zero-width item with an empty range,
	 * carrying that font's height, descent, ascent and spacing. Fonts are resolved with the same
	 * override rules as resolveFont.
	 */
	public final TextLineItem measureText(FontSettings font) {

		String fontName = this.defaultStyle.getFontName();
		float fontSize = this.defaultStyle.getEffectiveFontSize();
		int styleFlags = this.defaultStyle.getStyleFlags();
		int scriptPos = this.defaultStyle.getScriptPosition();

		if (font != null) {
			if (!StringHelper.isNullOrEmpty(font.getFontName())) {
				fontName = font.getFontName();
			}
			if (font.getFontSize() != null) {
				fontSize = font.getFontSize().intValue();
			}
			styleFlags = font.getStyleFlags();
			scriptPos = font.getScriptPosition();
		}

		TextMetrics metrics = this.textMeasurer.resolveFont(fontName, fontSize, styleFlags, scriptPos);

		final Size2 charSize = StringMeasurer.measure(" ", metrics);
		final TextLayoutMetrics textMetrics = metrics.getMetrics();

		return new TextLineItem(0, charSize.getHeight(), 0, textMetrics.getDescent(), 0, 0,
				textMetrics.getLineSpacing(), textMetrics.getAscent());
	}
}
