/*
 * Three key length constants, each storing a code from 0 to 2 in length.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

/**
 * Defines key lengths.
 */
public enum KeyLength {

    x40(0),
    x128(1),
    x256(2);

    private final int length;

    KeyLength(int length) {
        this.length = length;
    }
}
