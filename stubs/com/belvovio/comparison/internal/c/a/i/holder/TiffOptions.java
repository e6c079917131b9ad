// Stand-in for the imaging engine's TIFF save options (internal.c.a.i.holder.TiffOptions; the tree's
// copy needs the whole missing engine to compile): writes through javax.imageio's tiff writer. The
// expected-format argument picks no compression variant here.
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

public class TiffOptions extends ImageOptionsBase {

    public TiffOptions(int expectedFormat) {
        super("tiff", true, 0);
    }
}
