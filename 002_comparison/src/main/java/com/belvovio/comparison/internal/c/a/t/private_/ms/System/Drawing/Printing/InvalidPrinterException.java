/*
 * Printer-access exception whose message comes from a settings object or from caller text.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.L;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception thrown when accessing a printer using an invalid PrinterName.
 */
public class InvalidPrinterException extends SystemException {

    public InvalidPrinterException(w settings) {
        // buildMessage is static because it has to run before the superclass constructor.
        super(buildMessage(settings));
    }

    public InvalidPrinterException(String message) {
        super(L.a(message, new Object[0]));
    }

    /**
     * Names the printer only when n() is non-null and fails the L.e check against L.a; otherwise
     * it returns the fixed no-printers text.
     */
    private static String buildMessage(w settings) {
        if (settings.n() != null && !L.e(settings.n(), L.a)) {
            return L.a("Tried to access printer '{0}' with invalid settings.", new Object[]{settings.n()});
        }
        return "No Printers Installed";
    }
}
