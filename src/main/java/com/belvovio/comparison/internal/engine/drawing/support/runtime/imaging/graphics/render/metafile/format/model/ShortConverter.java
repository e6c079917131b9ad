/*
 * Narrows an int to short by keeping its low 16 bits: 70000 gives 4464, and 40000 gives -25536.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model;

public class ShortConverter {
    public static short toShort(int value) {
        return (short) value;
    }
}
