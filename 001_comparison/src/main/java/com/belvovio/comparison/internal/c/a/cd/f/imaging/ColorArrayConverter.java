/*
 * Converts between int ARGB arrays and CadColor arrays element by element in index order,
 * returning null for a null input. It also caches the ARGB ints of red and black.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

/**
 * Converts between ARGB integer arrays and color objects.
 */
public class ColorArrayConverter {

    /**
     * Computed once when the class is initialized; the getters return these cached ints.
     */
    private static final int redArgb = CadColor.getRed().toArgb();
    private static final int blackArgb = CadColor.getBlack().toArgb();

    public static int getRedArgb() {
        return redArgb;
    }

    public static int getBlackArgb() {
        return blackArgb;
    }


    /**
     * Converts color array.
     *
     * @param argbs the argbs
     * @return The result.
     */
    public static CadColor[] toColors(int[] argbs) {
        CadColor[] colors = null;
        if (argbs == null) {
            return null;
        }
        colors = (CadColor[]) ArrayUtils.toJavaArray(ArrayUtils.createInstance(TypeUtils.getTypeInfo(CadColor.class),
                argbs.length));
        for (int i = 0; i < colors.length; i++) {
            // The color built from each int is copied into the element already placed by
            // createInstance rather than stored as a new reference.
            CadColor.fromArgb(argbs[i]).copyTo(colors[i]);
        }
        return colors;

    }

    public static int[] toArgbArray(CadColor[] colors){
        if (colors == null) {
            return null;
        }
        int[] argbs = new int[colors.length];

        // A null element in colors makes toArgb throw NullPointerException.
        for (int i = 0; i < argbs.length; i++) {
            argbs[i] = colors[i].toArgb();
        }
        return argbs;
    }
}
