// Stand-in for the imaging engine's BMP save options (internal.c.a.i.holder.BmpOptions; the tree's copy
// needs the whole missing engine to compile): writes through javax.imageio's bmp writer.
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

public class BmpOptions extends ImageOptionsBase {

    public BmpOptions() {
        super("bmp", false, 2);
    }
}
