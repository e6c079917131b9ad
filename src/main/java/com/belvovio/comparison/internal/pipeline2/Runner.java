/*
 * Task whose finish runs one pipeline stage until it ends.
 */
package com.belvovio.comparison.internal.pipeline2;

public interface Runner<T>
{
    void finish();
}
