/*
 * Clears the printer's cached page list when a job completes, fails or is canceled, so a later
 * printPage call rebuilds the list from the document. Other events are ignored.
 */
package com.belvovio.comparison.internal.document.render;

import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

/**
 * Releases the pages loaded by the printer when a print job completes, fails
 * or is canceled.
 */
class PagePrinter$1 implements PrintJobListener {
    PagePrinter printer;

    @Override
    public void printDataTransferCompleted(PrintJobEvent pje) {}

    @Override
    public void printJobCompleted(PrintJobEvent pje) {
        releasePages();
    }

    @Override
    public void printJobFailed(PrintJobEvent pje) {
        releasePages();
    }

    @Override
    public void printJobCanceled(PrintJobEvent pje) {
        releasePages();
    }

    @Override
    public void printJobNoMoreEvents(PrintJobEvent pje) {}

    @Override
    public void printJobRequiresAttention(PrintJobEvent pje) {}

    private void releasePages() {
        // A null list is what printPage checks before laying out the pages again.
        printer.pages = null;
    }
}
