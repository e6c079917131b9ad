// Stand-in for the imaging engine's decoded PNG image (internal.core.media.imaging.internal.png.PngImage),
// which stands nowhere in the tree (the tree's imaging/png/PngImage is another engine generation's
// raster image): the values that PNG save options are made from. PNG files are decoded by
// javax.imageio here, so nothing implements it.
package com.belvovio.comparison.internal.core.media.imaging.internal.png;

import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.imaging2.Palette;

public interface PngImage extends MetadataOwner {

    int getColorType();

    byte getBitDepth();

    byte getInterlaceMethod();

    int getCompressionLevel();

    int getFilterType();

    boolean hasResolution();

    double getHorizontalResolution();

    double getVerticalResolution();

    Palette getPalette();
}
