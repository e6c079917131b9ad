// Stand-in for the engine runtime's .NET-style "not supported" exception
// (internal.runtime.UnsupportedFormatException), which stands nowhere in the tree.
package com.belvovio.comparison.internal.runtime;

public class UnsupportedFormatException extends SystemException {

    public UnsupportedFormatException() {
        super("Specified method is not supported.");
    }

    public UnsupportedFormatException(String message) {
        super(message);
    }
}
