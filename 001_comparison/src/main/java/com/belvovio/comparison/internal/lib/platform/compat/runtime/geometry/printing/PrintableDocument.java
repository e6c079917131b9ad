/*
 * Adapts a list of page entries, each an image plus a PageFormat, to the java.awt.print Pageable
 * and Printable interfaces. PrintablePages answers the page count and per-page formats from the
 * owning document's pages list. It renders every page through one print method, which scales the
 * image to fit and draws it as vector content or as a raster image. PrintJobWatcher raises the
 * document's attentionRequired flag when a job fails or needs attention. Both inner classes reach
 * the document through their owner field, which must be set before the callbacks that read it run.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.collections.stack.ObjectList;
import com.belvovio.comparison.internal.ported.platform.framework.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.ported.platform.framework.system.drawing.Image;
import com.belvovio.comparison.internal.ported.platform.framework.system.drawing.imaging.VectorImage;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

public class PrintableDocument extends PrintComponent
{

	private class PrintJobWatcher implements PrintJobListener
	{
		PrintableDocument owner;

		@Override
		public void printJobCanceled(PrintJobEvent pje)
		{
		}

		@Override
		public void printJobCompleted(PrintJobEvent pje)
		{
		}

		@Override
		public void printJobFailed(PrintJobEvent pje)
		{
			// Failure and attention events both set the same flag; the other callbacks do nothing.
			owner.attentionRequired = true;
		}

		@Override
		public void printJobNoMoreEvents(PrintJobEvent pje)
		{
		}

		@Override
		public void printJobRequiresAttention(PrintJobEvent pje)
		{
			owner.attentionRequired = true;
		}

		@Override
		public void printDataTransferCompleted(PrintJobEvent pje)
		{
		}
	}

	public class PrintablePages implements Pageable, Printable
	{
		@Override
		public int getNumberOfPages()
		{
			return owner.pages.size();
		}

		@Override
		public PageFormat getPageFormat(int pageIndex)
				throws IndexOutOfBoundsException
		{
			return owner.pages.get_Item(pageIndex).getPageFormat2();
		}

		@Override
		public Printable getPrintable(int pageIndex)
				throws IndexOutOfBoundsException
		{
			// Every index shares this object, and print selects the page from the pageIndex it is
			// given.
			return this;
		}

		@Override
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
				throws PrinterException
		{
			// An index at or past the list size returns NO_SUCH_PAGE, which tells the print system
			// there are no more pages.
			if (pageIndex >= owner.pages.size())
			{
				return NO_SUCH_PAGE;
			}

			// Moves the origin to the top-left corner of the imageable area, truncated to whole
			// units, so content drawn at 0,0 lands inside it.
			graphics.translate((int) pageFormat.getImageableX(),
					(int) pageFormat.getImageableY());

			Image content = owner.pages.get_Item(pageIndex).getContent();
			applyRenderingHints((Graphics2D) graphics);

			// scale the content to fit the page, converting 96 dpi to 72 dpi
			double scale = Math.min(pageFormat.getHeight() / content.getHeight(),
					pageFormat.getWidth() / content.getWidth());
			((Graphics2D) graphics).scale(scale, scale);

			// The smaller ratio fits the content on the page in both directions.
			// Example: a 612x792 page and 816x1056 content give 0.75.
			if (content instanceof VectorImage)
			{
				((VectorImage) content).getRenderer()
						.render((Graphics2D) graphics);
			} else
			{
				// Non-vector content is drawn as its buffered image at the translated, scaled
				// origin.
				graphics.drawImage(toImage((ButtonRecordData) content, pageFormat), 0,	0, null);
			}

			return Printable.PAGE_EXISTS;
		}

		/**
		 * Favours quality for interpolation, colour and rendering, turns shape and text
		 * antialiasing off, and enables fractional text metrics.
		 */
		private void applyRenderingHints(Graphics2D graphics)
		{
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
					RenderingHints.VALUE_COLOR_RENDER_QUALITY);
			graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
					RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		}

		private BufferedImage toImage(ButtonRecordData content, PageFormat pageFormat)
		{
			BufferedImage image = content.getBufferedImage();

			return image;
		}

		PrintableDocument owner;
	}

	private class PageEntry
	{
		public Image getContent() { return content; }
		private Image	content;
		public PageFormat getPageFormat2() { return pageFormat; }
		private PageFormat pageFormat;
	}

	/**
	 * Page entries in print order; a position in this list is the page index the print system asks
	 * for.
	 */
	private ObjectList<PageEntry> pages = new ObjectList<PageEntry>();
	private boolean attentionRequired;
	private boolean hasPendingJob = false;

}
