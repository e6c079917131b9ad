/*
 * Passes the one short read by ShortRecord.parse to the renderer's setBackgroundMode, then lets
 * BaseRecord's render run; without a value constructor, value is 0 until parse.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public final class ROP2Record extends ShortRecord
{
	@Override
	public int getType()
	{
		return 262;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.setBackgroundMode(value);

		super.render(renderer, metafile, type);
	}
}
