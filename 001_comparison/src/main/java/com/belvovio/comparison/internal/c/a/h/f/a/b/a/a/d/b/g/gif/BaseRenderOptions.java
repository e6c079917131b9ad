package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif;

/** 
 Base block
 */
public abstract class BaseRenderOptions implements GifBlock
{
	/**
	 * Set through setEnabled; no getter is declared in this class.
	 */
	private boolean enabled;
	/**
	 Flag is block enabled. Set false to disable block
	 */
	public void setEnabled(boolean value)
	{
		enabled = value;
	}	
}
