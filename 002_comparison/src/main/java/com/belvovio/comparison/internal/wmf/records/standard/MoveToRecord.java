/*
 * Passes the point held by PointRecord, set either by parse or by the two-int constructor, to the
 * renderer's moveTo, after which BaseRecord's render runs; the no-argument constructor leaves the
 * point to PointRecord.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.PointRecord;

public final class MoveToRecord extends PointRecord
{
	public MoveToRecord()
	{
		super();
	}

	public MoveToRecord(int x, int y)
	{
		super(x, y);
	}

	@Override
	public int getType()
	{
		return 532;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.moveTo(this.location.x, this.location.y);

		super.render(renderer, metafile, type);
	}
}
