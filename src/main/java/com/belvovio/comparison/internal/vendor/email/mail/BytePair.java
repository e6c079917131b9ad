package com.belvovio.comparison.internal.vendor.email.mail;

/**
 * Pair of bytes
 */
class BytePair {

    /**
     * byte at 0 index
     */
    byte first;

    /**
     * byte at 1 index
     */
    byte second;

    /**
     * Constructor.
     *
     * @param bytes bytes value
     */
    BytePair(final byte[] bytes) {
        this.first = bytes[0];
        this.second = bytes[1];
    }

    /**
     * Constructor
     */
    protected BytePair() {

    }
}
