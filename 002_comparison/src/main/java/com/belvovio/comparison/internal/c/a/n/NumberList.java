package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.am.B;
import com.belvovio.comparison.internal.c.a.n.internal.am.ac;
import com.belvovio.comparison.internal.c.a.n.internal.am.ak;
import com.belvovio.comparison.internal.c.a.n.internal.am.aw;
import com.belvovio.comparison.internal.c.a.n.internal.am.m;
import com.belvovio.comparison.internal.c.a.n.internal.ap.S;
import com.belvovio.comparison.internal.c.a.n.internal.ap.f;
import com.belvovio.comparison.internal.c.a.n.internal.at.b;
import com.belvovio.comparison.internal.c.a.n.internal.cv.e;

/**
 * Describes list.
 */
public class NumberList {
	private B lastModifiedTime = new B();
	private String font;
	private Byte numberFormat;
	private String format;
	private boolean bold;
	private boolean italic;
	private int fontSize;
	private f fontColor = new f();
	private int restart;
	private int languageId;

	/**
	 * A bulleted list has no number format, so getNumberedListHeader returns this symbol unchanged
	 * for every item.
	 */
	public NumberList(String bulletedSymbol, String font, int fontSize) {
		this(font, fontSize);

		setFormat(bulletedSymbol);
	}

	/**
	 * A numbered list: the format string is combined with the item number rendered in the given
	 * numbering system.
	 */
	public NumberList(String format, byte numberFormat, String font,
			int fontSize) {
		this(font, fontSize);

		setFormat(format);
		setNumberFormat(numberFormat);
	}

	/**
	 * Shared setup for both list kinds. It stamps the current time and a default font colour, so
	 * two lists built moments apart can differ in equals.
	 */
	private NumberList(String font, int fontSize) {
		setLastModifiedTimeInternal(B.o());
		setFont(font);
		setFontSize(fontSize);
		setFontColorInternal(S.A());
	}

	B getLastModifiedTimeInternal() {
		return lastModifiedTime.H();
	}

	void setLastModifiedTimeInternal(B value) {
		lastModifiedTime = value.H();
	}

	/**
	 * Gets list font name.
	 */
	public String getFont() {
		return font;
	}

	/**
	 * Sets list font name.
	 */
	public void setFont(String value) {
		font = value;
	}

	/**
	 * Gets list numbering system.
	 */
	public Byte getNumberFormat() {
		return numberFormat;
	}

	/**
	 * Sets list numbering system.
	 */
	public void setNumberFormat(Byte value) {
		numberFormat = value;
	}

	/**
	 * Gets list number format.
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Sets list number format.
	 */
	public void setFormat(String value) {
		format = value;
	}

	/**
	 * Boolean value which indicates if label is bold.
	 */
	public boolean isBold() {
		return bold;
	}

	/**
	 * Boolean value which indicates if label is bold.
	 */
	public void setBold(boolean value) {
		bold = value;
	}

	/**
	 * Boolean value which indicates if label is italic.
	 */
	public boolean isItalic() {
		return italic;
	}

	/**
	 * Boolean value which indicates if label is italic.
	 */
	public void setItalic(boolean value) {
		italic = value;
	}

	/**
	 * Gets list font size.
	 */
	public int getFontSize() {
		return fontSize;
	}

	/**
	 * Sets list font size.
	 */
	public void setFontSize(int value) {
		fontSize = value;
	}

	f getFontColorInternal() {
		return fontColor.cb();
	}

	void setFontColorInternal(f value) {
		fontColor = value.cb();
	}

	/**
	 * Gets list restart number.
	 */
	public int getRestart() {
		return restart;
	}

	/**
	 * Sets list restart number.
	 */
	public void setRestart(int value) {
		restart = value;
	}

	int getLanguageId() {
		return languageId;
	}

	void setLanguageId(int value) {
		languageId = value;
	}

	/**
	 * A null number format means a bulleted list, and the sequence number is ignored. Otherwise
	 * the number is rendered through the numbering system for getNumberFormat() and formatted with
	 * getFormat() as the pattern.
	 */
	public String getNumberedListHeader(int sequenceNumber) {
		return getNumberFormat() == null ? getFormat() : aw.a(b.d(), getFormat(),
				bR.a().a(getNumberFormat()).a(sequenceNumber));
	}

	/**
	 * Determines whether the specified object is equal to the current object.
	 */
	@Override
	public boolean equals(Object other) {
		// Null and non-NumberList arguments both yield false.
		NumberList that = e.a(other, NumberList.class);
		if (that == null) {
			return false;
		}

		return equals(that);
	}

	/**
	 * Determines whether the specified object is equal to the current object.
	 */
	public boolean equals(NumberList other) {
		if (ak.b(other, null)) {
			return false;
		}
		if (ak.b(this, other)) {
			return true;
		}

		// Every field takes part, including the last-modified time and the internal language id.
		// Lists with identical styling but different timestamps are therefore unequal.
		return ak.a(e.a(getLastModifiedTimeInternal()),
				e.a(other.getLastModifiedTimeInternal()))
				&& ak.a(getFont(), other.getFont())
				&& ak.a(e.a(getNumberFormat()),
						e.a(other.getNumberFormat()))
				&& ak.a(getFormat(), other.getFormat())
				&& ak.a(
						e.a(isBold())
						,
						e.a(other.isBold()))
				&& ak.a(
						e.a(isItalic())
						,
						e.a(other.isItalic()))
				&& ak.a(
						e.a(getFontSize())
						,
						e.a(other.getFontSize()))
				&& ak.a(e.a(getFontColorInternal()),
						e.a(other.getFontColorInternal()))
				&& ak.a(e.a(getRestart()),
						e.a(other.getRestart()))
				&& ak.a(e.a(getLanguageId()),
						e.a(other.getLanguageId()));
	}

	/**
	 * Serves as a hash function for this type.
	 */
	@Override
	public int hashCode() {
		// This uses the same fields as equals, mixed by multiplying by 397 and xor-ing. Any field
		// added to equals must be added here too. Null strings and a null number format contribute
		// 0.
		return ((((((((getLastModifiedTimeInternal().hashCode() * 397 ^ (getFont() != null ? getFont().hashCode() : 0))
				* 397 ^ (getNumberFormat() != null ? getNumberFormat().hashCode() : 0)) * 397
				^ (getFormat() != null ? getFormat().hashCode() : 0)) * 397
				^ m.a(isBold())) * 397
				^ m.a(isItalic())) * 397
				^ ac.a(getFontSize())) * 397
				^ getFontColorInternal().hashCode()) * 397
				^ ac.a(getRestart())) * 397
				^ ac.a(getLanguageId());
	}
}
