// Stand-in for the presentation engine's "file is damaged" failure (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public class rZ extends RuntimeException {
    public rZ(String message, Throwable cause) {
        super(message, cause);
    }
}
