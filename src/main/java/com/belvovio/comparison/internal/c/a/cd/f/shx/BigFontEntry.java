/*
 * Eight-byte directory record read by BigFontData.parse.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

class BigFontEntry {
    public int index;
    public int length;
    public long offset;
}
