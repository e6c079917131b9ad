package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public final class RectangleRecord extends ShortQuadRecord
{
	public RectangleRecord()
	{
		super();
	}

	/**
	 * Create new record; both values are stored as hundredths
	 *
	 * @param x     first factor
	 * @param width second factor
	 */
	public RectangleRecord(float x, float width)
	{
		// 1.5 gives 150 and 0.333 gives 33 after truncation. y and height are fixed at 100. Values
		// above 327.67 wrap in the short cast.
		super((short) (int) (x * 100.0F), (short) 100, (short) (int) (width * 100.0F), (short) 100);
	}

	@Override
	public int getType()
	{
		return 1042;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.scaleViewport(this.x, this.y, this.width, this.height);

		super.render(renderer, metafile, type);
	}
}
