package com.belvovio.comparison.internal.fields2;

/**
 * Groups three integer values.
 */
class IntTriple
{
    /**
     * Plain mutable holder; fields are package-visible and start at 0.
     */
    int first;

    int second;

    int third;
}
