/*
 * Declares one operation mapping an input byte array to an output byte array.
 */
package com.belvovio.comparison.internal.sheet.layout;

interface ByteTransform {
    byte[] transformBytes(byte[] data);
}
