/*
 * Describes how the entries of an ICO image are encoded: a format code paired with a bit depth,
 * checked together by validateEntry before either is stored. createEntry turns these settings plus
 * the inherited palette into a BmpOptions or PngOptions for one frame, choosing or building a
 * palette to match the depth. Copies and clones go through the copy constructor, which takes the
 * values as already validated.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.imaging2.FileFormat;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.imaging2.enums.EnumFormatter;
import com.belvovio.comparison.internal.imaging2.formats.bmp.BmpColorProfile;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging2.internal.system.IntConverter;
import com.belvovio.comparison.internal.imaging2.internal.system.MathUtils;
import com.belvovio.comparison.internal.imaging2.internal.system.StringFormatter;
import com.belvovio.comparison.internal.imaging2.internal.types.TypeCaster;

import java.util.Arrays;

public class IcoOptions extends ImageOptionsBase {
    // file format of the entries: 16 is PNG, 2 is BMP
    private long fileFormat;
    /**
     * Bits per pixel of each entry; which values are allowed depends on the format, see
     * validateEntry.
     */
    private int bitsPerPixel;

    public IcoOptions() {
        // Defaults to format 16 at 32 bits per pixel, a pair validateEntry accepts.
        this(16L, 32);
    }

    public IcoOptions(IcoOptions source) {
        super(source);
        this.fileFormat = source.fileFormat;
        this.bitsPerPixel = source.bitsPerPixel;
    }


    @Override
    protected Object memberwiseClone() {
        return new IcoOptions(this);
    }

    public IcoOptions(long newFormat, int newBpp) {
        // Validation runs first, so an invalid pair throws before any field is set.
        validateEntry(newFormat, newBpp);
        this.fileFormat = newFormat;
        this.bitsPerPixel = newBpp;
    }

    public final long getFileFormat() {
        return this.fileFormat;
    }

    public final int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    /**
     * Maps the bit depth to the color type code handed to PngOptions: 8→3, 16→4, 24→2, 32→6, and
     * any other depth throws. BMP-only depths such as 1 or 4 never reach here from createEntry,
     * because format 2 takes the BMP branch.
     */
    public final int getEntryCode() {
        switch (bitsPerPixel) {
            case 8:
                return 3;
            case 16:
                return 4;
            case 24:
                return 2;
            case 32:
                return 6;
            default:
                throw new ArgumentException("ICO format supports PNG frames of 8, 16, 24, 32 bits per pixel.");
        }
    }

    public final ImageOptionsBase createEntry(Image frame) {
        Palette result = super.getPalette();
        // bp is the bit depth and bpp is the colour count 2^bp, e.g. 8 bits gives 256.
        final int bp = bitsPerPixel, bpp = TypeCaster.toInt(MathUtils.pow(2.0, bp));
        if (TypeCaster.isInstance(result, Palette.class)) {
            // For BMP entries a short palette is padded to 2^bp entries, and Arrays.copyOf fills
            // the extra slots with 0. A 16-colour palette at 8 bits becomes 256 entries, 240 of
            // them zero, while PNG entries use the palette as is.
            if (this.fileFormat == 2L && result.getEntriesCount() < bpp)
                result = new ArgbPalette(Arrays.copyOf(getPalette().getArgb32Entries(), bpp));
        } else if (bp > 1 && bp <= 8) {
            // Without a palette, depths 2 to 8 derive one with bpp colours from the frame, and
            // depth 1 uses the default palette. Other depths keep whatever getPalette returned.
            result = TiffPalettes.fromImage(TypeCaster.asType(frame, RasterImage.class), bpp);
        } else if (bp == 1) {
            result = TiffPalettes.getDefaultPalette();
        }

        ImageOptionsBase entryOptions;
        if (this.fileFormat == 2L) {
            final BmpOptions bmpOptions = new BmpOptions();
            bmpOptions.setBitsPerPixel(bp);
            bmpOptions.setCompression(0);
            bmpOptions.setColorProfile(BmpColorProfile.getDefault());
            bmpOptions.setPalette(result);
            entryOptions = bmpOptions;
        } else {
            final PngOptions pngOptions = new PngOptions();
            pngOptions.setColorType(getEntryCode());
            pngOptions.setPalette(result);
            entryOptions = pngOptions;
        }
        return entryOptions;
    }


    public static void validateEntry(long newFormat, int newBpp) {
        if (newFormat == 16L) {
            final int[] rq = {8, 16, 24, 32};
            // binarySearch needs the arrays sorted ascending, which both are; a non-negative index
            // means the depth is listed.
            if (Arrays.binarySearch(rq, newBpp) >= 0) {
            } else {
                throw new ArgumentException(StringFormatter.concat(new String[] {"ICO format supports PNG frames of 8, 16, 24, 32 bits per pixel. Specified value: ", IntConverter.toString(newBpp)}), "bitsPerPixel");
            }
        } else if (newFormat == 2L) {
            final int[] rq = {1, 4, 8, 24, 32};
            if (Arrays.binarySearch(rq, newBpp) >= 0) {
            } else {
                throw new ArgumentException(StringFormatter.concat(new String[] {"ICO format supports BMP frames of 1, 4, 8, 24, 32 bit per pixel. Specified value: ", IntConverter.toString(newBpp)}), "bitsPerPixel");
            }
        } else {
            throw new ArgumentException(StringFormatter.concat(new String[] {"ICO image supports only FileFormat.Png and FileFormat.Bmp images as entries. Specified: ", EnumFormatter.toString(FileFormat.class, newFormat)}), "format");
        }
    }
}
