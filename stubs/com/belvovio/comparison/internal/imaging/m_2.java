// Stand-in for the drawing engine's integer color (internal.imaging.m_2), which stands nowhere in the
// tree: one packed ARGB value, held as the runtime's color f.
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor;

public final class m_2 extends DrawingColor {

    public m_2(int argb) {
        super(argb);
    }
}
