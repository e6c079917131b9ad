package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of a master handout slide.
// 
public interface IMasterHandoutSlideManager
{
	IMasterHandoutSlide getMasterHandoutSlide();

	/**
	 * Returns the master handout slide that was set, not void.
	 */
	IMasterHandoutSlide setDefaultMasterHandoutSlide();
}
