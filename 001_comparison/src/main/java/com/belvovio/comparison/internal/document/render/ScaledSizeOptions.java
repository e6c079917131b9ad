package com.belvovio.comparison.internal.document.render;

/**
 * Options holding a size value, 200 by default.
 */
public class ScaledSizeOptions extends SizeOptions
{
	private float size;

	public ScaledSizeOptions()
	{
		this(200.0f);
	}

	/**
	 * Set only here; the setter is private, so the size cannot change after construction.
	 */
	public ScaledSizeOptions(float requestedSize)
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
