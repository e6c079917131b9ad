package com.belvovio.comparison.internal.c.a.s;

public interface IMasterSlideCollection extends IGenericCollection<IMasterSlide>
{
	/**
	 * Index-based lookup, alongside the IGenericCollection<IMasterSlide> members it inherits.
	 */
	IMasterSlide get_Item(int index);

	/**
	 * Insert clone of IMasterSlide to the end of collection
	 */
	IMasterSlide addClone(IMasterSlide masterSlide);
}
