/*
 * Holds PNG settings on top of the shared image options base: color type, bit depth, compression
 * level, filter type, interlacing, palette and metadata. Instances come from three sources. The
 * defaults describe 8-bit truecolor. The copy constructor, which memberwiseClone uses, copies
 * another PngOptions. read builds options from a decoded PngImage. getValidBitDepth reconciles the
 * stored depth with the color type, and both getPaletteForRendering and the indexed case of
 * getPageProvider use that reconciled depth.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ImageResolution;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.core.media.imaging.PixelDataType;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.imaging.png.PngColorType;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.metadata.MetadataUtils;
import com.belvovio.comparison.internal.core.media.imaging.internal.png.PngImage;
import com.belvovio.comparison.internal.core.media.imaging.internal.text.StringFormatter;

import java.util.Arrays;

/**
 * Provides options that control how a .png  file is created.    <br />
 */
public class PngOptions extends ImageOptionsBase {
    /**
     * Allowed bit depths per color type. The arrays are kept ascending because getValidBitDepth
     * looks them up with a binary search.
     */
    private static final byte[] GRAYSCALE_OR_INDEXED_DEPTHS = {1, 2, 4, 8};
    private static final byte[] GRAYSCALE_ALPHA_DEPTHS = {8};
    private static final byte[] TRUE_COLOR_DEPTHS = {8, 16};
    private int compressionLevel;
    private byte bitDepth;
    private int colorType;
    private boolean interlaced;
    private int filterType;

    public PngOptions() {
        this.compressionLevel = 10;
        this.bitDepth = (byte) 8;
        // Color type 2 is truecolor without alpha in the PNG standard, so the default options
        // describe 8-bit RGB.
        this.colorType = 2;
        this.filterType = 0;
    }

    public PngOptions(PngOptions other) {
        super(other);
        this.compressionLevel = 10;
        this.bitDepth = (byte) 8;
        this.colorType = 2;
        this.filterType = 0;
        // The defaults set above are overwritten here with the source's settings.
        this.compressionLevel = other.compressionLevel;
        this.colorType = other.colorType;
        this.filterType = other.filterType;
        this.interlaced = other.interlaced;
        setPalette(other.getPalette());
        this.bitDepth = other.bitDepth;
        MetadataUtils.copyMetadata(other, this);
    }

    /**
     * Package-private; read is the public entry. Color type, depth, interlacing, compression,
     * filter and metadata come from the decoded image.
     */
    PngOptions(PngImage image) {
        this.compressionLevel = 10;
        this.bitDepth = (byte) 8;
        this.colorType = 2;
        this.filterType = 0;
        this.colorType = image.getColorType();
        this.bitDepth = image.getBitDepth();
        setXmpData(image.getXmpData());
        setExifData(image.getExifData());
        // Interlace method 1 is Adam7 in the PNG standard. The & 255 reads the method as unsigned,
        // and any other value counts as not interlaced.
        this.interlaced = (image.getInterlaceMethod() & 255) == 1;
        this.compressionLevel = image.getCompressionLevel();
        this.filterType = image.getFilterType();
        // Resolution is set only when the image carries one. Otherwise the base default stays.
        if (image.hasResolution()) {
            setResolutionSettings(new ImageResolution(image.getHorizontalResolution(), image.getVerticalResolution()));
        }
        // Only indexed images (color type 3) take the image's palette.
        if (image.getColorType() == 3) {
            setPalette(image.getPalette());
        }
        MetadataUtils.copyMetadata(image, this);
    }

    public static PngOptions read(PngImage image) {
        return new PngOptions(image);
    }

    public final int getColorType() {
        return this.colorType;
    }

    public final void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public final boolean isInterlaced() {
        return this.interlaced;
    }

    public final void setInterlaced(boolean interlaced) {
        this.interlaced = interlaced;
    }

    public final int getFilterType() {
        return this.filterType;
    }

    public final int getCompressionLevel() {
        return this.compressionLevel;
    }

