/*
 * Saves raster pages as TGA by checking that a TgaImage has the parts needed for saving and then
 * calling its save method. savePage uses the page directly when it already is a TgaImage;
 * otherwise it wraps the raster in a new TgaImage that is given the source's pixel cache.
 * Page-level export is not supported, so output goes through savePage.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.formats.tga.TgaImage;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.FormatException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public class TgaSaver extends ImageExporter {
    @Override
    protected String getFormatName() {
        return "Tga";
    }

    /**
     * Checks run in this order: non-null image, header, then, unless the image type is 0, image
     * specification, image or color map data and its image data, and finally footer. The first
     * missing part throws before anything is written; for example a type 0 image with no image
     * data still saves if header and footer exist.
     */
    public final void validateAndWrite(TgaImage tgaImage, DataStream dataStream) {
        if (tgaImage == null) {
            throw new ArgumentNullException("image");
        }
        if (tgaImage.getHeader() == null) {
            throw new FormatException("Header is null.");
        }
        // Type 0 skips the data checks, so such images need no image specification or pixel data.
        if (tgaImage.getImageType() != 0) {
            if (tgaImage.getHeader().getImageSpecification() == null) {
                throw new FormatException("ImageSpecification is null.");
            }
            if (tgaImage.getImageOrColorMapData() == null) {
                throw new FormatException("ImageOrColorMapData null.");
            }
            if (tgaImage.getImageOrColorMapData().getImageData() == null) {
                throw new FormatException("ImageData is null.");
            }
        }
        if (tgaImage.getFooter() == null) {
            throw new FormatException("Footer is null.");
        }
        // Reached only when every check has passed.
        tgaImage.save(dataStream);
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase imageOptionsBase) {
        // Declines direct page export; exportPage below only throws NotSupportedException.
        return false;
    }

    @Override
    protected boolean shouldStop() {
        return true;
    }

    @Override
    protected void exportPage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                              Rectangle2 rectangle2) {
        throw new NotSupportedException();
    }

    @Override
    protected void savePage(AbstractExporter.ExportContext exportContext, RasterImage rasterImage, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                            Rectangle2 rectangle2) {
        // An existing TgaImage is saved as it is, keeping its own header and footer.
        if (TypeCaster.isInstance(rasterImage, TgaImage.class)) {
            validateAndWrite((TgaImage) rasterImage, dataStream);
            return;
        }
        // Other rasters are wrapped, and the source's pixel cache is handed to the wrapper before
        // validation and saving.
        TgaImage tgaImage = new TgaImage(rasterImage);
        tgaImage.setPixelCache(rasterImage.pixelCache);
        validateAndWrite(tgaImage, dataStream);
    }

    private static void validateImage(TgaImage tgaImage) {
        if (tgaImage == null) {
            throw new ArgumentNullException("image");
        }
        if (tgaImage.getHeader() == null) {
            throw new FormatException("Header is null.");
        } else if (tgaImage.getImageType() != 0) {
            if (tgaImage.getHeader().getImageSpecification() == null) {
                throw new FormatException("ImageSpecification is null.");
            } else if (tgaImage.getImageOrColorMapData() == null) {
                throw new FormatException("ImageOrColorMapData null.");
            } else if (tgaImage.getImageOrColorMapData().getImageData() == null) {
                throw new FormatException("ImageData is null.");
            }
        }
        if (tgaImage.getFooter() == null) {
            throw new FormatException("Footer is null.");
        }
    }
}
