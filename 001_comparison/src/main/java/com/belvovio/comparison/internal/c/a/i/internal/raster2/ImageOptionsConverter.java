/*
 * Builds PdfSettings objects from image save options; both methods copy the same six values into a
 * fresh PdfSettings: JPEG quality, bit depth, compression level, color type and the two padding
 * sizes. fromSaveOptions prefers the options cached on the page settings and otherwise falls back
 * to the page settings' own stored PdfSettings.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster2;

import com.belvovio.comparison.internal.c.a.i.k.imaging.ImageSaveOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageSettings;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.pdf.PdfSettings;

public final class ImageOptionsConverter {

    private ImageOptionsConverter() {
    }

    /**
     * Returns a new object when cached options exist; otherwise it returns the page settings'
     * stored instance itself, not a copy, so edits to the result change that stored object.
     */
    public static PdfSettings fromSaveOptions(PageSettings pageSettings) {
        if (pageSettings.getCachedResolution() != null) {
            ImageSaveOptions cached = pageSettings.getCachedResolution();
            PdfSettings pdfSettings = new PdfSettings();
            pdfSettings.setJpegQuality(cached.getJpegQuality());
            pdfSettings.setBitDepth(cached.getBitDepth());
            pdfSettings.setCompressionLevel(cached.getCompressionLevel());
            pdfSettings.setColorType(cached.getColorType());
            pdfSettings.setPaddingWidth(cached.getPaddingWidth());
            pdfSettings.setPaddingHeight(cached.getPaddingHeight());
            return pdfSettings;
        } else {
            PdfSettings pv = pageSettings.getPixelData();
            // A null stored value yields default-constructed settings, so this branch never
            // returns null.
            return pv == null ? new PdfSettings() : pv;
        }
    }

    public static PdfSettings fromJpegOptions(ImageSaveOptions imageSaveOptions) {
        PdfSettings pdfSettings = new PdfSettings();
        pdfSettings.setJpegQuality(imageSaveOptions.getJpegQuality());
        pdfSettings.setBitDepth(imageSaveOptions.getBitDepth());
        pdfSettings.setCompressionLevel(imageSaveOptions.getCompressionLevel());
        pdfSettings.setColorType(imageSaveOptions.getColorType());
        pdfSettings.setPaddingWidth(imageSaveOptions.getPaddingWidth());
        pdfSettings.setPaddingHeight(imageSaveOptions.getPaddingHeight());
        return pdfSettings;
    }
}
