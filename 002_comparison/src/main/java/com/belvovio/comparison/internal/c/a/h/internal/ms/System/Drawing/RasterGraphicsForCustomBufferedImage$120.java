/*
 * PointF single-point variant of metafile enumeration: execute forwards the metafile, the origin
 * point and the callback to the target's enumerateMetafile. There is no constructor, so every
 * field is null until assigned.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class RasterGraphicsForCustomBufferedImage$120 implements RasterGraphicsForCustomBufferedImage.Run
{
	Metafile metafile;
	PointF point;
	Graphics.EnumerateMetafileProc callback;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.enumerateMetafile(metafile, point, callback);
	}
}
