/*
 * Abstract base that keeps the Algorithm passed at construction in a protected field.
 */
package com.belvovio.comparison.internal.crypto.digest.base;

abstract class RandomSourceBase {
    protected final Algorithm source;

    protected RandomSourceBase(Algorithm provider) {
        this.source = provider;
    }
}
