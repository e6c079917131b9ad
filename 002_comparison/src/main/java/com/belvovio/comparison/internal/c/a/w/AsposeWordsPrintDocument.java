/*
 * Adapts a Document to the java.awt.print Pageable and Printable interfaces, so a print job asks
 * it for the page count, a PageFormat for each index, and then calls print per index to render
 * that page. In booklet mode every index selects a BookletPage, and the page format comes from the
 * document's default page info, which is cached. Otherwise each index is rendered and sized from
 * that page's own info. Exceptions are passed to ErrorReporter rather than thrown to the print
 * system.
 */
package com.belvovio.comparison.internal.c.a.w;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Used internally to print a document.
 */
public class AsposeWordsPrintDocument implements Pageable, Printable
{
    private Document document;
    private int pageCount;
    private BookletPage[] bookletPages;
    private PageInfo pageInfo;
    private boolean allowLandscape;

    /** Returns true when the document is printed as a booklet. */
     private boolean isBooklet()
     {
        return document.getPrintSettings().isBookletPrinting();
     }

     @Override
     public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
        throws PrinterException
     {
        // Returning NO_SUCH_PAGE for indices at or past pageCount tells the print system that the
        // job has ended.
        if (pageIndex >= pageCount)
            return Printable.NO_SUCH_PAGE;

        try
        {
            Graphics2D g2 = (Graphics2D)graphics;

            if (isBooklet())
            {
                // A booklet index must address an entry of bookletPages; the exception is caught
                // below and reported like any other render failure.
                if (pageIndex < 0 || pageIndex >= bookletPages.length)
                    throw new IllegalStateException("Unexpected Booklet signature index.");

                BookletPage bookletPage = bookletPages[pageIndex];
                // Booklet sheets take size bits and paper tray from the default page info, plus
                // the imageable origin and full page size of the requested format.
                document.renderBookletPage(bookletPage, 
                getDocumentPageInfo().getSizeBits(),
                getDocumentPageInfo().getPaperTray(),
                g2,
                (float)pageFormat.getImageableX(), 
                (float)pageFormat.getImageableY(), 
                (float)pageFormat.getWidth(),
                (float)pageFormat.getHeight());
            }
            else
                document.renderToSize(pageIndex, g2, 
                (float)pageFormat.getImageableX(),
                (float)pageFormat.getImageableY(), 
                (float)pageFormat.getWidth(),
                (float)pageFormat.getHeight());
        }
        catch (Exception ex)
        {
            // Because the error is not rethrown, a failed page still returns PAGE_EXISTS.
            com.belvovio.comparison.internal.c.a.w.internal.ErrorReporter.handleException(ex);
        }

        return Printable.PAGE_EXISTS;             
     }

     @Override
     public int getNumberOfPages()
     {
        return pageCount;
     }

     @Override
     public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException
     {
        PageFormat pageFormat = new PageFormat();
        try
        {
            PageInfo pageInfo;
            if (isBooklet())
                pageInfo = getDocumentPageInfo();
            else
                pageInfo = document.getPageInfo(pageIndex);

            Paper paper = new Paper();
            float pageWidth = pageInfo.getWidthInPoints();
            float pageHeight = pageInfo.getHeightInPoints();
            // Landscape swaps the paper dimensions: a page 842 points wide and 595 high gets a
            // 595x842 Paper with LANDSCAPE orientation, which PageFormat reports back as 842 wide.
            if (pageInfo.getLandscape() && allowLandscape)
            {
                paper.setImageableArea(0.0d, 0.0d, pageHeight, pageWidth); 
                paper.setSize(pageHeight, pageWidth);
                pageFormat.setOrientation(PageFormat.LANDSCAPE);
            }
            else
            {
                // The imageable area spans the whole paper, with no margins.
                paper.setImageableArea(0.0d, 0.0d, pageWidth, pageHeight); 
                paper.setSize(pageWidth, pageHeight);
                pageFormat.setOrientation(PageFormat.PORTRAIT);
            }
            pageFormat.setPaper(paper);
        }
        catch (Throwable ex)
        {
            // On failure the default PageFormat built above is returned unchanged.
            com.belvovio.comparison.internal.c.a.w.internal.ErrorReporter.handleException(ex);
        }

        return pageFormat;
     }

     @Override
     public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException
     {
        // One object serves every index, because print selects the page from its pageIndex
        // argument.
        return this;
     }

     private PageInfo getDocumentPageInfo()
     {
        // Fetched once, on first use, then reused for every booklet page and format.
        if (pageInfo == null)
            pageInfo = document.getDefaultPageInfo();

        return pageInfo;
     }
}
