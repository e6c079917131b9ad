// Stand-in for the imaging engine's frame metadata rectangle (internal.imaging2.Rectangle2), which
// stands nowhere in the tree. The GIF save options keep a copy of it; no writer here reads it.
package com.belvovio.comparison.internal.imaging2;

public class Rectangle2 {

    public Rectangle2 deepClone() {
        return new Rectangle2();
    }
}
