/*
 * Metafile enumeration command with a PointF destination array: execute passes the metafile,
 * points and callback to the owner target's enumerateMetafile. If owner is null, execute throws
 * NullPointerException.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class RasterGraphicsForCustomBufferedImage$117 implements RasterGraphicsForCustomBufferedImage.Run
{
	Metafile metafile;
	PointF[] points;
	Graphics.EnumerateMetafileProc callback;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.enumerateMetafile(metafile, points, callback);
	}
}
