/*
 * Options for placing notes and comments during layout. Both positions start at 0, the comment
 * area width at 150, and a layout colour is filled from Color2's default. Only notesPosition has a
 * setter; the other values stay as the constructor set them.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;

public class NotesCommentsLayoutingOptions implements INotesCommentsLayoutingOptions
{
	private int notesPosition;
	private int commentsPosition;
	private int commentsAreaWidth;
	private Color2 layout = new Color2();
	private boolean showCommentsByNoAuthor;

	public NotesCommentsLayoutingOptions()
	{
		this.notesPosition = 0;
		this.commentsPosition = 0;
		this.commentsAreaWidth = 150;
		// Writes the default colour into this instance's own layout object through copyTo, instead
		// of keeping the default instance.
		Color2.getDefault().copyTo(layout);
		this.showCommentsByNoAuthor = false;
	}

	@Override
	public final boolean getShowCommentsByNoAuthor()
	{
		return this.showCommentsByNoAuthor;
	}

	@Override
	public final int getNotesPosition()
	{
		return this.notesPosition;
	}

	@Override
	public final void setNotesPosition(int value)
	{
		this.notesPosition = value;
	}

	@Override
	public final int getCommentsPosition()
	{
		return this.commentsPosition;
	}

	Color2 getLayout()
	{
		return layout;
	}

	@Override
	public final int getCommentsAreaWidth()
	{
		return this.commentsAreaWidth;
	}

	final boolean hasNotesOrComments()
	{
		// True when either position is non-zero; with both at the constructor value of 0 it is
		// false.
		return getNotesPosition() != 0 || getCommentsPosition() != 0;
	}
}
