/*
 * Hands out operator-name instances through intern, which keeps one lookup table per thread and
 * adds a new entry on a miss; the constructor rejects names that start with a slash. Because data
 * and colorSpace are settable, a value set on one interned instance is seen by every later intern
 * of that name on the same thread.
 */
package com.belvovio.comparison.internal.c.a.s.c.operators;

import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.holder.ThreadLocalHolder;
import com.belvovio.comparison.internal.lib.common.sdk.exceptions.ArgumentException;
import com.belvovio.comparison.internal.lib.common.sdk.extensions.strings.StringExtensions;
import com.belvovio.comparison.internal.lib.common.sdk.system.collections.Dictionary2;

/**
 * Operator name; instances are cached per thread, except for "ID" and "BI".
 */
public class PdfName {
    public final String name;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    private byte[] data;

    public final void setColorSpace(PdfDictionary value) {
        colorSpace = value;
    }

    private PdfDictionary colorSpace;

    public PdfName(String name) {
        if (StringExtensions.startsWith(name, "/")) {
            throw new ArgumentException(StringExtensions.format("Illegal operator '{0}'. Reason: Not allowed to start with '/'", name));
        }

        this.name = name;
    }

    /**
     * A null value means this thread has no table yet, so intern then creates and stores one.
     */
    private static final ThreadLocalHolder<Dictionary2<String, PdfName>> cache = new ThreadLocalHolder<Dictionary2<String, PdfName>>(null);

    public static PdfName intern(String name) {
        // Skipping the table means two calls with "BI" return distinct objects.
        if ("ID".equals(name) || "BI".equals(name)) {
            return new PdfName(name);
        }

        Dictionary2<String, PdfName> table = cache.get();
        if (table == null) {
            table = new Dictionary2<String, PdfName>();
            cache.set(table);
        }
        // One-element array used as an out parameter; slot 0 is read only when tryGetValue reports
        // a hit.
        PdfName pdfName[] = new PdfName[]{null};
        boolean found = table.tryGetValue(name, pdfName);
        if (found) {
            return pdfName[0];
        }

        pdfName[0] = new PdfName(name);
        table.addItem(name, pdfName[0]);

        return pdfName[0];
    }
}
