/*
 * Version 1 options, under which ContactDocument writes the resolved component text as bytes.
 */
package com.belvovio.comparison.internal.mail;

public final class ExportFormatOne extends FormatOptions {
    public ExportFormatOne() {
        super(1);
    }
}
