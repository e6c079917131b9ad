// Stand-in for the imaging engine's image load exception (internal.c.a.i.e.g), which stands nowhere
// in the tree: raised when a stream that a reader takes cannot be decoded.
package com.belvovio.comparison.internal.c.a.i.e;

public class g extends RuntimeException {

    public g(String message, Throwable cause) {
        super(message, cause);
    }
}
