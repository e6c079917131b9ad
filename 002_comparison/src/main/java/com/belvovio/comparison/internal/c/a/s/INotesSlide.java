package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Represents a notes slide.
// 
public interface INotesSlide extends IBaseSlide, IOverrideThemeable
{
	// 
	// *
	// Returns notes text frame.
	// 
	ITextFrame getNotesTextFrame();
}
