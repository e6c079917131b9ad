/*
 * Version 0 options, under which ContactDocument writes through the ElementResolver item.
 */
package com.belvovio.comparison.internal.mail;

public final class ExportFormatZero extends FormatOptions {
    public ExportFormatZero() {
        super(0);
    }
}
