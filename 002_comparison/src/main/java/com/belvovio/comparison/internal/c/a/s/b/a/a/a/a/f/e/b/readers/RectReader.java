/*
 * Reads rectangles as four floats in the order x, y, width, height. A single rectangle is read
 * through setters, and a counted array through the four-argument constructor. PenReader2 converts
 * a single result to bounds.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.geometry.Rect;
import com.belvovio.comparison.internal.core.vendor.shared.platform.bits.BitOps;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;

public class RectReader {

    public static Rect readRect(InputReader reader) {
        Rect t = new Rect();
        t.setX(reader.readFloat());
        t.setY(reader.readFloat());
        t.setWidth(reader.readFloat());
        t.setHeight(reader.readFloat());
        return t;
    }

    /**
     * The four floats go to the constructor in stream order, since Java evaluates arguments left
     * to right. Each rectangle consumes four floats, so count rectangles consume 4 × count.
     */
    public static Rect[] readRects(int count, InputReader reader) {
        Rect[] result = (Rect[]) ArrayHelper.checkArray(ArrayHelper.newArray(BitOps.arrayClassOf(Rect.class), count));
        for (int i = 0; i < result.length; i++) {
            result[i] = new Rect(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
        }
        return result;
    }
}
