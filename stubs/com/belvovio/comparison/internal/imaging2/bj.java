// Stand-in for the imaging engine's integer rectangle (internal.imaging2.bj), which stands nowhere in
// the tree: the runtime's rectangle F under the imaging engine's name.
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.b.a.geometry.F;

public class bj extends F {

    public bj(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
