/*
 * Hands the one short read by ShortRecord.parse to setMapMode on the renderer, then lets
 * BaseRecord's render run; with no constructor taking a value, value is 0 until parse.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

/**
 * Map mode command
 */
public final class MapModeRecord extends ShortRecord
{
	@Override
	public int getType()
	{
		return 259;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.setMapMode(value);

		super.render(renderer, metafile, type);
	}
}
