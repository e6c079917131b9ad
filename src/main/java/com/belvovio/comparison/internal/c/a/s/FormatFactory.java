/*
 * Declares a single eagerly created static FormatFactory instance and nothing else.
 */
package com.belvovio.comparison.internal.c.a.s;

public class FormatFactory implements IFormatFactory {
    private static final FormatFactory instance = new FormatFactory();
}
