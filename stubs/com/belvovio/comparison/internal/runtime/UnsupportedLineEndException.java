// Stand-in for the engine runtime's "operation not supported" error
// (internal.runtime.UnsupportedLineEndException), which stands nowhere in the tree.
package com.belvovio.comparison.internal.runtime;

public class UnsupportedLineEndException extends UnsupportedOperationException {

    public UnsupportedLineEndException() {
        super("The operation is not supported.");
    }
}
