/*
 * Supplies a single value of unspecified type through getValue.
 */
package com.belvovio.comparison.internal.crypto.internal;

interface ValueSupplier
{
    Object getValue();

}
