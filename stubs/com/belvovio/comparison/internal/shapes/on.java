// Stand-in for the presentation engine's "format can't be read" failure (stands nowhere in the
// tree). Raised for OpenDocument presentations, which no served package reads.
package com.belvovio.comparison.internal.shapes;

public class on extends RuntimeException {
    public on(String message, Throwable cause) {
        super(message, cause);
    }
}
