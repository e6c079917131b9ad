/*
 * Implements ImageOptionsConverter by rejecting null export options and delegating the mapping to
 * OptionsConverter.toImageOptions.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;

public class DefaultImageOptionsConverter implements ImageOptionsConverter
{

	@Override
	public final ImageOptionsBase convertOptions(ExportOptionsBase imgOptions)
	{
		// A null argument raises ArgumentNullException instead of reaching toImageOptions.
		if (imgOptions == null)
		{
			throw new ArgumentNullException("imgOptions is null");
		}
		return OptionsConverter.toImageOptions(imgOptions);
	}

}
