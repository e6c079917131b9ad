/*
 * Creates a Printer during construction and exposes its horizontal resolution, vertical resolution
 * and default bin id. Construction ends one of three ways: a working printer; an unchecked
 * exception that wraps a PrinterException or ArgumentException2; or a logged failure that leaves
 * printer null.
 */
package com.belvovio.comparison.internal.c.a.pd.pagesetup;

import com.belvovio.comparison.internal.c.a.pd.exceptions.ByteConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.Printer;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.PrinterException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PrinterInfo {

    private final static Logger logger = Log.getLogger(PrinterInfo.class.getName());

    Printer printer;

    private int[] resolutions = null;


    public PrinterInfo() {
        try {
            printer = new Printer();
        } catch (Exception e) {
            // Every failure is logged before the type check, so failures that are not rethrown
            // still leave a record.
            logger.log(Level.INFO, "Exception occur.", e);
            // Only a missing printer is reported; other failures leave the printer unset.
            if (e instanceof PrinterException || e instanceof ArgumentException2)
                throw ByteConverter.createException("Printers were not found. Please, set default printer.", e);
        }
    }

    /**
     * Reads the printer on each call without caching. If construction left printer null, this
     * getter and the other printer getters throw NullPointerException.
     */
    public int getResolutionX() {
        return printer.getHorizontalResolution();
    }

    public int getResolutionY() {
        return printer.getVerticalResolution();
    }

    public int getDefaultBin() {
        return printer.getDefaultBinId();
    }

    public int[] getSupportedResolutions() {

        return resolutions;
    }
}
