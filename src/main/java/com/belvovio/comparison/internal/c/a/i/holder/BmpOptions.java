/*
 * BMP encoding settings: a compression code, bits per pixel and a color profile, with 96 by 96
 * resolution for new instances. getPageProvider derives the raw pixel layout from the bit depth
 * and the inherited palette.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ImageResolution;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.formats.bmp.BmpColorProfile;

import java.util.Arrays;

public class BmpOptions extends ImageOptionsBase {
    private long compression = 3;
    private int bitsPerPixel = 32;
    private BmpColorProfile colorProfile2;

    public BmpOptions() {
        setResolutionSettings(new ImageResolution(96d, 96d));
    }

    public BmpOptions(BmpOptions source) {
        super(source);
        this.compression = source.compression;
        this.bitsPerPixel = source.bitsPerPixel;
        this.colorProfile2 = source.colorProfile2;
    }

    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public void setBitsPerPixel(int value) {
        this.bitsPerPixel = value;
    }

    public long getCompression() {
        return this.compression;
    }

    public void setCompression(long value) {
        this.compression = value;
    }

    public final BmpColorProfile getColorProfile2() {
        return this.colorProfile2;
    }

    public final void setColorProfile(BmpColorProfile value) {
        this.colorProfile2 = value;
    }


    @Override
    public RawDataSettings getPageProvider() {
        final RawDataSettings settings = new RawDataSettings();

        // Rounds the bits up to whole bytes and splits them evenly into one channel per byte. For
        // example, 24 gives three 8-bit channels, 32 gives four, 16 gives two, 4 gives one 4-bit
        // channel and 1 gives one 1-bit channel.
        int bytesPerPixel = (this.bitsPerPixel + 7) / 8;
        int[] ra = new int[bytesPerPixel];
        Arrays.fill(ra, this.bitsPerPixel / bytesPerPixel);
        // Depths under 4, e.g. 1, pass type 0 to PixelFormat.create; 4 and above pass 1.
        boolean isGrayscale = this.bitsPerPixel < 4;
        settings.setPixelDataFormat(PixelFormat.create(ra, isGrayscale ? 0 : 1));
        // The palette is the inherited one, which IcoOptions.createEntry sets for BMP entries.
        settings.setColorPalette(getPalette());
        return settings;
    }

    @Override
    protected Object memberwiseClone() {
        return new BmpOptions(this);
    }
}
