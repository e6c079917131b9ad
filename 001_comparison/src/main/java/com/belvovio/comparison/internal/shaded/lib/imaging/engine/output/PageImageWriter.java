/*
 * Turns a page into SVG text and then either writes those bytes straight to an output source or
 * rasterizes them into an image. writePage builds the SVG at a quality level taken from the
 * optional time interval, then branches on whether the rendering settings carry a value. The image
 * path goes through the static writeImage, which can also be called on its own. writeImage sizes
 * rasterization options to the target image, gets rendering settings from the image or by loading
 * them from the SVG bytes, saves the image, and then releases the options and any settings it
 * loaded.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.output;

import com.belvovio.comparison.internal.shaded.lib.imaging.Size2;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.text.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.errors.ImagingException;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.imaging3.LoadFormatInfo;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.raster.RenderingSettings;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.rendering.TimeInterval;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.rendering.ImageSaveOptions;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.rendering.RasterizationOptions;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.svg.SvgExportOptions;
import com.belvovio.comparison.internal.c.a.cd.f.wu.SvgExporter;
import com.belvovio.comparison.internal.shaded.lib.imaging.engine.types.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class PageImageWriter {
    private InputSource2 stream;
    private SvgExportOptions options;

    public PageImageWriter(InputSource2 stream, SvgExportOptions options) {
        this.stream = stream;
        this.options = options;
        // A null stream is rejected here, but the options are not checked and may be null.
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }
    }

    // Writes the page as SVG, or renders the SVG into an image when rendering settings are given.
    public final void writePage(Page2 page2, boolean exportFlag, RenderingSettings renderingSettings, TimeInterval timeInterval) {
        if (page2 == null) {
            throw new ArgumentNullException2("page");
        }
        // High is the default quality, used whenever no time interval is given.
        QualityLevel qualityLevel = QualityLevel.High;
        if (timeInterval != null) {
            qualityLevel = timeInterval.getQualityLevel();
        }
        // The SVG string is encoded to bytes once, so both branches below share the same data.
        byte[] svgBytes = AsciiDecoder.getInstance().getBytes(SvgExporter.toSvg(page2, false, this.options, exportFlag, qualityLevel));
        // When the settings have no value, the raw SVG bytes are written to the stream as they are
        // and no rasterization happens.
        if (!LoadFormatInfo.hasValue(renderingSettings)) {
            this.stream.write(svgBytes, 0, svgBytes.length);
        } else {
            writeImage(renderingSettings, svgBytes, this.stream, timeInterval);
        }
    }

    public static void writeImage(Image image, byte[] svgBytes, InputSource2 output, TimeInterval timeInterval) {
        // A null image throws ImagingException rather than an argument-null exception.
        if (image == null) {
            throw new ImagingException("Image can not be empty");
        }
        // When the cast gives null, the settings are loaded from the SVG bytes further down.
        RenderingSettings renderingSettings = TypeUtils.castAs(image, RenderingSettings.class);
        RasterizationOptions rasterizationOptions = new RasterizationOptions();
        // The time interval copies its own settings onto the new options before the size is set.
        if (timeInterval != null) {
            timeInterval.applyTo(rasterizationOptions);
        }
        // The outer finally closes the rasterization options on every path, including when loading
        // or saving fails.
        try {
            rasterizationOptions.setSize(Size2.from(image.getSize()));
            // Set only when this method loaded the settings itself, so settings passed in by the
            // caller are never disposed here.
            boolean ownsSettings = false;
            RenderingSettings renderingSettings2 = renderingSettings;
            if (renderingSettings == null) {
                // Load the settings from the SVG data; they are disposed after saving.
                MemoryStream memoryStream = new MemoryStream();
                try {
                    memoryStream.write(svgBytes, 0, svgBytes.length);
                    // The position is rewound to 0 so that loading reads the SVG from its first
                    // byte instead of from the end.
                    memoryStream.setPosition(0);
                    renderingSettings2 = RenderingSettings.load(memoryStream);
                    // The tag is copied from the image, so the loaded settings carry the same tag.
                    renderingSettings2.setTag(image.getTag());
                    ownsSettings = true;
                } finally {
                    memoryStream.dispose();
                }
            }
            try {
                renderingSettings2.setRasterizationOptions(rasterizationOptions);
                ImageBase imageBase = (ImageBase) renderingSettings2.getImage();
                ImageSaveOptions saveOptions = new ImageSaveOptions();
                saveOptions.setRasterizationOptions(rasterizationOptions);
                // The image is saved to the output clipped to the target image's bounds.
                RenderingSettings.save(output, imageBase, saveOptions, image.getBounds());
                if (ownsSettings) {
                    renderingSettings2.dispose();
                }
            } catch (Throwable th) {
                if (ownsSettings) {
                    renderingSettings2.dispose();
                }
                throw th;
            }
        } finally {
            rasterizationOptions.close();
        }
    }
}
