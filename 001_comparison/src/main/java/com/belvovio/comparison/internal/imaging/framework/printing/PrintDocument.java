/*
 * Describes a print job: its display name, printer and page settings, a PrintablePages page
 * provider, and four multicast events. Each event pairs a public MulticastEvent handler list with
 * a package-private broadcaster field, so code firing the event calls the broadcaster and every
 * handler in the list receives the call. The constructor builds the printer settings first and
 * derives the page settings from them.
 */
package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.imaging.framework.reflection.TaskAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.runtime.MulticastEvent;

public class PrintDocument implements Disposable {

    // Each event owns a broadcaster that forwards to all of its registered handlers.
    ContextFactory firstEvent;
    /**
     * The anonymous subclass's instance initializer runs while this field initializes, before the
     * constructor body; firstEvent, declared above without an initializer, is not reset afterward.
     */
    public final MulticastEvent<ContextFactory> firstEventHandlers = new MulticastEvent<ContextFactory>() {{
        firstEvent = new FirstEventBroadcaster(this);
    }};

    ContextFactory secondEvent;
    /**
     * secondEvent uses the same ContextFactory type as firstEvent but its own handler list, so the
     * two events never reach each other's handlers.
     */
    public final MulticastEvent<ContextFactory> secondEventHandlers = new MulticastEvent<ContextFactory>() {{
        secondEvent = new SecondEventBroadcaster(this);
    }};

    AccessorAnnotation thirdEvent;
    public final MulticastEvent<AccessorAnnotation> thirdEventHandlers = new MulticastEvent<AccessorAnnotation>() {{
        thirdEvent = new ThirdEventBroadcaster(this);
    }};

    FourthEventHandler fourthEvent;
    public final MulticastEvent<FourthEventHandler> fourthEventHandlers = new MulticastEvent<FourthEventHandler>() {{
        fourthEvent = new FourthEventBroadcaster(this);
    }};
    private boolean started;
    private String documentName;
    private PrinterSettings printerSettings;
    private PageSettings pageSettings;
    private CadFormatReader pageProvider;

    /**
     * Initializes a new instance of the PrintDocument class.
     */
    public PrintDocument() {

        this.documentName = "document";

        // Constructing PrinterSettings looks up the default printer, so this constructor
        // propagates whatever that lookup throws, including InvalidPrinterException.
        printerSettings = (this.printerSettings = new PrinterSettings());

        // Copies color, orientation, paper size, source, resolution and printable area from the
        // printer's page settings; margins stay zero.
        this.pageSettings = new PageSettings(this.printerSettings);

        pageProvider = new PrintablePages();

        started = false;

    }

    /**
     * Dispose routine
     */
    @Override
    public void dispose() {
    }

    /**
     * Get string representation of PrintDocument
     *
     * @return string representation of PrintDocument
     */
    @Override
    public String toString() {
        // With the constructor's default name this yields "[PrintDocument document]".
        return StringUtils.concat(new String[]{"[PrintDocument ", getDocumentName(), "]"});
    }

    /**
     * Gets the document name to display while printing the document.
     *
     * @return documentName String
     */
    @TaskAnnotation(name = "document", type = String.class)
    public String getDocumentName() {
        return documentName;
    }
}
