// Plain stand-in for the imaging engine's DICOM image (internal.components.imaging.core.fileformats.
// dicom.MultiPageImage, which the product code also names ...dicom.d and internal.c.a.i.k.h.d). No
// package served here decodes DICOM and the tree's own MultiPageImage and DICOM readers need the
// whole missing engine, so nothing in this build loads a DICOM file: ax.load reports it as
// unsupported. The class only holds frames handed to it.
package com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ax;

import java.io.OutputStream;

public class MultiPageImage extends ax {

    private final f[] pages;

    public MultiPageImage(f[] pages) {
        this.pages = pages;
    }

    public f[] getPageArray() {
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
