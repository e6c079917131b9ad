/*
 * Holds a private, shared zero-length byte array constant.
 */
package com.belvovio.comparison.internal.layout5;

final class EmptyBytes2 implements ScaleLimits {
    private static final byte[] EMPTY = new byte[]{
    };
}
