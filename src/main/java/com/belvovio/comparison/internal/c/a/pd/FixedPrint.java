package com.belvovio.comparison.internal.c.a.pd;

/**
 * This class describes fixed print.
 */
public class FixedPrint {
}
