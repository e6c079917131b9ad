// Stand-in for the imaging engine's solid brush (internal.c.a.i.d.h), which stands nowhere in the
// tree: a fill of one color.
package com.belvovio.comparison.internal.c.a.i.d;

import com.belvovio.comparison.internal.imaging2.ImageColor;

public class h {

    private final ImageColor color;

    public h(ImageColor color) {
        this.color = color;
    }

    public ImageColor getColor() {
        return color;
    }
}
