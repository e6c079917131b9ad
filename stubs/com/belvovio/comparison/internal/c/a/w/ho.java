// Stand-in for the engine's exception for a document it fails to write; the mail stand-in (gc)
// throws it when saving a message fails.
package com.belvovio.comparison.internal.c.a.w;

public class ho extends RuntimeException {
    public ho(String message, Throwable cause) {
        super(message, cause);
    }
}
