/*
 * Passes the Dimension parsed by SizedRecord, width from the second short and height from the
 * first, to the renderer's setViewportExtent before BaseRecord's render runs.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public final class WindowOrgRecord extends SizedRecord
{
	@Override
	public int getType()
	{
		return 526;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.setViewportExtent(size);

		super.render(renderer, metafile, type);
	}
}
