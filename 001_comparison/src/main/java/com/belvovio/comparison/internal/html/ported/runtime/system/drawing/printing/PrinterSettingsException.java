package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

import com.belvovio.comparison.internal.html.ported.runtime.system.LineTo;
import com.belvovio.comparison.internal.html.ported.runtime.system.PublicApi;
import com.belvovio.comparison.internal.html.ported.runtime.system.StringUtils;

/**
 * The exception that is thrown when an invalid printer is encountered.
 */
@PublicApi
public class PrinterSettingsException extends LineTo {
    /**
     * Initializes a new instance of the {@link PrinterSettingsException}
     * class with the specified {@link PrinterSettings}.
     *
     * @param settings A {@link PrinterSettings} that contains information
     *                 about the printer that generated the exception.
     */
    public PrinterSettingsException(PrinterSettings settings) {
        // The message depends on whether the settings carry a printer name.
        super(buildMessage(settings));
    }

    /**
     * Initializes a new instance of the {@link PrinterSettingsException}
     * class with a specified error message.
     *
     * @param message A message describing the error.
     */

    public PrinterSettingsException(String message){
        super(StringUtils.format(message));
}

    private static String buildMessage(PrinterSettings settings) {
        // A null or empty name gives "No Printers Installed". Otherwise the name appears quoted in
        // the message.
        if (settings.getPrinterName() == null
                || StringUtils.areEqual(settings.getPrinterName(), StringUtils.EMPTY)) {
            return "No Printers Installed";
        }
        return StringUtils.format("Tried to access printer '{0}' with invalid settings.",
                settings.getPrinterName());
    }

}
