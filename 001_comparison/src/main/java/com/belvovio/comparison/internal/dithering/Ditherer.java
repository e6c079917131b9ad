/*
 * Base class for ditherers that quantize ARGB32 pixel buffers to a palette and pass the result on
 * to a downstream IBufferHandler. A factory maps a method code to a nearest-color or an
 * error-diffusion subclass. The constructors fix the image size, copy the region and resolve the
 * palette. They also build a CachedPalette that subclasses use for nearest-index lookups. The
 * transparency fields are used by replaceTransparent, which swaps one exact transparent color for
 * a replacement color after quantization.
 */
package com.belvovio.comparison.internal.dithering;

import com.belvovio.comparison.internal.drawing.quantization.CachedPalette;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.LayerSet;
import com.belvovio.comparison.internal.drawing.quantization.core.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.core.IBufferHandler;
import com.belvovio.comparison.internal.html.net.system.ArgumentOutOfRangeException;

public abstract class Ditherer implements IBufferHandler
{
    protected boolean transparencyEnabled = false;
    protected final IntRectangle region = new IntRectangle();
    /**
     * The initial* fields keep the constructor defaults next to the current transparentColor and
     * replacementColor, which start equal to them.
     */
    protected int initialTransparentColor = 0;
    protected int transparentColor = 0;
    protected int initialReplacementColor = 0;
    protected int replacementColor = 0;

    protected final IBufferHandler sink;
    protected final ColorPalette palette;
    protected final CachedPalette paletteIndexer;
    private final int width;
    private final int height;
    
    /**
     * Copies the region into this.region rather than keeping the caller's instance, so later
     * changes to the argument do not move this ditherer's region.
     */
    protected Ditherer(int width, int height, int bits, final IntRectangle region, final IBufferHandler sink, ColorPalette palette)
    {
        this.sink = sink;

        this.width = width;
        this.height = height;
        region.copyTo(this.region);
        
        // A palette passed by the caller is used as given, so bits is only checked here. Without a
        // palette, bits must be 1, 4 or 8, which select a standard LayerSet palette, and any other
        // value throws.
        if (palette == null)
        {
            switch (bits)
            {
            case 1:
                palette = LayerSet.create1BitPalette();
                break;
            case 4:
                palette = LayerSet.create4BitPalette(false);
                break;
            case 8:
                palette = LayerSet.create8BitPalette(false);
                break;
            default:
                throw new ArgumentOutOfRangeException("bits"); 
            }
        }
        this.palette = palette;

        // Built once per ditherer so every nearest-color lookup goes through the same indexer for
        // the chosen palette.
        paletteIndexer = new CachedPalette(this.palette);
    }
    
    protected Ditherer(int width, int height, int bits, final IntRectangle region, final IBufferHandler sink,
            boolean transparencyEnabled, int defaultTransparentColor, int defaultReplacementColor, ColorPalette palette)
    {
        // Delegates palette and region setup first, then overwrites the transparency fields that
        // the base constructor left at false and 0.
        this(width, height, bits, region.copy(), sink, palette);
        
        this.transparencyEnabled = transparencyEnabled;
        this.initialTransparentColor = defaultTransparentColor;
        this.transparentColor = defaultTransparentColor;
        this.initialReplacementColor = defaultReplacementColor;
        this.replacementColor = defaultReplacementColor;
    }

    public int getWidth()
    {
        return this.width;
    }
    public int getHeight()
    {
        return this.height;
    }
    
    /**
     * Method 0 builds a NearestColorDitherer, which ignores defaultPalette and always derives its
     * palette from outputBits. Method 1 builds an ErrorDiffusionDitherer, which uses
     * defaultPalette when it is non-null. Any other code throws ArgumentOutOfRangeException.
     */
    public static Ditherer create(int ditheringMethod, int outputBits, ColorPalette defaultPalette,
            int sourceWidth, int sourceHeight, IntRectangle sourceRegion,
            IBufferHandler sink, boolean transparencyEnabled, int defaultTransparentColor, int defaultReplacementColor)
    {
        Ditherer ditherer = null;
        
        switch (ditheringMethod)
        {
        case 0: // nearest color
            ditherer = new NearestColorDitherer(sourceWidth, sourceHeight, sourceRegion.copy(), outputBits, sink
                    , transparencyEnabled, defaultTransparentColor, defaultReplacementColor);
            break;
        case 1: // error diffusion
            ditherer = new ErrorDiffusionDitherer(sourceWidth, sourceHeight, sourceRegion.copy(), outputBits
                , defaultPalette, sink, transparencyEnabled, defaultTransparentColor, defaultReplacementColor);
            break;
        default:
            throw new ArgumentOutOfRangeException("ditheringMethod");
        }
        
        return ditherer;
    }
    
    /**
     * Convenience overload that turns transparency off, passing 0 for both the transparent and the
     * replacement color.
     */
    public static Ditherer create(int ditheringMethod, int bits, ColorPalette palette,
            int width, int height, IntRectangle region, IBufferHandler sink)
    {
        return Ditherer.create(ditheringMethod, bits, palette, width, height, region.copy(), sink, false, 0, 0);
    }
    
    /**
     * Returns the color unchanged unless transparency is enabled and it exactly equals
     * transparentColor, in which case replacementColor is returned. A color that differs in any
     * bit, alpha included, is not replaced.
     */
    protected int replaceTransparent(int argb32Color)
    {
        int replacementColor = argb32Color;
        
        if (this.transparencyEnabled)
        {
            if (argb32Color == this.transparentColor)
            {
                replacementColor = this.replacementColor;
            }
        }
        
        return replacementColor;        
    }

}
