/*
 * Holds the one short read by ShortRecord.parse and passes it to the renderer's setCharSpacing
 * before BaseRecord's render runs; no constructor sets value, so it stays 0 until parse.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public final class LongRecord extends ShortRecord
{
	@Override
	public int getType()
	{
		return 264;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.setCharSpacing(value);

		super.render(renderer, metafile, type);
	}
}
