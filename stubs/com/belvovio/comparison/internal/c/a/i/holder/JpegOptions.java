// Stand-in for the imaging engine's JPEG save options (internal.c.a.i.holder.JpegOptions; the tree's copy
// needs the whole missing engine to compile): written through javax.imageio's jpeg writer.
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

public class JpegOptions extends ImageOptionsBase {
}
