/*
 * Writer contract: writeTo sends a Drawing to an InputSource2 stream under the given
 * ExportOptionsBase and entity bounds Rect, and getTargetType returns a Class object.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface ObjectWriter {
    Class<?> getTargetType();
    
    void writeTo(Drawing entity, InputSource2 outStream, ExportOptionsBase options, Rect entityBounds);    
}
