/*
 * Receives a drawing through setDrawing and keeps it as a DxfImage, cast with TypeUtils.castTo.
 * ServiceRegistry calls setDrawing right after it creates a handler.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.services;

import com.belvovio.comparison.internal.codec.contracts.ContentHandler;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DxfImage;

/**
* Service for working with the .dxf image format.
*/
public class DxfImageService implements ContentHandler
{
	private DxfImage dxfImage;

	@Override
	public final void setDrawing(Drawing image)
	{
		this.dxfImage = TypeUtils.<DxfImage>castTo(image, DxfImage.class);
	}
}
