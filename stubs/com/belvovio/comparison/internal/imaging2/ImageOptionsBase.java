// Stand-in for the imaging engine's save options base (internal.imaging2.ImageOptionsBase, which the
// product code also names internal.imaging2.aD; the tree's copy needs the whole missing engine to
// compile). The save options of each format (c.a.i.holder.PngOptions, JpegOptions, ...) pick the
// javax.imageio writer of that name; an image that the writer cannot take with its alpha is written
// over white. The resolution settings, the palette and the XMP and EXIF metadata are kept for
// callers but not written into the file.
package com.belvovio.comparison.internal.imaging2;

import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.Locale;

public abstract class ImageOptionsBase implements Closeable, Cloneable, MetadataOwner {

    private final String formatName;
    final long fileFormat;
    private ImageResolution resolutionSettings;
    private Palette palette;
    private Object source;
    private Object xmpData;
    private Object exifData;

    /** The writer is the one of the options' format: PngOptions write png, TiffOptions tiff. */
    protected ImageOptionsBase() {
        formatName = getClass().getSimpleName().replace("Options", "").toLowerCase(Locale.ROOT);
        fileFormat = ax.fileFormatOf(formatName);
    }

    protected ImageOptionsBase(ImageOptionsBase source) {
        this();
        resolutionSettings = source.resolutionSettings;
        palette = source.palette;
        this.source = source.source;
    }

    /** A shallow copy, as .NET's MemberwiseClone. */
    protected Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette value) {
        palette = value;
    }

    /** The palette to render with: the one that is set. */
    public Palette getPaletteForRendering() {
        return getPalette();
    }

    @Override
    public Object getXmpData() {
        return xmpData;
    }

    @Override
    public void setXmpData(Object value) {
        xmpData = value;
    }

    @Override
    public Object getExifData() {
        return exifData;
    }

    @Override
    public void setExifData(Object value) {
        exifData = value;
    }

    /** The base options give no page provider; the options of a format may. */
    public RawDataSettings getPageProvider() {
        return null;
    }

    public ImageResolution getResolutionSettings() {
        return resolutionSettings;
    }

    public void setResolutionSettings(ImageResolution value) {
        resolutionSettings = value;
    }

    public void setSource(Object value) {
        source = value;
    }

    void write(BufferedImage image, OutputStream stream) {
        BufferedImage output = image;
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(formatName);
        if (image.getColorModel().hasAlpha() && writers.hasNext()
                && !writers.next().getOriginatingProvider().canEncodeImage(ImageTypeSpecifier.createFromRenderedImage(image))) {
            output = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = output.createGraphics();
            graphics.drawImage(image, 0, 0, Color.WHITE, null);
            graphics.dispose();
        }
        try {
            if (!ImageIO.write(output, formatName, stream)) {
                throw new IOException("No " + formatName + " writer");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void dispose() {
        source = null;
    }

    @Override
    public void close() {
        dispose();
    }
}
