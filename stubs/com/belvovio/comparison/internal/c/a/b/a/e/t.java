// Stand-in for the engine runtime's .NET-style image (internal.c.a.b.a.e.t, as .NET's Image), which
// stands nowhere in the tree: c(stream) decodes an image through javax.imageio into a bitmap
// (geometry.b_2).
package com.belvovio.comparison.internal.c.a.b.a.e;

import com.belvovio.comparison.internal.c.a.b.a.geometry.b_2;
import com.belvovio.comparison.internal.io.Stream2;

public abstract class t {

    public static t c(Stream2 stream) {
        return new b_2(stream);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void dispose();
}
