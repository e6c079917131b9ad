package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ErrorLogger;

/***
 * Prints a document through the java.awt.print API.
 */
public class DocumentPrinter implements java.awt.print.Pageable, java.awt.print.Printable {
	private Document2 document;
	private int currentPage;
	private int pageCount;
	private BookletSheet[] bookletPages;
	private PageLayout2 cachedLayout;
	private int renderCount;
	private int formatCount;

	/***
	 * Whether landscape pages get rotated paper and landscape orientation.
	 */
	private boolean rotated;

	private boolean isBooklet() {
		return document.getPrintOptions().isBooklet();
	}

	/***
	 * Prints the specified page using the given graphics and format.
	 * 
	 * @return int
	 * @param graphics
	 *            java.awt.Graphics
	 * @param pageFormat
	 *            java.awt.print.PageFormat
	 * @param pageIndex
	 *            int
	 */
	@Override
	public int print(java.awt.Graphics graphics, java.awt.print.PageFormat pageFormat, int pageIndex)
			throws java.awt.print.PrinterException {
		// Any index at or above pageCount tells the print system the job is finished.
		if (pageIndex >= pageCount) {
			return java.awt.print.Printable.NO_SUCH_PAGE;
		}

		BookletSheet page;
		try {
			java.awt.Graphics2D g2 = (java.awt.Graphics2D) graphics;

			if (isBooklet()) {
				// Booklet printing indexes sheets, not document pages, so the index must fall
				// inside bookletPages.
				if (pageIndex >= 0 && pageIndex < bookletPages.length) {
					page = bookletPages[pageIndex];
				} else {
					throw new IllegalStateException("Unexpected Booklet signature index.");
				}
				// Every booklet sheet uses the one cached layout rather than a per-page layout.
				document.renderBookletSheet(page, getPageLayout().getPackedSize(), getPageLayout().getPageIndex(), g2,
						(float) pageFormat.getImageableX(), (float) pageFormat.getImageableY(),
						(float) pageFormat.getWidth(), (float) pageFormat.getHeight());
			} else {
				document.renderPage(pageIndex, g2, (float) pageFormat.getImageableX(), (float) pageFormat.getImageableY(),
						(float) pageFormat.getWidth(), (float) pageFormat.getHeight());
			}
		} catch (Exception ex) {
			ErrorLogger.report(ex);
		}

		currentPage = pageIndex;
		// Both counters restart at zero after each printed page.
		renderCount = formatCount = 0;
		return java.awt.print.Printable.PAGE_EXISTS;
	}

	/***
	 * Gets the number of Pages in the Document.
	 * 
	 * @return int
	 */
	@Override
	public int getNumberOfPages() {
		return pageCount;
	}

	/***
	 * Gets the PageFormat for the specified page.
	 */
	@Override
	public java.awt.print.PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

		PageLayout2 pl = null;
		java.awt.print.PageFormat pageFormat = new java.awt.print.PageFormat();
		try {
			if (isBooklet()) {
				// A booklet shares one layout for all sheets, whatever the index.
				pl = getPageLayout();
			} else {
				pl = document.getPageLayout(pageIndex);
			}

			java.awt.print.Paper pap = new java.awt.print.Paper();
			float width = pl.getWidth();
			float height = pl.getHeight();

			// Width and height are swapped only when the layout is landscape and rotated is set.
			if (pl.isLandscape() && rotated) {
				pap.setImageableArea(0, 0, height, width);
				pap.setSize(height, width);
				pageFormat.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
			} else {
				pap.setImageableArea(0, 0, width, height);
				pap.setSize(width, height);
				pageFormat.setOrientation(java.awt.print.PageFormat.PORTRAIT);
			}

			pageFormat.setPaper(pap);
		} catch (Throwable ex) {
			ErrorLogger.report(ex);
		}

		formatCount++;
		return pageFormat;
	}

	/***
	 * Gets the Printable object for specified page.
	 */
	@Override
	public java.awt.print.Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		// This object serves as the Printable for every page.
		return this;
	}

	private PageLayout2 getPageLayout() {
		// Fetched once and then reused by every later booklet call.
		if (cachedLayout == null) {
			cachedLayout = document.getPageLocation();
		}

		return cachedLayout;
	}
}
