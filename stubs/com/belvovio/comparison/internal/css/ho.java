// Stand-in for the engine's exception for an encrypted file opened without its password or
// with a wrong one.
package com.belvovio.comparison.internal.css;

public class ho extends RuntimeException {
    public ho(String message) {
        super(message);
    }
}
