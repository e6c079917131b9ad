/*
 * Contract that tests whether a Drawing can be handled under given export options and supplies an
 * ObjectWriter for it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;

public interface WriterProvider 
{
    boolean canApply(Drawing canHandleTo, ExportOptionsBase options);
    ObjectWriter obtainWriter(Drawing representation, ExportOptionsBase options);
}
