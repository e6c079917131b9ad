/*
 * Wraps raster image bytes as a PDF image XObject and writes its pixel stream, its dictionary and
 * any palette and soft-mask objects. The constructor optionally flattens transparent pixels onto
 * the background color, then takes the compression from the options or, when that is 0, picks one
 * by encoding trial streams. Writing opens a RasterImage, fills imageInfo, colorSpace,
 * bitsPerComponent, palette and softMask, and encodes the pixels. createFilter and writeDictionary
 * read those fields, so they depend on writeImage, or temporarily chooseCompression, having set
 * them.
 */
package com.belvovio.comparison.internal.engine.core.rendering.common.pdfimages;

import com.belvovio.comparison.internal.imaging.bitmap.RasterImage;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.engine.core.rendering.common.colors.PixelData;
import com.belvovio.comparison.internal.engine.core.rendering.common.filters.AsciiHexFilter;
import com.belvovio.comparison.internal.engine.core.rendering.common.filters.CompressionFilter;
import com.belvovio.comparison.internal.engine.core.rendering.common.filters.DctFilter;
import com.belvovio.comparison.internal.engine.core.rendering.common.filters.LzwFilter;
import com.belvovio.comparison.internal.engine.core.rendering.common.filters.PredictorFilter;
import com.belvovio.comparison.internal.engine.core.rendering.common.filters.RunLengthFilter;
import com.belvovio.comparison.internal.engine.core.rendering.common.imageinfo.ImageInfo;
import com.belvovio.comparison.internal.engine.core.rendering.common.imageinfo.ImageInspector;
import com.belvovio.comparison.internal.c.a.h.f.pdfgraphics.ColorSpace2;
import com.belvovio.comparison.internal.engine.core.rendering.common.runtime.base.StringUtils;
import com.belvovio.comparison.internal.engine.core.rendering.common.runtime.base.TiffImageException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.engine.core.rendering.imaging.pdf.ContentStream;
import com.belvovio.comparison.internal.engine.core.rendering.imaging.pdf.PageCanvas;
import com.belvovio.comparison.internal.engine.core.rendering.imaging.pdf.PdfResource;
import com.belvovio.comparison.internal.engine.core.rendering.imaging.pdf.StyleNode;

public class ImageXObject extends PdfResource {
    private byte[] data;
    private ImageInfo imageInfo;
    private ColorSpace2 colorSpace;
    private int bitsPerComponent;
    /**
     * Compression code fixed in the constructor; createFilter maps it to a filter, and measureSize
     * swaps it temporarily.
     */
    private int compression;
    /**
     * Alpha channel object, set only when the pixels have alpha and transparency is enabled;
     * referenced by /SMask and cleared after it is written.
     */
    private ContentSource softMask;
    private ContentStream palette;
    /**
     * Number of palette entries; the dictionary writes paletteSize - 1 as the highest index.
     */
    private int paletteSize;

    public ImageXObject(PageCanvas canvas, byte[] data) {
        super(canvas);
        this.data = transcode(data);
        this.compression = canvas.getOptions().getImageCompression();
        if (this.compression == 0) {
            this.compression = chooseCompression();
        }
    }

