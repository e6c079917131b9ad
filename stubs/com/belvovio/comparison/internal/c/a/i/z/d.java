// Stand-in for the imaging engine's stream source (internal.c.a.i.z.d), which stands nowhere in the
// tree: the stream a new image is bound to, and whether it is disposed with the image.
package com.belvovio.comparison.internal.c.a.i.z;

public class d {

    private final Object stream;
    private final boolean disposeStream;

    public d(Object stream, boolean disposeStream) {
        this.stream = stream;
        this.disposeStream = disposeStream;
    }
}
