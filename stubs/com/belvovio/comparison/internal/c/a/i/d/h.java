// Stand-in for the imaging engine's solid brush (internal.c.a.i.d.h), which stands nowhere in the
// tree: a fill of one color.
package com.belvovio.comparison.internal.c.a.i.d;

import com.belvovio.comparison.internal.imaging2.l_2;

public class h {

    private final l_2 color;

    public h(l_2 color) {
        this.color = color;
    }

    public l_2 getColor() {
        return color;
    }
}
