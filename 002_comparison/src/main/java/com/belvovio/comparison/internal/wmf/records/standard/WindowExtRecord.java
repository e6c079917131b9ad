/*
 * Passes the Dimension parsed by SizedRecord to the renderer's setWindowExtent, then lets
 * BaseRecord's render run.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Dimension;

/**
 * Window extent
 */
public final class WindowExtRecord extends SizedRecord
{
	@Override
	public int getType()
	{
		return 524;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metaFile, int type) throws WmfException
	{
		renderer.setWindowExtent(size);

		super.render(renderer, metaFile, type);
	}

	/**
	 * Returns the parsed Dimension itself, so a caller's changes reach the record; null before
	 * parse.
	 */
	public Dimension getSize()
{
	return this.size;
}
}
