// Stand-in for the imaging engine's GIF frame block (internal.imaging2.internal.gif.GifFrameBlock),
// which stands nowhere in the tree: the values of a decoded frame that GIF save options are made
// from. GIF files are decoded by javax.imageio here, so nothing implements it.
package com.belvovio.comparison.internal.imaging2.internal.gif;

public interface GifFrameBlock {

    byte getDisposalMethod();

    byte getBackgroundIndex();

    boolean getHasTransparency();

    byte getFlags();
}
