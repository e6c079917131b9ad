/*
 * Printable adapter that forwards each request to the printer's printPage, which reports whether
 * the requested page index exists.
 */
package com.belvovio.comparison.internal.document.render;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

class PagePrinter$2 implements Printable {
    PagePrinter printer;

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        return printer.printPage(graphics, pageFormat, pageIndex);
    }
}
