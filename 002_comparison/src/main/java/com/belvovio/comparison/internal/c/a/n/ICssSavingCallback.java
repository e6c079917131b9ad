package com.belvovio.comparison.internal.c.a.n;

/**
 * Provides a notification that an css file is about to be created.
 */
public interface ICssSavingCallback {
	/**
	 * Reaches the HTML writer through HtmlSaveOptions, whose callback starts as null.
	 */
	void cssSaving(CssSavingArgs args);
}
