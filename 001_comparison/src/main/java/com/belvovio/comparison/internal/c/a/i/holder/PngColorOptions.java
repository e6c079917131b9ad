/*
 * Holds PNG color settings, a filter and a color type code, and turns the color type into raw-data
 * settings for the page. New instances are full-frame with color type 2, and copies and clones
 * also carry over the XMP data.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.FillFormat;
import com.belvovio.comparison.internal.imaging2.formats.png.PngColorType;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;

public class PngColorOptions extends ImageOptionsBase {
    private FillFormat filter;
    private int colorType;

    public PngColorOptions() {
        super();
        setFullFrame(true);
        // Color type 2 maps to RGB24 in getPageProvider.
        colorType = 2;
    }

    public PngColorOptions(PngColorOptions source) {
        super(source);
        this.filter = source.filter;
        this.colorType = source.colorType;
        // XMP data is passed through the inherited getter and setter rather than copied as a
        // field.
        setXmpData(source.getXmpData());
    }

    public final FillFormat getFilter() {
        return this.filter;
    }

    public final void setFilter(FillFormat value) {
        this.filter = value;
    }

    public final int getColorType() {
        return this.colorType;
    }

    public final void setColorType(int value) {
        this.colorType = value;
    }


    @Override
    public RawDataSettings getPageProvider() {
        final RawDataSettings settings = new RawDataSettings();
        switch (colorType) {
            case 0: {
                settings.setPixelDataFormat(PixelFormat.GRAYSCALE);
                settings.setColorPalette(TiffPalettes.getDefaultPalette());
                break;
            }
            case 1: {
                settings.setPixelDataFormat(PixelFormat.create(new int[] {16}, 0));
                break;
            }
            case 2: {
                settings.setPixelDataFormat(PixelFormat.getRgb24());
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException("this.ColorType", PngColorType.toString(PngColorType.class, this.colorType));
            }
        }

        return settings;
    }


    @Override
    protected Object memberwiseClone() {
        return new PngColorOptions(this);
    }
}
