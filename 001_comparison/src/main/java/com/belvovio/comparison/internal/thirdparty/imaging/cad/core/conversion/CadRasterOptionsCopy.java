/*
 * Builds a RasterOptions from a PageSettings by copying its borders and page size and converting
 * its two transforms. It copies itself through clone.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.rendering.RasterOptions;

final class CadRasterOptionsCopy extends RasterOptions
{
	public CadRasterOptionsCopy(PageSettings cadRastrOpt)
	{
		// A null source raises ArgumentNullException before any setter runs.
		if (cadRastrOpt == null)
		{
			throw new ArgumentNullException("cadRastrOpt == null");
		}

		this.setBorderX(cadRastrOpt.getBorderX());
		this.setBorderY(cadRastrOpt.getBorderY());
		this.setPageHeight(cadRastrOpt.getPageHeight());
		this.setPageWidth(cadRastrOpt.getPageWidth());

		// Transform A becomes the transform and transform B becomes the offset, each through its
		// own convert call.
		this.setTransform(cadRastrOpt.getTransformA().convert());
		this.setOffset(cadRastrOpt.getTransformB().convert());
	}

	@Override
	protected Object copy()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			// The checked exception is rethrown unchecked, so callers of copy need not handle it.
			throw new IllegalStateException(ex);
		}
	}
}
