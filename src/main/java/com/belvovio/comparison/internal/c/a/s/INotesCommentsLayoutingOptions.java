package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Allows to set options related to comments and notes layouting.
// 
public interface INotesCommentsLayoutingOptions
{
	// 
	// *
	// Determines position of notes on a printed page.
	// 
	int getNotesPosition();

	/**
	 * The only setter here; comments position, area width and the author flag are getters only.
	 */
	void setNotesPosition(int value);

	// 
	// *
	// Determines position of comments on a printed page.
	// 
	int getCommentsPosition();

	// 
	// *
	// Returns the width of the comments area.
	// 
	int getCommentsAreaWidth();

	// 
	// *
	// Determines whether to show comments from users whose name is not set.
	// 
	boolean getShowCommentsByNoAuthor();
}
