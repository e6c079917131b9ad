/*
 * Extends SaveOptions with a notes and comments layout object and an internal options object, each
 * created once per instance and handed out by getters.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.options.InternalOptions;

/**
 * Specifies options for converting presentations into swf images.
 */
public class SwfOptions extends SaveOptions implements ISwfOptions
{
	public final boolean getShowHiddenSlides()
	{
			return this.showHiddenSlides;
	}

	private boolean showHiddenSlides;
	private final InternalOptions internalOptions;


	public SwfOptions() {
			internalOptions = new InternalOptions();
	}

	/**
	 * Specifies comments and notes layouting options.
	*/
	private NotesCommentsLayoutingOptions notesCommentsLayouting = new NotesCommentsLayoutingOptions();
	/**
	 * Returns the same instance on each call, so changes made through it stay on this options
	 * object.
	 */
	public final INotesCommentsLayoutingOptions getNotesCommentsLayouting() {
			return notesCommentsLayouting;
	}

	final InternalOptions getInternalOptions()
	{
			return internalOptions;
	}
}
