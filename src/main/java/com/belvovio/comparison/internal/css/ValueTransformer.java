/*
 * Maps an array of long values to a long array using a float amount and a flag.
 */
package com.belvovio.comparison.internal.css;

interface ValueTransformer
{
    long[] transform(final long[] values, final float amount, final boolean flag);
}
