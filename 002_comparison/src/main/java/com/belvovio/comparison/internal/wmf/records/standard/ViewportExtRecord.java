/*
 * Passes the point parsed by PointRecord as a whole to the renderer's setWindowOrigin, then lets
 * BaseRecord's render run; no constructor here sets the point.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.PointRecord;

public final class ViewportExtRecord extends PointRecord
{
	@Override
	public int getType()
	{
		return 523;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.setWindowOrigin(location);

		super.render(renderer, metafile, type);
	}
}
