/*
 * Holds a single private byte array constant and no other members.
 */
package com.belvovio.comparison.internal.layout5;

final class Constants {
    private static final byte[] EMPTY = {};
}
