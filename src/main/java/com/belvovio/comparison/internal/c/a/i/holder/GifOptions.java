/*
 * Holds GIF encoding and per-frame settings: disposal method, background index, transparency flag,
 * raw flags, loop count, palette choices, frame delay, interlacing, color resolution, a color map
 * and a metadata rectangle. Instances come from the default constructor, from the copy constructor
 * behind memberwiseClone, or from create. create reads frame values from a GifFrameBlock and takes
 * palette, interlace and loop settings from another GifOptions. getPageProvider builds a
 * single-channel pixel format from the color resolution, and getPaletteForRendering falls back to
 * a default palette.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelColorType;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.gif.GifFrameBlock;

public class GifOptions extends ImageOptionsBase {
    public final static ArgbColor defaultPalette = ArgbColor.aquamarine();
    /**
     * Final, so each instance keeps one color map for life; copies write into it with copyTo
     * instead of replacing it.
     */
    private final ArgbColor colorMap = new ArgbColor();
    private byte disposalMethod;
    private byte backgroundIndex;
    private boolean hasTransparency;
    private byte flags;
    /**
     * Loop count starts at 1; setLoopCount keeps it within 0..65535.
     */
    private int loopCount = 1;
    private boolean useGlobalPalette = true;
    private boolean hasLocalPalette;
    private int frameDelay;
    private boolean animated = true;
    /**
     * Boxed Boolean, so interlacing can be left unset as null, which is the default.
     */
    private Boolean interlaced;
    /**
     * Stays 0 until setColorResolution stores a value in 2..8; getPageProvider uses it as the
     * channel width exactly as stored.
     */
    private int colorResolution;
    private Rectangle2 metadata = null;

    public GifOptions() {
        super();
    }

    public GifOptions(GifOptions source) {
        super(source);
        this.useGlobalPalette = source.useGlobalPalette;
        this.disposalMethod = source.disposalMethod;
        this.backgroundIndex = source.backgroundIndex;
        this.hasTransparency = source.hasTransparency;
        this.flags = source.flags;
        setXmpData(source.getXmpData());
        this.animated = source.animated;
        this.hasLocalPalette = source.hasLocalPalette;
        this.frameDelay = source.frameDelay;
        this.loopCount = source.loopCount;
        this.interlaced = source.interlaced;
        this.colorResolution = source.colorResolution;
        // Metadata is deep-cloned when present, so the copy does not share it; a null source value
        // stays null.
        this.metadata = source.metadata != null ? source.metadata.deepClone() : null;
        // Copies the source's color map into this instance's own final map.
        source.colorMap.copyTo(this.colorMap);
    }

    GifOptions(GifFrameBlock rb, GifOptions namedOptions) {
        // Frame-level values come straight from the block. When namedOptions is null, the palette,
        // interlace and loop settings keep their field defaults, e.g. loop count 1 and global
        // palette on.
        this.disposalMethod = rb.getDisposalMethod();
        this.backgroundIndex = rb.getBackgroundIndex();
        this.hasTransparency = rb.getHasTransparency();
        this.flags = rb.getFlags();
        this.disposalMethod = rb.getDisposalMethod();
        if (namedOptions != null) {
            this.interlaced = namedOptions.interlaced;
            this.hasLocalPalette = namedOptions.hasLocalPalette;
            this.useGlobalPalette = namedOptions.useGlobalPalette;
            // Going through the setter repeats the 0..65535 range check on the copied value.
            setLoopCount(namedOptions.loopCount);
        }
    }
    public static GifOptions create(GifFrameBlock rb, GifOptions namedOptions)
    {
        return new GifOptions(rb, namedOptions);
    }


    public boolean getAnimated() {
        return this.animated;
    }

    public final int getLoopCount() {
        return loopCount;
    }

    public final void setLoopCount(int loops) {
        // Both ends are inclusive: 0 and 65535 are accepted, while −1 or 65536 throw.
        if (loops < 0 || loops > 65535) {
            throw new ArgumentOutOfRangeException("Loops must be provided in range 0 .. 65535");
        }
        this.loopCount = loops;
    }


    public byte getFlags() {
        return this.flags;
    }


    public boolean getHasTransparency() {
        return this.hasTransparency;
    }


    public byte getBackgroundIndex() {
        return this.backgroundIndex;
    }

    public byte getDisposalMethod() {
        return this.disposalMethod;
    }
    public void setDisposalMethod(byte value) {
        this.disposalMethod = value;
    }

    public boolean getUseGlobalPalette() {
        return this.useGlobalPalette;
    }
    public void setUseGlobalPalette(boolean value) {
        this.useGlobalPalette = value;
    }

    public boolean getHasLocalPalette() {
        return this.hasLocalPalette;
    }
    public void setHasLocalPalette(boolean value) {
        this.hasLocalPalette = value;
    }


    public int getFrameDelay() {
        return this.frameDelay;
    }
    public void setFrameDelay(int value) {
        this.frameDelay = value;
    }

    public final ArgbColor getColorMap() {
        return this.colorMap;
    }


    public final Boolean getInterlaced() {
        return this.interlaced;
    }


    public final int getColorResolution() {
        return this.colorResolution;
    }

    public final void setColorResolution(int value) {
        // Only 2 through 8 are accepted; e.g. 1 or 9 throws and leaves the old value.
        if ((value < 2) || (value > 8)) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.colorResolution = value;
    }

    /**
     * Returns the stored instance itself; only the setter and the copy constructor clone it.
     */
    public final Rectangle2 getMetadata() {
        return this.metadata;
    }

    public final void setMetadata(Rectangle2 value) {
        this.metadata = (value != null) ? value.deepClone() : null;
    }


    @Override
    public Palette getPaletteForRendering() {
        Palette pal = super.getPaletteForRendering();
        // Falls back to the default TIFF palette when the base class returns null.
        if (pal == null) pal = TiffPalettes.getDefaultPalette();
        return pal;
    }


    @Override
    public RawDataSettings getPageProvider() {
        final RawDataSettings settings = new RawDataSettings();
        // One channel whose width is colorResolution, with color type code 2 and the name the enum
        // formatter gives that code.
        settings.setPixelDataFormat(PixelFormat.createNamed(new int[] {this.colorResolution}, 2, PixelColorType.toString(PixelColorType.class, (long)2)));
        settings.setColorPalette(getPalette());

        return settings;
    }


    @Override
    protected Object memberwiseClone() {
        return new GifOptions(this);
    }
}
