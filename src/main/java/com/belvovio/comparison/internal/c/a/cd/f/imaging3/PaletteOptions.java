package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.RectangleKind;

/**
 *  Represents quantization (indexed conversion) options.
 *  
 */
public class PaletteOptions
{
    /** Resulting image palette size. */
	private int size;
    /** Depth of the temporary palette. */
	private int depth = 9;
    /** Quantization mode. */
	private RectangleKind mode = RectangleKind.SmallRectangular;
    /**Страйд. */
	private int stride = 1;
	private int bias = 0;

	/**
	 *  Initializes a new instance of the {@link PaletteOptions} class.
	 */
	public PaletteOptions()
	{
		// A new instance holds size 256, depth 9, stride 1, bias 0 and mode SmallRectangular; only
		// mode has a getter.
		size = 256;
	}

	/** Quantization mode. */
	public final RectangleKind getMode()
	{
		return mode;
	}

}
