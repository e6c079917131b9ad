/*
 * Wraps a PrinterSettings instance and exposes its copy count, maximum copies and page range
 * through read-only getters. Printer lookup failures during construction become a PDF exception
 * with a message asking for a default printer.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.c.a.pd.exceptions.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.PrinterSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.InvalidPrinterException;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PdfPrinterSettings
{
    private static final Logger logger = Logger.getLogger(PdfPrinterSettings.class.getName());

    static
    {
        // Log records from this logger are not passed on to the handlers of parent loggers.
        logger.setUseParentHandlers(false);
    }

    PrinterSettings printService;
    /**
     * getSelectedPages returns this array itself, not a copy.
     */
    private int[] selectedPages = null;

    public PdfPrinterSettings()
    {
        try
        {
            printService = new PrinterSettings();
        }
        catch (Exception e)
        {
            // Every failure is logged at INFO before the type check below.
            logger.log(Level.INFO, "Exception occur", e);

            // Only SystemException and InvalidPrinterException are rethrown; any other exception
            // is just logged, and the constructor returns with printService unassigned.
            if (e instanceof SystemException || (e instanceof InvalidPrinterException))
            {
                throw InternalHelper.newPdfException("Printers were not found. Please, set default printer.", e);
            }

        }
    }

    public short getCopies()
    {
        return printService.getCopies();
    }

    public int getFromPage()
    {
        return printService.getFromPage();
    }

    public int getMaximumCopies()
    {
        return printService.getMaximumCopies();
    }

    public int getToPage() {
        return printService.getToPage();
    }

    public int[] getSelectedPages() {
        return selectedPages;
    }
}
