// Stand-in for the imaging engine's GIF save options (internal.c.a.i.holder.GifOptions; the tree's copy
// needs the whole missing engine to compile): written through javax.imageio's gif writer.
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;

public class GifOptions extends ImageOptionsBase {
}
