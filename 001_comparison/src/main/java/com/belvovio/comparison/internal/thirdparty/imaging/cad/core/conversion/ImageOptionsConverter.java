/*
 * Contract for turning export options into imaging options; DefaultImageOptionsConverter is the
 * implementation in this package.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;

public interface ImageOptionsConverter
{
	ImageOptionsBase convertOptions(ExportOptionsBase options);
}
