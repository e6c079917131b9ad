// Plain stand-in for a page of the imaging engine's DjVu document (internal.djvu.pages.DjvuPage,
// which the product code also names internal.djvu.pages.b and internal.c.a.i.k.i.b): a raster image
// of format 1024. Nothing in this build decodes DjVu (see DjvuImage).
package com.belvovio.comparison.internal.djvu.pages;

import com.belvovio.comparison.internal.imaging2.RasterImage;

import java.awt.image.BufferedImage;

public class DjvuPage extends RasterImage {

    public DjvuPage(BufferedImage image) {
        super(image, 1024);
    }
}
