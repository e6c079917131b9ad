/*
 * Hands the one short, read by ShortRecord.parse or given to the constructor, to the renderer's
 * setFillRule before BaseRecord's render runs.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

/**
 * Set background rendering mode
 */
public final class BkModeRecord extends ShortRecord
{
	public BkModeRecord()
	{
		super();
	}

	public BkModeRecord(short mode)
	{
		value = mode;
	}

	@Override
	public int getType()
	{
		return 258;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		// value stays 0 if neither parse nor the short constructor set it.
		renderer.setFillRule(value);

		super.render(renderer, metafile, type);
	}
}
