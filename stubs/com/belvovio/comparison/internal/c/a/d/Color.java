// Stand-in for the diagram engine's color (internal.c.a.d.Color), which stands nowhere in the tree:
// one packed ARGB value, held as the runtime's color f.
package com.belvovio.comparison.internal.c.a.d;

import com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor;

public final class Color extends DrawingColor {

    public Color(int argb) {
        super(argb);
    }
}
