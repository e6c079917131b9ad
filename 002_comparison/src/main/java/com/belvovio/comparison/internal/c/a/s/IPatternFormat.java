/*
 * Pattern fill settings made of a byte pattern style plus foreground and background color formats.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPatternFormat {
    byte getPatternStyle();
    void setPatternStyle(byte value);
    IColorFormat getForeColor();
    IColorFormat getBackColor();
}
