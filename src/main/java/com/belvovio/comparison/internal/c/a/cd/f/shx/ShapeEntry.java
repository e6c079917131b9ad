/*
 * Shape code and byte length read by ShapesFontData.parse.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

class ShapeEntry {
    int code;
    int length;
}
