// Stand-in for the imaging engine's PNG save options (internal.c.a.i.holder.PngOptions; the tree's copy
// needs the whole missing engine to compile): written through javax.imageio's png writer.
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

public class PngOptions extends ImageOptionsBase {
}
