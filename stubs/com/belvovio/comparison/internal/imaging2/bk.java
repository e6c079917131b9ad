// Stand-in for the imaging engine's floating-point rectangle (internal.imaging2.bk), which stands
// nowhere in the tree.
package com.belvovio.comparison.internal.imaging2;

import java.awt.geom.Rectangle2D;

public class bk {

    final Rectangle2D.Float bounds;

    public bk(float x, float y, float width, float height) {
        bounds = new Rectangle2D.Float(x, y, width, height);
    }
}
