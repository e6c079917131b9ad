package com.belvovio.comparison.internal.layout5;

public final class Point2D3
{
	/**
	 Scale, kept between 1 and 50.
	 */
	private int scale = 1;
	/**
	 Resolution.
	 */
	private int resolution;
	/**
	 Margins.
	 */
	private FloatRect margins = new FloatRect();
	/**
	 Antialiasing flag.
	 */
	private boolean antialias;
	/**
	 Quality.
	 */
	private int quality;
	/**
	 Smoothing flag.
	 */
	private boolean smooth;
	/**
	 Spacing.
	 */
	private int spacing;
	
	public Point2D3()
	{
		this(2);
		
	}
	
	/**
	 @param quality Quality to use.
	 */
	private Point2D3(int quality)
	{
		this.setAntialias(true);
		this.setQuality(quality);
		this.setResolution(119);
		this.setMargins(new FloatRect(0.2f, 0.2f, 0.2f, 0.2f));
	}
	
	/**
	 Sets the spacing.
	 */
	public final void setSpacing(int value)
	{
		spacing = value;
	}
	
	/**
	 Sets the scale; non-positive values become 1, values above 50 become 50.
	 */
	public final void setScale(int value)
	{
		this.scale = value > 0 ? value : 1;
		if (scale > 50)
		{
			scale = 50;
		}
	}
	
	/**
	 Sets the resolution.
	 */
	public final void setResolution(int value)
	{
		resolution = value;
	}
	
	/**
	 Sets the margins.
	 */
	private void setMargins(FloatRect value)
	{
		this.margins = value.copy();
	}
	
	/**
	 Sets the antialiasing flag.
	 */
	public final void setAntialias(boolean value)
	{
		antialias = value;
	}
	
	/**
	 Sets the quality.
	 */
	public final void setQuality(int value)
	{
		quality = value;
	}
	
	/**
	 Sets the smoothing flag.
	 */
	public final void setSmooth(boolean value)
	{
		smooth = value;
	}
}
