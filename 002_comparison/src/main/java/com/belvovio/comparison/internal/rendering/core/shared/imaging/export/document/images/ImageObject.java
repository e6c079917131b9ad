/*
 * Turns encoded image bytes into a PDF image XObject. The constructor may preprocess the bytes
 * and, when options name no filter, picks one, outside PDF/A by trial-encoding with DCT, flate and
 * PNG predictor and keeping the smallest. writeTo reads the image, loads data through the chosen
 * filter and sets dimensions, color model, bit depth and any palette or soft mask, then writes the
 * image object followed by the palette and mask objects. A RuntimeException during this causes one
 * retry with fallback image data.
 */
package com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.images;

import com.belvovio.comparison.internal.rendering.core.shared.system.lang.LicenseException;
import com.belvovio.comparison.internal.rendering.core.shared.system.lang.StringUtil;
import com.belvovio.comparison.internal.rendering.core.shared.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.rendering.core.shared.system.lang.io.InputOutputStream;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.util.ImageReader;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.codec.CellRef;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.codec.ImageCache;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.codec.ImageInfo;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.codec.MaskInfo;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.ObjectWriter;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.Palette;
import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfContext;
import com.belvovio.comparison.internal.c.a.s.e.e.document.PdfVersionedRenderer;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.graphics.ColorModel;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.filters.CcittFilter;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.filters.DctFilter;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.filters.FlateFilter;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.filters.ImageFilter;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.filters.PredictorFilter;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.filters.RunLengthFilter;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.ImageFallback;
import com.belvovio.comparison.internal.drawing.stroke.Brush;
import com.belvovio.comparison.internal.drawing.stroke.ImageBuffer;

public class ImageObject extends PdfVersionedRenderer {
    private byte[] data;
    private CellRef dimensions;
    private ColorModel colorModel;
    private int bitsPerComponent;
    private SoftMask softMask;
    private ImageCache cache;
    private Palette palette;
    /**
     * Entry count of the palette; writeDictionary writes it minus one as the highest index.
     */
    private int paletteSize;
    /**
     * Filter code as mapped by createFilter: 1 none, 2 run-length, 3 flate, 4 and 5 predictor, 6
     * DCT, 7 and 8 CCITT. A 0 from options makes the constructor pick one.
     */
    private int filter;
    private MaskInfo maskInfo = null;
    public ImageObject(PdfContext context, byte[] data, ImageCache cache, MaskInfo maskInfo) {
        super(context);
        // Preprocessing runs first, so the filter choice below measures the preprocessed bytes.
        this.data = decodeData(data);
        this.cache = cache;
        filter = context.getOptions().getFilter();
        this.maskInfo = maskInfo;
        // cache is assigned above because chooseFilter reads the image through createReader.
        if (filter == 0) {
            filter = chooseFilter();
        }
    }

