package com.belvovio.comparison.internal.c.a.w;

/** Defines a callback that is invoked when CSS is saved during conversion to HTML and similar formats. */
public interface ICssSavingCallback
{
	/** Occurs when a CSS style sheet is about to be written.
	 * @throws Exception */
	void cssSaving(CssSavingArgs args) throws Exception;
}
