package com.belvovio.comparison.internal.c.b.a.culture;

import com.belvovio.comparison.internal.sheet.layout.Workbook;

import java.util.Locale;

public class LocaleFactory {

    /**
     * Creates a workbook whose store uses the default locale.
     *
     * @return The workbook.
     */
    public static Workbook createDefaultContext() {
        Workbook context = new Workbook();
        // Uses the JVM default locale at the time of the call, not a fixed locale.
        context.getStore().setLocale(Locale.getDefault());
        return context;
    }
}
