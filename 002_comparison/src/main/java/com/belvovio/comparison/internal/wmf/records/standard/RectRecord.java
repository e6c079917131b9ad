/*
 * Uses the point parsed by PointRecord to move the renderer's window, passing its x and y to
 * moveWindow before BaseRecord's render runs; no constructor here sets the point.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.PointRecord;

public final class RectRecord extends PointRecord
{
	@Override
	public int getType()
	{
		return 527;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.moveWindow(location.x, location.y);

		super.render(renderer, metafile, type);
	}
}
