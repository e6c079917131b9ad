package com.belvovio.comparison.internal.c.a.pd;

/**
 Determines page rendering options.
 */
public final class RenderingOptions
{
    /**
     Determines whether barcode specific optimization is used when rendering pages.
     Default value is false.
     */
    private boolean barcodeOptimization = false;

    /**
     Determines whether native hinting would be used to render system font.
     Default value is false.
     */
    private boolean systemFontsNativeRendering = false;

    /**
     Determines whether new engine would be used.
     Default value is false.
     */
    private boolean useNewImagingEngine = false;

    /**
     Extra units added to character width when painting text.
     */
    private float widthExtraUnits;

    /**
     Determines whether Type1 fonts would be converted to TTF during rendering.
     Default value is false.
     */
    private boolean convertFontsToUnicodeTTF = false;

    /**
     Determines whether image on PDF page should be scaled in order to fit page size or rendered as is.
     Default value is false.
     */
    private boolean scaleImagesToFitPageWidth = false;

    /**
     Determine whether Type1 fonts would use font hinting during rendering.
     */
    private boolean useFontHinting;

    /**
     Determines whether higher quality interpolation algorithm is enabled.
     Default value is false.
     */
    private boolean interpolationHighQuality = false;

    /**
     Number of font glyphs cached during rendering process.
     */
    private int maxFontsCacheSize = 0;

    /**
     Number of symbols cached during rendering process.
     */
    private int maxSymbolsCacheSize = 0;

    /**
     Default font name that overrides corrupted or incorrect font specified in document.
     */
    private String defaultFontName;

    /**
     * Options without setters keep their defaults: false for the flags, 0 for widthExtraUnits and
     * null for defaultFontName.
     */
    public boolean getBarcodeOptimization()
    {
        return this.barcodeOptimization;
    }

    public boolean getSystemFontsNativeRendering()
    {
        return this.systemFontsNativeRendering;
    }

    public boolean getUseNewImagingEngine()
    {
        return this.useNewImagingEngine;
    }

    public float getWidthExtraUnits()
    {
        return this.widthExtraUnits;
    }

    public boolean getConvertFontsToUnicodeTTF()
    {
        return this.convertFontsToUnicodeTTF;
    }

    public boolean getUseFontHinting()
    {
        return this.useFontHinting;
    }

    public boolean getScaleImagesToFitPageWidth()
    {
        return this.scaleImagesToFitPageWidth;
    }

    public boolean getInterpolationHighQuality()
    {
        return this.interpolationHighQuality;
    }

    /**
     * Only interpolation quality and the two cache sizes can be changed after construction.
     */
    public void setInterpolationHighQuality(boolean value)
    {
        this.interpolationHighQuality = value;
    }

    public int getMaxFontsCacheSize()
    {
        return this.maxFontsCacheSize;
    }

    public void setMaxFontsCacheSize(int value)
    {
        // The value is stored as given with no range check. Both cache sizes default to 0.
        this.maxFontsCacheSize = value;
    }

    public int getMaxSymbolsCacheSize()
    {
        return this.maxSymbolsCacheSize;
    }

    public void setMaxSymbolsCacheSize(int value)
    {
        this.maxSymbolsCacheSize = value;
    }

    /**
     * No method here assigns this field, so it keeps its default of null.
     */
    public final String getDefaultFontName()
    {
        return this.defaultFontName;
    }
}
