/*
 * Two static integer bounds: maxCodeBits is 8 and minCodeBits is 2.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

public class CodeLimits {
    private static int maxCodeBits = 8;
    private static int minCodeBits = 2;
}
