/*
 * Takes the point parsed by PointRecord and passes it whole to the renderer as the viewport
 * origin, then lets BaseRecord's render run; no constructor here sets location.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.PointRecord;

public final class PolyFillModeRecord extends PointRecord
{
	@Override
	public int getType()
	{
		return 525;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.setViewportOrigin(location);

		super.render(renderer, metafile, type);
	}
}