    /**
     * Only when a background color is set are transparent pixels filled with it and the image
     * re-encoded, in format 4 if it already was format 4 and in format 5 otherwise; without a
     * background color the input bytes are returned as given.
     */
    private byte[] transcode(byte[] data) {
        if (getCanvas().getOptions().hasBackgroundColor()) {
            RasterImage image = new RasterImage(data);
            try {
                image.fillTransparentPixels(NamedColor.fromArgb(getCanvas().getOptions().getBackgroundColor().toArgb()));
                ByteArrayStream stream = new ByteArrayStream();
                try {
                    if (image.getImageFormat() == 4) {
                        image.saveInFormat(stream, 4);
                    } else {
                        image.saveInFormat(stream, 5);
                    }
                    data = stream.toArray();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } finally {
                if (image != null) {
                    image.dispose();
                }
            }
        }

        return data;
    }

    // Picks the compression that gives the smallest encoded stream.
    private int chooseCompression() {
        // With transparency disabled no trial encoding happens: format 4 input gets code 6
        // (DctFilter) and anything else code 3 (RunLengthFilter).
        if (canvas.isTransparencyDisabled()) {
            return ImageInspector.detectFormat(data) == 4 ? 6 : 3;
        }

        RasterImage image = openReader();
        try {
            // measureSize builds filters through createFilter, and its LZW case reads imageInfo,
            // colorSpace and bitsPerComponent, so these are set from the decoded image here and
            // restored before returning.
            ImageInfo savedInfo = imageInfo;
            ColorSpace2 savedColorSpace = colorSpace;
            int savedBPC = bitsPerComponent;

            imageInfo = ImageInfo.create(image.getWidth(), image.getHeight(),
                    image.getResolutionX(), image.getResolutionY());
            PixelData pixels = image.getPixelData(false, false);
            colorSpace = ColorSpace2.fromIndex(pixels.getColorSpaceType());
            bitsPerComponent = pixels.getBitsPerComponent();

            long best;
            int bestCompression = 6;
            ByteArrayStream jpegStream = new ByteArrayStream();
            try {
                image.saveAsJpeg(jpegStream, canvas.getOptions().getJpegQuality());
                // The JPEG size is the baseline; raw pixels through run-length (3) and LZW with
                // predictor (4) replace it only when strictly smaller, so ties keep the earlier
                // candidate. Sizes of 900, 1200 and 700 choose 4.
                best = measureSize(jpegStream.toArray(), bestCompression);
            } finally {
                if (jpegStream != null) {
                    jpegStream.dispose();
                }
            }

            long rleSize = measureSize(pixels.getData(), 3);
            if (rleSize < best) {
                best = rleSize;
                bestCompression = 3;
            }

            long lzwSize = measureSize(pixels.getData(), 4);
            if (lzwSize < best) {
                best = lzwSize;
                bestCompression = 4;
            }

            imageInfo = savedInfo;
            colorSpace = savedColorSpace;
            bitsPerComponent = savedBPC;
            return bestCompression;
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    /**
     * Points compression at the requested code so createFilter builds that filter, pushes all
     * bytes through its writer into a scratch stream and returns the writer's length; the previous
     * code comes back in finally even when encoding throws.
     */
    private long measureSize(byte[] data, int compressionType) {
        int savedCompression = compression;
        compression = compressionType;

        CompressionFilter filter = createFilter();
        try {
            ByteArrayStream tempStream = new ByteArrayStream();
            try {
                BinaryWriter writer = filter.createWriter(tempStream);
                try {
                    writer.write(data, 0, data.length);
                    return writer.getLength();
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (tempStream != null) {
                    tempStream.dispose();
                }
            }
        } finally {
            compression = savedCompression;
        }
    }

    @Override
    public void writeObject(StyleNode stream) {
        // A failed first attempt is retried once.
        try {
            writeImage(stream);
        } catch (RuntimeException e) {
            writeImage(stream);
        }
    }

    private void writeImage(StyleNode stream) {
        RasterImage image = openReader();
        try {
            imageInfo = ImageInfo.create(image.getWidth(), image.getHeight(),
                    image.getResolutionX(), image.getResolutionY());
            // Color space 1 is paletted: its colors go to a separate RGB palette stream, and
            // compression 6 is replaced by run-length 3.
            if (image.getColorSpace() == 1) {
                buildPalette(image.getPaletteColors());
                if (compression == 6) {
                    compression = 3;
                }
            }
            writeWithCompression(image);
        } finally {
            if (image != null) {
                image.dispose();
            }
        }

        // The main object is written before the palette and soft mask because writeDictionary
        // reads their references, which is why both are nulled only afterwards.
        super.writeObject(stream);

        if (palette != null) {
            palette.writeObject(stream);
            palette = null;
        }

        if (softMask != null) {
            softMask.writeObject(stream);
            softMask = null;
        }
    }

    private RasterImage openReader() {
        return new RasterImage(data);
    }

    private void writeWithCompression(RasterImage image) {
        // Code 6 writes JPEG bytes, codes 7 and 8 request pixel data with the BMP header flag set
        // for PredictorFilter, and every other code writes plain pixel data.
        switch (compression) {
            case 6:
                writeDctImage(image);
                break;
            case 7:
            case 8:
                writeStream(image, true);
                break;
            default:
                writeStream(image, false);
                break;
        }
    }

    private void writeDctImage(RasterImage image) {
        image.saveAsJpeg(getOutputStream(), canvas.getOptions().getJpegQuality());

        // The second getPixelData argument is the inverse of generateMask, and an alpha channel
        // becomes a ContentSource soft mask sized to imageInfo only when transparency is enabled.
        boolean generateMask = !canvas.isTransparencyDisabled();
        PixelData pixels = image.getPixelData(false, !generateMask);

        if (pixels.hasAlpha() && generateMask) {
            softMask = new ContentSource(canvas, pixels.getAlpha(),
                    imageInfo.getWidth(), imageInfo.getHeight());
        }

        // JPEG output is accepted only for color spaces 0 (DeviceRGB) and 2 (DeviceGray), both at
        // 8 bits per component; any other value throws.
        switch (image.getColorSpace()) {
            case 0:
                colorSpace = ColorSpace2.deviceRgb();
                bitsPerComponent = 8;
                break;
            case 2:
                colorSpace = ColorSpace2.deviceGray();
                bitsPerComponent = 8;
                break;
            default:
                throw new TiffImageException("Unexpected color model.");
        }
    }

    private void writeStream(RasterImage image, boolean includeBmpHeader) {
        boolean generateMask = !canvas.isTransparencyDisabled();
        PixelData pixels = image.getPixelData(includeBmpHeader, !generateMask);

        write(pixels.getData(), 0, pixels.getData().length);

        // Color space and bit depth are taken from the decoded pixel data, and writeDictionary
        // emits exactly these values.
        colorSpace = ColorSpace2.fromIndex(pixels.getColorSpaceType());
        bitsPerComponent = pixels.getBitsPerComponent();

        if (pixels.hasAlpha() && generateMask) {
            softMask = new ContentSource(canvas, pixels.getAlpha(),
                    imageInfo.getWidth(), imageInfo.getHeight());
        }
    }

    private void buildPalette(NamedColor[] colors) {
        palette = new ContentStream(canvas);
        paletteSize = colors.length;

        // Three bytes per entry in R, G, B order with alpha dropped, so 16 colors give 48 bytes.
        for (int i = 0; i < paletteSize; i++) {
            palette.writeByte((byte) colors[i].getR());
            palette.writeByte((byte) colors[i].getG());
            palette.writeByte((byte) colors[i].getB());
        }
    }

    @Override
    public CompressionFilter createFilter() {
        switch (compression) {
            case 1:
                return null;
            case 2:
                return new AsciiHexFilter();
            case 3:
                return new RunLengthFilter();
            case 4:
            case 5:
                // Codes 4 and 5 share one LzwFilter configured with the image width as columns and
                // the color space component count as colors; only code 4 enables the predictor.
                LzwFilter lzw = new LzwFilter();
                lzw.setBitsPerComponent(bitsPerComponent);
                lzw.setColumns(imageInfo.getWidth());
                lzw.setColors(colorSpace.getComponentCount());
                lzw.setUsePredictor(compression == 4);
                return lzw;
            case 6:
                return new DctFilter();
            case 7:
            case 8:
                // Predictor codes pass both the code and imageInfo, so imageInfo must already be
                // set.
                return new PredictorFilter(compression, imageInfo);
            default:
                throw new TiffImageException("Unknown image compression filter type.");
        }
    }

    @Override
    public void writeDictionary(StyleNode dict) {
        dict.putString("/Type", "/XObject");
        dict.putString("/Subtype", "/Image");
        dict.putInt("/Width", imageInfo.getWidth());
        dict.putInt("/Height", imageInfo.getHeight());

        // Indexed images get a [/name/DeviceRGB hival ref] array, where hival is paletteSize - 1
        // and ref points at the palette stream; for 256 entries hival is 255.
        if (colorSpace == ColorSpace2.indexed()) {
            dict.putString("/ColorSpace", StringUtils.format("[/{0}/DeviceRGB {1} {2}]",
                    colorSpace.getFullName(), paletteSize - 1, palette.getReference()));
        } else {
            dict.putString("/ColorSpace", StringUtils.format("/{0}", colorSpace.getFullName()));
        }

        dict.putInt("/BitsPerComponent", bitsPerComponent);

        // /SMask is written only while a soft mask exists, that is before writeImage clears it.
        if (softMask != null) {
            dict.putString("/SMask", softMask.getReference());
        }
    }
}
