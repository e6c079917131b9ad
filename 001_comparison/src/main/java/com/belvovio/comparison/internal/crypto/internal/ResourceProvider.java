/*
 * Supplies three resources of distinct types through separate accessors.
 */
package com.belvovio.comparison.internal.crypto.internal;

interface ResourceProvider {
    PrimaryResource getFirst();

    SecondaryResource getSecond();

    TertiaryResource getThird();
}
