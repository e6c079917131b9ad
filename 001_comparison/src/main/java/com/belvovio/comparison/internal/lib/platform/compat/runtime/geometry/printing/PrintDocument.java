/*
 * Holds a print job's document name, its printer and page settings, and four multicast events for
 * beginning, ending, page printing and page-settings queries. Each event is an anonymous
 * MulticastEvent whose instance initializer stores a dispatcher in this document. That dispatcher
 * forwards one call to every handler registered on its event. Field initializers create the events
 * and dispatchers before the constructor body builds the settings.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.lang.MulticastEvent;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.events.DataMember;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.runtime.StringUtil;

public class PrintDocument implements IDisposable {
    private PageSettings controller;
    private PrinterSettings printerSettings;
    private PrintComponent printComponent;
    private String documentName;
    private boolean printing;

    public PrintDocument() {
        this.documentName = "document";
        this.printerSettings = new PrinterSettings();
        // PageSettings is built from printerSettings, so the printer settings must be created
        // first.
        this.controller = new PageSettings(this.printerSettings);
        this.printComponent = new PrintableDocument();
        this.printing = false;
    }

    @Override
    public String toString() {
        return StringUtil.concat("[PrintDocument ", getDocumentName(), "]");
    }

    @DataMember
    public String getDocumentName() {
        return this.documentName;
    }

    @Override
    public void dispose() {

    }

    public final MulticastEvent<PrintEventHandler> beginPrint = new MulticastEvent<PrintEventHandler>() {
        {
            // Runs while beginPrint is being initialized and stores the dispatcher in the outer
            // field; the later field declaration has no initializer, so it does not overwrite this
            // value.
            PrintDocument.this.beginPrintDispatcher = new PrintEventHandler() {
                @Override
                public void handle(Object sender, PrintEventArgs args) {
                    // handlers belongs to the enclosing beginPrint event and is read at call time,
                    // so handlers added after construction are reached; an exception from one
                    // handler stops the ones after it.
                    for (PrintEventHandler handler : handlers) {
                        handler.handle(sender, args);
                    }
                }
            };
        }
    };
    private PrintEventHandler beginPrintDispatcher;

    public final MulticastEvent<PrintEventHandler> endPrint = new MulticastEvent<PrintEventHandler>() {
        {
            PrintDocument.this.endPrintDispatcher = new PrintEventHandler() {
                @Override
                public void handle(Object sender, PrintEventArgs args) {
                    for (final PrintEventHandler handler : handlers) {
                        handler.handle(sender, args);
                    }
                }
            };
        }
    };
    private PrintEventHandler endPrintDispatcher;

    public final MulticastEvent<PrintPageEventHandler> printPage = new MulticastEvent<PrintPageEventHandler>() {
        {
            PrintDocument.this.printPageDispatcher = new PrintPageEventHandler() {
                @Override
                public void handle(Object sender, PrintPageEventArgs args) {
                    for (final PrintPageEventHandler handler : handlers) {
                        handler.handle(sender, args);
                    }
                }
            };
        }
    };
    private PrintPageEventHandler printPageDispatcher;

    public final MulticastEvent<RenderTask> queryPageSettings = new MulticastEvent<RenderTask>() {
        {
            // Same pattern as the other events, but with RenderTask handlers that receive
            // PrintingDefaults arguments instead of print event arguments.
            PrintDocument.this.queryPageSettingsDispatcher = new RenderTask() {
                @Override
                public void execute(Object sender, PrintingDefaults args) {
                    for (final RenderTask handler : handlers) {
                        handler.execute(sender, args);
                    }
                }
            };
        }
    };
    private RenderTask queryPageSettingsDispatcher;
}
