/*
 * Enumerates a metafile placed at a single integer Point: execute forwards the metafile, the point
 * and the callback to the single-point enumerateMetafile overload of the owner's target.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class RasterGraphicsForCustomBufferedImage$119 implements RasterGraphicsForCustomBufferedImage.Run
{
	Metafile metafile;
	Point point;
	Graphics.EnumerateMetafileProc callback;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.enumerateMetafile(metafile, point, callback);
	}
	}
