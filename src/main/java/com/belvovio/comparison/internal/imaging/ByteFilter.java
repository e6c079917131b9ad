/*
 * Contract that turns a slice of a byte array, given by offset and length, into bytes.
 */
package com.belvovio.comparison.internal.imaging;

public interface ByteFilter {

    byte[] filter(byte[] data, int offset, int length);

}
