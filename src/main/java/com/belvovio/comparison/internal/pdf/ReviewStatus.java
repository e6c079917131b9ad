/*
 * Eight review states, each holding a private int code from 0 to 7 in declaration order.
 */
package com.belvovio.comparison.internal.pdf;

public enum ReviewStatus {
    Undefined(0),
    Marked(1),
    Unmarked(2),
    Accepted(3),
    Rejected(4),
    Cancelled(5),
    Completed(6),
    None(7);

    private final int value;

    ReviewStatus(int value) {
        this.value = value;
    }
}
