/*
 * Reads four shorts through ShortQuadRecord.parse and passes them in x, y, width, height order to
 * the renderer's scaleWindow before BaseRecord's render runs.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public final class RoundRectRecord extends ShortQuadRecord
{
	@Override
	public int getType()
	{
		return 1040;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.scaleWindow(x, y, width, height);

		super.render(renderer, metafile, type);
	}
}
