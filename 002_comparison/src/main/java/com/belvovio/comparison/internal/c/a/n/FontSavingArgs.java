/*
 * Arguments passed to IFontSavingCallback. On top of what ResourceSavingArgs holds, the
 * constructor copies the font family name and the bold and italic flags from the html source k's
 * a, b and c.
 */
package com.belvovio.comparison.internal.c.a.n;

public class FontSavingArgs extends ResourceSavingArgs {
	private String fontFamilyName;
	private boolean bold;
	private boolean italic;

	FontSavingArgs(Document document, com.belvovio.comparison.internal.c.a.n.internal.html.k src) {
		super(document, src);
		this.setFontFamilyName(src.a());
		this.setBold(src.b());
		this.setItalic(src.c());
	}

	final void setFontFamilyName(String value) {
		fontFamilyName = value;
	}

	final void setBold(boolean value) {
		bold = value;
	}

	final void setItalic(boolean value) {
		italic = value;
	}
}
