// Plain stand-in for a frame of the imaging engine's DICOM image (internal.components.imaging.core.
// fileformats.dicom.f, also named internal.c.a.i.k.h.f): a raster image of format 8192. Nothing in
// this build decodes DICOM (see MultiPageImage).
package com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom;

import com.belvovio.comparison.internal.imaging2.RasterImage;

import java.awt.image.BufferedImage;

public class f extends RasterImage {

    public f(BufferedImage image) {
        super(image, 8192);
    }
}
