// Stand-in for the presentation engine's "password is missing or wrong" failure (stands nowhere
// in the tree).
package com.belvovio.comparison.internal.shapes;

public class rT extends RuntimeException {
    public rT(String message, Throwable cause) {
        super(message, cause);
    }
}
