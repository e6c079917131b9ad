package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Represents a master notes slide.
// 
public interface IMasterNotesSlide extends IBaseSlide, IMasterThemeable
{
	// 
	// *
	// Returns master text styles for shapes on a notes slide which 
	// contain text.
	// 
	ITextStyle getNotesStyle();
}
