/*
 * Contract that lists ImageFormat2 values through getFields and maps PageSettings to an
 * ExportOptionsBase through resolve.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;

public interface LayoutProvider 
{
    ImageFormat2[] getFields();
    ExportOptionsBase resolve(PageSettings settings);

}
