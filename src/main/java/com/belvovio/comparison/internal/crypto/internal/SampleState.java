/*
 * Mutable holder for a mode, a 64-bit nonce, a row, a column and a count.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class SampleState {
    int mode;
    long nonce;
    int row;
    int column;
    int count;

    SampleState(int mode, long nonce, int row, int column, int count) {
        this.mode = mode;
        this.nonce = nonce;
        this.row = row;
        this.column = column;
        this.count = count;
    }
}
