package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of a notes slide.
// 
public interface INotesSlideManager
{
	INotesSlide getNotesSlide();

	/**
	 * Returns the created notes slide; getNotesSlide is the lookup-only counterpart.
	 */
	INotesSlide addNotesSlide();
}
