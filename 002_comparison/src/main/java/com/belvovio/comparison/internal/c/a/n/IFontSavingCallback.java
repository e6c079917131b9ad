package com.belvovio.comparison.internal.c.a.n;

/**
 * Provides a notification that an font file is about to be created.
 */
public interface IFontSavingCallback {
	/**
	 * Reaches the HTML writer through HtmlSaveOptions, whose callback starts as null.
	 */
	void fontSaving(FontSavingArgs args);
}
