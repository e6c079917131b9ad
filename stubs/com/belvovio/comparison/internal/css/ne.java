// Stand-in for the engine's exception for a file whose format it cannot read.
package com.belvovio.comparison.internal.css;

public class ne extends RuntimeException {
    public ne(String message) {
        super(message);
    }

    public ne(String message, Throwable cause) {
        super(message, cause);
    }
}
