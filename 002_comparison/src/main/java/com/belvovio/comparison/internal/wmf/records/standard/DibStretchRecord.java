/*
 * Same as DibBitsRecord except the mode passed to applyClip is 4 and the type is 1045; the bounds
 * come from BoundsRecord's parsing, and BaseRecord's render follows the clip.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.BoundsRecord;

public final class DibStretchRecord extends BoundsRecord
{
	@Override
	public int getType()
	{
		return 1045;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.applyClip(this.bounds, 4);

		super.render(renderer, metafile, type);
	}
}
