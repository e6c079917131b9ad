// Plain stand-in for the imaging engine's DjVu document (internal.djvu.pages.DjvuImage, which the
// product code also names internal.djvu.pages.a and internal.c.a.i.k.i.a). No served package decodes
// DjVu and the tree's own DjvuImage needs the whole missing engine, so nothing in this build loads a
// DjVu file: ax.load reports it as unsupported. The class only holds pages handed to it.
package com.belvovio.comparison.internal.djvu.pages;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ax;

import java.io.OutputStream;

public class DjvuImage extends ax {

    private final DjvuPage[] pages;

    public DjvuImage(DjvuPage[] pages) {
        this.pages = pages;
    }

    public ax[] getPages() {
        return pages;
    }

    @Override
    public int getWidth() {
        return pages[0].getWidth();
    }

    @Override
    public int getHeight() {
        return pages[0].getHeight();
    }

    @Override
    public void save(OutputStream stream, ImageOptionsBase options) {
        pages[0].save(stream, options);
    }
}
