/*
 * Declares a single no-argument finish method that implementers provide.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

public interface Finishable {
    void finish();
}
