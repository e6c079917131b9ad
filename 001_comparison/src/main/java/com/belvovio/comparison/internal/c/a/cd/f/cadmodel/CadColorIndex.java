package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.concurrency.ManagedThread;

import java.util.Iterator;

/**
 * Represents color index in the palette
 */
public class CadColorIndex {
    /**
     * Return palette colors
     */
    public static byte[] paletteBytes( CadPalette palette) {
        return palette.getBytes();
    }

    /**
     * Create color index from the palette
     * @return color index 7
     */
    public static CadColorIndex fromPalette( CadPalette palette) {
        // Same result as fromPaletteDefault. Index 7 is also registered in the palette.
        return new CadColorIndex((short)7, palette);
    }

    /**
     * Create default color index (index 7) from the palette
     */
    public static CadColorIndex fromPaletteDefault( CadPalette palette) {
        return new CadColorIndex((short)7, palette);
    }

    private short index;
    private CadPalette palette;
    /**
     * Leaves index at 0, which reads as ByBlock, and does not register anything in the palette.
     */
    public CadColorIndex( CadPalette palette) {
        this.palette = palette;
    }

    /**
     * Create color index from indexed color index
     * @param index color palette index (0 - ByBlock, 256 - ByLayer)
     */
    public CadColorIndex(short index,  CadPalette palette) {
        this(palette);
        // Accepts 0 to 256 inclusive. The check runs before the palette is touched.
        if (index < 0 || index > 256)
            throw new ArgumentException2("index");
        this.index = index;
        palette.addIndex(this.index);
    }

    /**
     * Create color index of nearest palette color
     * @param r Red component [0..255]
     * @param g Green component [0..255]
     * @param b Blue component [0..255]
     */
    public CadColorIndex(byte r, byte g, byte b, CadPalette colorPalette) {
        this(colorPalette);
        // The mask turns the signed byte into 0 to 255, e.g. byte -1 becomes 255. This path never
        // yields 256.
        this.index = (short)(nearestIndex(r, g, b, colorPalette) &255);
        colorPalette.addIndex(this.index);
    }

    /**
     * Create color index of nearest palette color
     * @param r Red component [0..255]
     * @param g Green component [0..255]
     * @param b Blue component [0..255]
     */
    public CadColorIndex(int r, int g, int b,  CadPalette colorPalette) {
        this(colorPalette);
        // The byte casts keep only the low 8 bits, so 256 acts as 0 and 300 acts as 44.
        this.index = (short)(nearestIndex((byte)r, (byte)g, (byte)b, colorPalette) &255);
        colorPalette.addIndex(this.index);
    }


    /**
     * Color index in current palette
     * 0 ByBlock color
     * 256 ByLayer color
     * [1..255] indexed color
     */
    public final short getIndex() {
        return index;
    }


    /**
     * Return current index color
     */
    public final CadColor getColor() {
        return getColorFor(255);
    }


    /**
     * Return current index color with transparency
     */
    public final CadColor getColorFor(int alpha) {
        // Only indexes 1 to 255 are looked up in the palette. ByBlock (0) and ByLayer (256) fall
        // back to the default color with the requested alpha.
        if (this.index >= 1 && this.index <= 255) {
            byte[] b = this.palette.getColorMap().get_Item((byte) this.index);
            // Masking reads the stored signed bytes as 0 to 255 components.
            return CadColor.fromArgb(alpha, b[0] &255, b[1] &255, b[2] &255);
        }
        return CadColor.withAlpha(alpha, CadColor.getDefault().getValue());
    }

    /**
     * string representation
     */
    @Override
    public String toString() {
        if (this.index == 0) return "ByBlock";
        if (this.index == 256) return "ByLayer";
        return CadNameUtils.getColorName(this.index, ManagedThread.current().getCulture());
    }


    /**
     * Returns 0 when the color map is empty, since no entry beats the initial Integer.MAX_VALUE.
     */
    private static byte nearestIndex(byte r, byte g, byte b, CadPalette colorPalette) {
        int nearestDistance = Integer.MAX_VALUE;
        byte nearestIndex = 0;
        byte[] nearestIndexOuter = {nearestIndex};
        int[] nearestDistanceOuter = {nearestDistance};
        findNearest(colorPalette.getColorMap() , r, g, b, nearestIndexOuter, nearestDistanceOuter);
        nearestIndex = nearestIndexOuter[0];
        nearestDistance = nearestDistanceOuter[0];
        return nearestIndex;
    }

    private static boolean findNearest(Dictionary2<Byte, byte[]> colors, byte r, byte g, byte b, byte[] nearestIndex, int[] nearestDistance) {
        // find nearest color
        boolean hasNearest = false;
        Iterator iterator = colors.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                byte idx = TypeUtils.cast(iterator.next(), byte.class).byteValue();
                byte[] c = colors.get_Item(idx);
                // Euclidean distance on unsigned components. The squared sum peaks at 3*255*255 =
                // 195075, well within int range. Because the comparison is strict, the first key
                // in iteration order wins ties.
                int distance = MathUtils.sqrt(((r & 255) - (c[0] & 255)) * ((r & 255) - (c[0] & 255))
                    + ((g & 255) - (c[1] & 255)) * ((g & 255) - (c[1] & 255))
                    + ((b & 255) - (c[2] & 255)) * ((b & 255) - (c[2] & 255)));
                if (distance < nearestDistance[0]) {
                    nearestDistance[0] = distance;
                    nearestIndex[0] = idx;
                    hasNearest = true;
                }
            }
        } finally {
            // Iterators that need disposal are released even if the loop throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return hasNearest;
    }
}
