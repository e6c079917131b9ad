/*
 * Holds no state; toString returns a string decoded from a constant byte array.
 */
package com.belvovio.comparison.internal.mail;

public class PlaceholderText {

    @Override
    public String toString() {
        return (StringDecoder.decode(new byte[] {}));
    }
}