    private byte[] decodeData(byte[] data) {
        // Both the enable flag and a configured preprocessor are required; otherwise the input
        // array is returned as it came.
        if (getContext().getOptions().isPreprocessingEnabled() && getContext().getOptions().getPreprocessor() != null) {
            ImageReader reader = new ImageReader(data);
            try {
                reader.apply(getContext().getOptions().getPreprocessor());
                BinaryReader bufferedStream = new BinaryReader();
                try {
                    if (reader.getFilter() == 4) {
                        reader.writeTo(bufferedStream, 4);
                    } else {
                        reader.writeTo(bufferedStream, 5);
                    }
                    // The re-encoded bytes replace the parameter that is returned; reader and
                    // stream are disposed on every path, including when writing throws.
                    data = bufferedStream.toByteArray();
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.dispose();
                    }
                }
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
        return data;
    }

    // Picks the filter that gives the smallest encoded output.
    private int chooseFilter() {
        // Under PDF/A no trial runs: four-component data gets DCT, anything else flate.
        if (context.isPdfA()) {
            return ImageInfo.getComponentCount(data) == 4 ? 6 : 3;
        }
        ImageReader reader = createReader();
        try {
            // The predictor case of createFilter reads dimensions, colorModel and
            // bitsPerComponent, so they are filled from the decoded image for the trials and the
            // earlier values restored before returning.
            CellRef dimensions = this.dimensions;
            ColorModel colorModel = this.colorModel;
            int bitsPerComponent = this.bitsPerComponent;
            this.dimensions = CellRef.create(reader.getWidth(), reader.getHeight(), reader.getBitsPerComponent(), reader.getComponentCount());
            ImageBuffer buffer = reader.decode(false, false);
            this.colorModel = ColorModel.fromComponents(buffer.getComponents());
            this.bitsPerComponent = buffer.getBitsPerComponent();
            long length;
            // DCT is the starting candidate; its size comes from the reader's own quality-based
            // encoding, passed once more through encodedLength.
            int filter = 6;
            BinaryReader bufferedStream = new BinaryReader();
            try {
                reader.encode(bufferedStream, context.getOptions().getQuality());
                length = encodedLength(bufferedStream.toByteArray(), filter);
            } finally {
                if (bufferedStream != null) {
                    bufferedStream.dispose();
                }
            }
            // Flate and then the PNG predictor (code 4) on the raw pixels replace the candidate
            // only if strictly smaller, so ties keep the earlier choice; for example sizes 900,
            // 700 and 700 pick flate.
            long rawLength = encodedLength(buffer.getPixels(), 3);
            if (rawLength < length) {
                length = rawLength;
                filter = 3;
            }
            long rleLength = encodedLength(buffer.getPixels(), 4);
            if (rleLength < length) {
                length = rleLength;
                filter = 4;
            }
            this.dimensions = dimensions;
            this.colorModel = colorModel;
            this.bitsPerComponent = bitsPerComponent;
            return filter;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Measures how many bytes data takes after one filter without keeping the output: filter is
     * swapped so createFilter builds that kind, the bytes go to a scratch stream, and the old code
     * is restored in finally even if encoding throws.
     */
    private long encodedLength(byte[] data, int newFilter) {
        int originalFilter = filter;
        filter = newFilter;
        ImageFilter encodingFilter = createFilter();
        long result;
        try {
            BinaryReader bufferedStream = new BinaryReader();
            try {
                InputOutputStream stream = encodingFilter.open(bufferedStream);
                try {
                    stream.write(data, 0, data.length);
                    result = stream.getLength();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } finally {
                if (bufferedStream != null) {
                    bufferedStream.dispose();
                }
            }
        } finally {
            filter = originalFilter;
        }
        return result;
    }

    // On failure, writes the fallback image instead.
    @Override
    public void writeTo(ObjectWriter writer) {
        try {
            writeContent(writer);
        }
        catch(RuntimeException exc) {
            // The fallback is read with a plain ImageReader since cache is dropped, and palette
            // and soft mask from the failed attempt are cleared; a failure in this second attempt
            // propagates.
            data = ImageFallback.getFallbackData();
            cache = null;
            softMask = null;
            palette = null;
            writeContent(writer);
        }
    }

    private void writeContent(ObjectWriter writer)
    {
        ImageReader reader = createReader();
        try
        {
            // Dimensions are refreshed from the reader here because chooseFilter restores the
            // older values.
            dimensions = CellRef.create(reader.getWidth(), reader.getHeight(), reader.getBitsPerComponent(),
                reader.getComponentCount());
            // Color type 1 loads the reader's palette, and a DCT choice becomes flate for it.
            if (reader.getColorType() == 1)
            {
                loadPalette(reader.getPaletteBrushes());
                if ( filter == 6)
                    filter = 3;
            }
            writeByFilter(reader);
        }
        finally
        {
            if (reader != null) reader.dispose();
        }
        // Written after the loaders ran, because writeDictionary reads the dimensions, color
        // model, bit depth, palette and soft mask they set.
        super.writeTo(writer);
        // Palette and soft mask objects follow the image, whose dictionary refers to them only by
        // reference.
        if ( palette != null) {
            palette.writeTo(writer);
            palette = null;
        }
        if ( softMask != null) {
            softMask.writeTo(writer);
            softMask = null;
        }
    }

    private ImageReader createReader() {
        // An enabled cache supplies the reader for these bytes; otherwise a new reader parses
        // them.
        if (cache != null && cache.isEnabled())
            return cache.getReader(data);
        return new ImageReader(data);
    }

    private void writeByFilter(ImageReader reader) {
        // DCT streams the reader's own encoding, CCITT codes 7 and 8 decode in compressed form,
        // and every other code writes decoded raw pixels for the filter to compress.
        switch (filter) {
            case 6:
                loadColorModel(reader);
                return;
            case 7:
            case 8:
                loadCompressed(reader, true);
                return;
            default:
                loadCompressed(reader, false);
                return;
        }
    }

    private void loadColorModel(ImageReader reader) {
        // Encoded bytes go straight to the output stream; decoding afterwards is only for the
        // alpha check and color type.
        reader.encode(getOutputStream(), context.getOptions().getQuality());
        boolean isPdfA = context.isPdfA();
        ImageBuffer pixels = reader.decode(false, isPdfA);
        // PDF/A gets no soft mask, and decode is told isPdfA as well.
        if (pixels.isTransparent() && !isPdfA) {
            softMask = new SoftMask(context, pixels.getAlpha(), dimensions.getWidth(), dimensions.getHeight());
        }
        switch (reader.getColorType()) {
            case 0:
                colorModel = ColorModel.gray();
                bitsPerComponent = 8;
                return;
            case 2:
                colorModel = ColorModel.rgb();
                bitsPerComponent = 8;
                return;
            default:
                // Only gray and RGB color types are supported here; any other throws.
                throw new LicenseException("Unexpected color model.");
        }
    }

    private void loadCompressed(ImageReader reader, boolean compressed) {
        boolean isPdfA = context.isPdfA();
        ImageBuffer pixels = reader.decode(compressed, isPdfA);
        writeData(pixels.getPixels(), 0, pixels.getPixels().length);
        colorModel = ColorModel.fromComponents(pixels.getComponents());
        bitsPerComponent = pixels.getBitsPerComponent();
        if (pixels.isTransparent() && !isPdfA) {
            softMask = new SoftMask(context, pixels.getAlpha(), dimensions.getWidth(), dimensions.getHeight());
        }
    }

    private void loadPalette(Brush[] colors) {
        palette = new Palette(context);
        paletteSize = colors.length;
        {
            for (int i = 0; i < paletteSize; i++) {
                // Three bytes per entry in red, green, blue order; the byte cast keeps the low
                // eight bits of each channel.
                palette.writeByte((byte) colors[i].getRed());
                palette.writeByte((byte) colors[i].getGreen());
                palette.writeByte((byte) colors[i].getBlue());
            }
        }
    }

    @Override
    public ImageFilter createFilter() {
        switch (filter) {
            case 1:
                // Code 1 means no filter, so callers get null.
                return null;
            case 2:
                return new RunLengthFilter();
            case 3:
                return new FlateFilter();
            case 4:
            case 5:
                PredictorFilter predictorFilter = new PredictorFilter();
                predictorFilter.setBitsPerComponent(bitsPerComponent);
                predictorFilter.setColumns(dimensions.getWidth());
                predictorFilter.setColors(colorModel.getComponentCount());
                // Code 4 selects the PNG predictor variant and 5 the other; both need dimensions
                // and colorModel set first.
                predictorFilter.setPng(filter == 4);
                return predictorFilter;
            case 6:
                return new DctFilter();
            case 7:
            case 8:
                return new CcittFilter(filter, dimensions);
            default:
                throw new LicenseException("Unknown image compression filter type.");
        }
    }

    @Override
    public void writeDictionary(ObjectWriter writer) {
        writer.writeEntry("/Type", "/XObject");
        writer.writeEntry("/Subtype", "/Image");
        writer.writeIntEntry("/Width", dimensions.getWidth());
        writer.writeIntEntry("/Height", dimensions.getHeight());
        if (maskInfo != null) {
            // Color-key mask as min/max pairs per channel: red, green, then blue.
            int[] mask = new int[]{
                    maskInfo.getMin().getRed(), maskInfo.getMax().getRed(), maskInfo.getMin().getGreen(),
                    maskInfo.getMax().getGreen(), maskInfo.getMin().getBlue(), maskInfo.getMax().getBlue()
            };
            writer.writeIntArrayEntry("/Mask", mask);
        }
        if (colorModel == ColorModel.indexed()) {
            // For indexed color the space is [/name/DeviceRGB hival palette-ref], where hival is
            // paletteSize minus one, e.g. 256 entries give 255; palette must be set.
            writer.writeEntry("/ColorSpace", StringUtil.format("[/{0}/DeviceRGB {1} {2}]", colorModel.getName(), paletteSize - 1, palette.getReference()));
        } else {
            writer.writeEntry("/ColorSpace", StringUtil.format("/{0}", colorModel.getName()));
        }
        writer.writeIntEntry("/BitsPerComponent", bitsPerComponent);
        if (softMask != null) {
            writer.writeEntry("/SMask", softMask.getReference());
        }
    }

}
