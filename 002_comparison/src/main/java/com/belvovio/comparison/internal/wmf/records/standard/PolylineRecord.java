/*
 * Uses the point parsed by PointRecord as the x and y offset for the renderer's offsetClip, then
 * lets BaseRecord's render run; only parse sets the point here.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.PointRecord;

public final class PolylineRecord extends PointRecord
{
	@Override
	public int getType()
	{
		return 544;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.offsetClip(location.x, location.y);

		super.render(renderer, metafile, type);
	}
}
