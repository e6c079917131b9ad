/*
 * Mutable holder for a transform matrix, a color-space pair and a clip-path list. The constructor
 * gives each field a fresh AffineMatrix, DoublePair.MIN and an empty ListHolder, so none of them
 * starts out null.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class GraphicsState
{
	private AffineMatrix matrix;

	public final AffineMatrix getMatrix()
	{
		return matrix;
	}

	public final void setMatrix(AffineMatrix value)
	{
		matrix = value;
	}

	private DoublePair colorSpace;

	public final DoublePair getColorSpace()
	{
		return colorSpace;
	}

	public final void setColorSpace(DoublePair value)
	{
		colorSpace = value;
	}

	private ListHolder clipPath;

	final ListHolder getClipPath()
	{
		return clipPath;
	}

	final void setClipPath(ListHolder value)
	{
		clipPath = value;
	}

	public GraphicsState()
	{
		setMatrix(new AffineMatrix());
		colorSpace = DoublePair.MIN;
		setClipPath(new ListHolder());
	}
}
