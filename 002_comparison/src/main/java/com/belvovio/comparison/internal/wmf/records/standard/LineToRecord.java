package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.PointRecord;

public final class LineToRecord extends PointRecord
{
	/**
	 * Create new record
	 */
	public LineToRecord()
	{
		super();
	}

	/**
	 * Create new record
	 *
	 * @param x X value
	 * @param y Y value
	 */
	public LineToRecord(int x, int y)
	{
		// Sets the point directly, so this record needs no parse.
		super(x, y);
	}

	/**
	 * Get record type
	 */
	@Override
	public int getType()
	{
		return 529;
	}

	/**
	 * Render record to the GraphicsRenderer object
	 */
	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		// Shifts the viewport by the stored x and y before the base render runs; the no-argument
		// form takes them from parse.
		renderer.moveViewport(this.location.x, this.location.y);

		super.render(renderer, metafile, type);
	}
}
