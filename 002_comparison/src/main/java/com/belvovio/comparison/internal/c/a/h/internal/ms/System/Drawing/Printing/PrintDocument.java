package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.ComponentModel.DefaultValueAttribute;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event;

/**
 * Prints a file as a document on a printer.
 */
public class PrintDocument implements IDisposable {

    private String documentName;
    private boolean disposed;
    private PrinterSettings printerSettings;
    private PageSettings pageSettings;
    private PrintController printController;
    private PrintEventHandler beginPrintHandler;
    private PrintEventHandler endPrintHandler;
    private PrintPageEventHandler printPageHandler;
    private QueryPageSettingsEventHandler queryPageSettingsHandler;

    /**
     * Building PrinterSettings throws InvalidPrinterException when no print service exists, so a
     * document can only be created where a printer is installed.
     */
    public PrintDocument() {
        documentName = "document";
        printerSettings = new PrinterSettings();
        // PageSettings reads from printerSettings, so printerSettings must be created first.
        pageSettings = new PageSettings(printerSettings);
        printController = new StandardPrintController();
        disposed = false;
    }

    /**
     * Returns a string representation of this PrintDocument.
     *
     * @return A string describing this object, which includes the document name.
     */
    public String toString() {
        // With the default name this gives "[PrintDocument document]".
        return StringExtensions.concat(StringExtensions.concat("[PrintDocument ", getDocumentName()), "]");
    }

    /**
     * Gets or sets the document name to display during printing.
     */
    @DefaultValueAttribute
    public String getDocumentName() {
        return documentName;
    }

    /**
     * Occurs when the Print method is called, before the first page of the document prints.
     */
    public final Event<PrintEventHandler> BeginPrint = new Event<PrintEventHandler>() {{
        // This runs during field initialization, before the constructor body, so every instance
        // has the handler set before it is used.
        beginPrintHandler = new PrintEventHandler() {
            @Override
            public void invoke(Object sender, PrintEventArgs e) {
                // Subscribers are called in list order, and an exception from one skips the rest.
                // An entry that is not a PrintEventHandler throws ClassCastException. The loop
                // ignores any cancel flag set on e, so every subscriber still runs.
                for (Object handler : invocationList) {
                    ((PrintEventHandler) handler).invoke(sender, e);
                }
            }
        };
    }};
    /**
     * Occurs when the Print method is called, after the last page of the document prints.
     */
    public final Event<PrintEventHandler> EndPrint = new Event<PrintEventHandler>() {{
        // Set up like BeginPrint, with the same ordering and exception rules.
        endPrintHandler = new PrintEventHandler() {
            @Override
            public void invoke(Object sender, PrintEventArgs e) {
                for (Object handler : invocationList) {
                    ((PrintEventHandler) handler).invoke(sender, e);
                }
            }
        };
    }};
    /**
     * Occurs when a page is printed.
     */
    public final Event<PrintPageEventHandler> PrintPage = new Event<PrintPageEventHandler>() {{
        printPageHandler = new PrintPageEventHandler() {
            @Override
            public void invoke(Object sender, PrintPageEventArgs e) {
                for (Object handler : invocationList) {
                    ((PrintPageEventHandler) handler).invoke(sender, e);
                }
            }
        };
    }};
    /**
     * Occurs immediately before each PrintPage event.
     */
    public final Event<QueryPageSettingsEventHandler> QueryPageSettings = new Event<QueryPageSettingsEventHandler>() {{
        // QueryPageSettingsEventArgs extends PrintEventArgs, so these subscribers also get a
        // cancel flag that the loop does not check.
        queryPageSettingsHandler = new QueryPageSettingsEventHandler() {
            @Override
            public void invoke(Object sender, QueryPageSettingsEventArgs e) {
                for (Object handler : invocationList) {
                    ((QueryPageSettingsEventHandler) handler).invoke(sender, e);
                }
            }
        };
    }};
    /**
     * Holds nothing to release, so repeated calls have no effect.
     */
    public void dispose() {
    }

}
