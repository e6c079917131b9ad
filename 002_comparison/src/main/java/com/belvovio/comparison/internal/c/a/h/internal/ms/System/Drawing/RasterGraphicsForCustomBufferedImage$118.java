/*
 * Integer-point version of metafile enumeration: the Graphics.EnumerateMetafileProc callback is
 * handed on untouched, so whatever it does runs inside the target's enumerateMetafile during
 * execute.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.System.Drawing.Imaging.Metafile;

class RasterGraphicsForCustomBufferedImage$118 implements RasterGraphicsForCustomBufferedImage.Run
{
	Metafile metafile;
	Point[] points;
	Graphics.EnumerateMetafileProc callback;
	RasterGraphicsForCustomBufferedImage owner;

	@Override
	public void execute()
	{
		owner.target.enumerateMetafile(metafile, points, callback);
	}
}
