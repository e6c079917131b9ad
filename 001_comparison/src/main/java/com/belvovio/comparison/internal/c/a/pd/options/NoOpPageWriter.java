/*
 * Image device whose save ignores both the page and the stream, so saving a page through it writes
 * no output.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.devices.ImageDevice;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

/**
 * Device that writes nothing for a page.
 */
class NoOpPageWriter extends ImageDevice {
    @Override
    public void save(Page2 page, Stream stream) {
    }
}
