/*
 * Anything whose blocked threads can be resumed through wake.
 */
package com.belvovio.comparison.internal.pipeline2;

interface Wakeable<T>
{
    void wake();
}
