/*
 * Printer error whose message is built either from printer settings or from a string passed
 * through bc.format. The settings constructor picks between a message naming the printer and a
 * fixed text.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.bc;

@aX
public class InvalidPrinterException extends SystemException {

  public InvalidPrinterException(M settings) {
    super(describe(settings));
  }

  public InvalidPrinterException(String message) {
    super(bc.format(message));
  }

  private static String describe(M settings) {
    // A printer name that is null or equal to bc.Empty falls back to "No Printers Installed". Any
    // other name is put into the message.
    if (settings.getPrinterName() != null && !bc.equals(settings.getPrinterName(), bc.Empty)) {
      return bc.format("Tried to access printer '{0}' with invalid settings.", settings.getPrinterName());
    } else {
      return "No Printers Installed";
    }
  }
}