    // Returns the requested bit depth if the color type allows it, otherwise the nearest allowed one (the larger on a tie).
    public final byte getValidBitDepth() {
        // Examples: type 2 with depth 4 gives 8 (distance 4 against 12). Type 2 with depth 12 ties
        // at 8 and 16 and gives 16. Type 0 with depth 16 gives 8. Type 4 always gives 8.
        byte requestedDepth = this.bitDepth;
        int type = this.colorType;
        byte[] allowedDepths;
        switch (type) {
            case 0:
            case 3:
                allowedDepths = GRAYSCALE_OR_INDEXED_DEPTHS;
                break;
            case 2:
            case 6:
                allowedDepths = TRUE_COLOR_DEPTHS;
                break;
            case 4:
                allowedDepths = GRAYSCALE_ALPHA_DEPTHS;
                break;
            default:
                // Any color type outside 0, 2, 3, 4 and 6 throws, and the same set is accepted by
                // getPageProvider.
                throw new ArgumentOutOfRangeException("colorType",
                        StringFormatter.format("Unknown PNG color type '{0}'",
                                new Object[]{PngColorType.toString(PngColorType.class, type)}));
        }
        byte result;
        // A hit means the requested depth is valid for this color type and is returned as is.
        if (Arrays.binarySearch(allowedDepths, requestedDepth) >= 0) {
            result = requestedDepth;
        } else if (allowedDepths.length == 1) {
            result = allowedDepths[0];
        } else {
            byte closest = allowedDepths[0];
            // The & 0xff reads each byte as unsigned, so a stored depth such as (byte) 200
            // compares as 200 and not as -56.
            int closestDistance = Math.abs((requestedDepth & 0xff) - (closest & 0xff));
            for (byte candidate : allowedDepths) {
                int distance = Math.abs((requestedDepth & 0xff) - (candidate & 0xff));
                // On equal distance the larger candidate wins. Since the scan is ascending, this
                // picks the upper neighbor of a midpoint.
                if (distance < closestDistance || distance == closestDistance && (candidate & 0xff) > (closest & 0xff)) {
                    closestDistance = distance;
                    closest = candidate;
                }
            }
            result = closest;
        }
        return result;
    }

    @Override
    public Palette getPaletteForRendering() {
        Palette paletteForRendering = super.getPaletteForRendering();
        // Only an indexed image without a palette gets a generated one, sized by the valid bit
        // depth. For example, type 3 with depth 4 and no palette gets createForBitDepth(4). Every
        // other case returns the base result unchanged.
        return 3 == this.colorType ? paletteForRendering == null ? TiffPalettes.createForBitDepth(getValidBitDepth() & 255) : paletteForRendering : paletteForRendering;
    }

    @Override
    public RawDataSettings getPageProvider() {
        RawDataSettings rawDataSettings = new RawDataSettings();
        // Maps each PNG color type to a raw pixel format. The grayscale types also get an 8-bit
        // palette.
        switch (this.colorType) {
            case 0:
                rawDataSettings.setPixelDataFormat(PixelFormat.GRAYSCALE);
                rawDataSettings.setColorPalette(TiffPalettes.createForBitDepth(8));
                break;
            case 2:
                rawDataSettings.setPixelDataFormat(PixelFormat.getRgb());
                break;
            case 3:
                // Indexed data uses the reconciled depth, so a requested depth of 16 becomes an
                // 8-bit indexed format.
                rawDataSettings.setPixelDataFormat(PixelFormat.create(new int[]{getValidBitDepth() & 255}, 2, PixelDataType.toString(PixelDataType.class, 2L), true));
                rawDataSettings.setColorPalette(getPalette());
                break;
            case 4:
                rawDataSettings.setPixelDataFormat(PixelFormat.getGrayscaleAlpha());
                rawDataSettings.setColorPalette(TiffPalettes.createForBitDepth(8));
                break;
            case 6:
                rawDataSettings.setPixelDataFormat(PixelFormat.getRgba());
                break;
            default:
                // The same unknown color types that getValidBitDepth rejects are rejected here.
                throw new ArgumentOutOfRangeException("this.ColorType");
        }
        return rawDataSettings;
    }

    @Override
    protected Object memberwiseClone() {
        return new PngOptions(this);
    }

}
