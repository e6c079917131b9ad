/*
 * Clips the renderer to the bounds parsed by BoundsRecord, passing mode 1 to applyClip, before
 * BaseRecord's render runs; DibStretchRecord does the same with mode 4.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.BoundsRecord;

public final class DibBitsRecord extends BoundsRecord
{
	@Override
	public int getType()
	{
		return 1046;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.applyClip(this.bounds, 1);

		super.render(renderer, metafile, type);
	}
}
