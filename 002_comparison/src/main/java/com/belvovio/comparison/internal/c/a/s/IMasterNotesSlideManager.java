package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of a master notes slide.
// 
public interface IMasterNotesSlideManager
{
	IMasterNotesSlide getMasterNotesSlide();

	/**
	 * Returns the resulting master notes slide rather than void.
	 */
	IMasterNotesSlide setDefaultMasterNotesSlide();
}
