package com.belvovio.comparison.internal.document.render;

/**
 * Options holding a size value, 200 by default.
 */
public class DefaultSizeOptions extends SizeOptions
{
	private float size;

	public DefaultSizeOptions()
	{
		this(200.0f);
	}

	/**
	 * Set only here; the setter is private, so the size cannot change after construction.
	 */
	public DefaultSizeOptions(float requestedSize)
	{
		setSize(requestedSize);
	}

	/** 
	 Size in user units.
	 
	*/
	public float getSize()
	{
		return size;
	}
	private void setSize(float value)
	{
		size = value;
	}
}
