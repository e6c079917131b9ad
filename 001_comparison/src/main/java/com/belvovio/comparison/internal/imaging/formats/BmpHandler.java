/*
 * Writes one page of a layer as a BMP file and rejects whole-image export. exportPage validates
 * the BmpOptions and builds a BmpHeader from the options and the target bounds. It then fills in
 * the resolution and the fields that depend on bit depth, and passes the layer, header, palette
 * source and size to BmpWriter. The wrapped output stream is disposed in a finally block, whether
 * or not writing succeeds.
 */
package com.belvovio.comparison.internal.imaging.formats;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.ResolutionSetting;
import com.belvovio.comparison.internal.imaging.core.bmp.BmpHeader;
import com.belvovio.comparison.internal.imaging.core.bmp.BmpWriter;
import com.belvovio.comparison.internal.imaging.core.common.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.imaging.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging.core.export.ResolutionConverter;
import com.belvovio.comparison.internal.imaging.core.options.BmpOptions;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class BmpHandler extends ExtType {
    @Override
    protected String getFormatName() {
        return "Bmp";
    }

    @Override
    public boolean canExportImage(Image image, ImageOptionsBase options) {
        // Always false, and exportImage below only throws, so this handler cannot write a whole
        // image.
        return false;
    }

    @Override
    public boolean supportsPageExport() {
        return true;
    }

    @Override
    public void exportImage(Image image, InputSource2 output, ImageOptionsBase options, Rect bounds) {
        throw new CadFormatException();
    }

    @Override
    public void exportPage(LayerSet.PageState pageState, ImageBase layer, InputSource2 output, ImageOptionsBase options, Rect bounds) {
        BmpOptions optionsBase = TypeUtils.castTo(options, BmpOptions.class);
        // Output at 1, 4 or 8 bits needs a palette source, because the pixel data offset below is
        // computed from its entry count. A null source is rejected here, before any header is
        // built.
        if (optionsBase.getBitsPerPixel() <= 8 && optionsBase.getSource() == null) {
            throw new ArgumentException2("You should specify palette for images with 8 bits per pixel or less.", "optionsBase");
        }

        BinaryStream stream = new BinaryStream(output.toInputStream());

        try {
            BmpHeader header = new BmpHeader(optionsBase.getCompression(), optionsBase.getBitsPerPixel());
            header.setDefaults();
            header.setHeight(bounds.getHeight());
            header.setWidth(bounds.getWidth());
            header.setCompression(optionsBase.getCompression());
            // The char literal masks the value to its low 16 bits before it is stored in the
            // header.
            header.setBitsPerPixel(optionsBase.getBitsPerPixel() & '\uffff');
            // Compression 0 skips the support check; any other value must be accepted by the
            // header for the chosen bit depth.
            if (optionsBase.getCompression() != 0L && !header.isCompressionSupported()) {
                throw new CadFormatException("Compression other than RGB && RLE4 and 8 for 4 and 8 bit images are not supported.");
            } else {
                ResolutionSetting resolution = optionsBase.getPalette();
                // Without a resolution setting the header keeps the values from setDefaults.
                // Otherwise each DPI value is converted to pixels per meter, rounded and stored as
                // an int.
                if (resolution != null) {
                    header.setHorizontalResolution(TypeUtils.toInt(MathUtils.round(ResolutionConverter.dpiToPixelsPerMeter(resolution.getHorizontalResolution()))));
                    header.setVerticalResolution(TypeUtils.toInt(MathUtils.round(ResolutionConverter.dpiToPixelsPerMeter(resolution.getVerticalResolution()))));
                }

                switch (optionsBase.getBitsPerPixel()) {
                case 1:
                case 4:
                case 8:
                    // palette (4 bytes per entry) + file header (14) + info header (40)
                    header.setPixelDataOffset(optionsBase.getSource().getEntriesCount() * 4 + 14 + 40 & 0xFFFFFFFFL);
                    break;
                case 16:
                case 24:
                case 32:
                    // At these depths no palette precedes the pixels, so both colour counts are
                    // zeroed.
                    header.setColorsUsed(0L);
                    header.setColorsImportant(0L);
                    break;
                // Any depth other than 1, 4, 8, 16, 24 or 32 is rejected before anything is
                // written.
                default:
                    throw new ArgumentOutOfRangeException2("optionsBase", "You have specified wrong bits per pixel value.");
                }

                BmpWriter.write(layer, stream, header, optionsBase.getSource(), bounds.getSize());
            }

            // Flushing happens only after a successful write; an exception above skips it but
            // still reaches dispose.
            synchronized (stream.getSyncRoot()) {
                stream.flush();
            }
        } finally {
            stream.dispose();
        }
    }
}
