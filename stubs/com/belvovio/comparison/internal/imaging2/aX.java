// Stand-in for the imaging engine's pen (internal.imaging2.aX), which stands nowhere in the tree: a
// one-pixel outline of one color.
package com.belvovio.comparison.internal.imaging2;

public class aX {

    final ImageColor color;

    public aX(ImageColor color) {
        this.color = color;
    }
}
