/*
 * Holds three RefComponent parts, set by the package-private constructor. EMPTY is a shared
 * instance whose three parts are all null.
 */
package com.belvovio.comparison.internal.layout5;

final class TernaryRef {
    private RefComponent first;

    private RefComponent second;

    private RefComponent third;

    public static final TernaryRef EMPTY = new TernaryRef((RefComponent) null, (RefComponent) null, (RefComponent) null);

    TernaryRef(RefComponent first, RefComponent second, RefComponent third) {
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
