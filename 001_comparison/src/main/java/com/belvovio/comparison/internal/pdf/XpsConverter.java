/*
 * Converts a PDF document through a queue of intermediate page nodes, either into XPS output or in
 * memory to extract text lines. Each public entry point converts the pages with convertToApsList,
 * processes them, then drains the queue through a PdfPageVisitor. The resource handle is passed as
 * a one-element array so the conversion can hand it back; the finally blocks release it if it is
 * acquired, and they release ScopeGuard in every case.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsNode;
import com.belvovio.comparison.internal.c.a.pd.internal.scope.ScopeGuard;
import com.belvovio.comparison.internal.c.a.pd.internal.xps.XpsDocumentInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.util.logging.Logger;

public class XpsConverter extends ApsPageConverter
{
	private static final Logger logger = Log.getLogger(XpsConverter.class.getName());

	public static void save(PdfDocumentBase pdfDocument, Stream outputStream, SpreadsheetOptions xpsSaveOptions)
	{
		save(pdfDocument, outputStream, xpsSaveOptions, null);
	}

	public static void save(PdfDocumentBase pdfDocument, Stream outputStream, SpreadsheetOptions xpsSaveOptions, ItemBase threadPoolProvider)
	{
		// The save options take precedence; threadPoolProvider becomes the conversion options only
		// when they are null.
		ExcelData _convertOptions = null;

		if (xpsSaveOptions != null)
		{

			_convertOptions = xpsSaveOptions;
		}
		else
			_convertOptions = threadPoolProvider;

		pdfDocument.update();
		ResourceHandle[] resourceHandle = { null };
		try
		{

			PdfObjectCollection<ApsNode> pages = convertToApsList(pdfDocument, resourceHandle, _convertOptions, new int[] { 0 });
			XpsDocumentInfo documentInfo = toXpsDocumentInfo(pdfDocument);

			processPages(toPageList(pages), _convertOptions, true);
			writeDocument(pages, outputStream, documentInfo, xpsSaveOptions);
		}
		finally
		{
			if (resourceHandle[0] != null && resourceHandle[0].isAcquired())
			{

				resourceHandle[0].release();
			}

			ScopeGuard.release();
		}
	}

	static void writeDocument(PdfObjectCollection<ApsNode> pages, Stream outputStream, XpsDocumentInfo documentInfo, SpreadsheetOptions xpsSaveOptions)
	{

		PdfPageVisitor pageVisitor = new PdfPageVisitor(documentInfo, xpsSaveOptions);

		// Pages are rendered in queue order until the collection reports a size of zero; the
		// output is written only after the last page.
		while (pages.size() > 0)
		{

			ApsNode page = pages.dequeue();
			pageVisitor.render(page);
		}

		pageVisitor.writeOutput(xpsSaveOptions, outputStream);
	}

	private static PdfPageVisitor convertToXpsPages(Page page, PdfDocument document, ResourceHandle[] resourceHandle, SpreadsheetOptions textOptions)
	{

		PageSelectionOptions convertOptions = new PageSelectionOptions();
		// Given a page, only its number is selected and the page is processed first; given null,
		// the default selection options apply.
		if (page != null)
		{

			convertOptions.setValues(new int[] { page.getPageNumber() });
			page.processPages();
		}

		PdfObjectCollection<ApsNode> pages = convertToApsList((PdfDocumentBase) document, resourceHandle, convertOptions, new int[] { 0 });
		XpsDocumentInfo documentInfo = toXpsDocumentInfo((PdfDocumentBase) document);

		processPages(toPageList(pages), convertOptions, true);

		PdfPageVisitor pageVisitor = new PdfPageVisitor(documentInfo, textOptions);

		while (pages.size() > 0)
		{

			ApsNode node = pages.dequeue();
			pageVisitor.render(node);
		}

		// The content builder is flushed so that callers read complete content from it.
		pageVisitor.getContentBuilder().flush();
		return pageVisitor;
	}

	/**
	 * Converts the document in memory and extracts the text lines of the result.
	 * 
	 */
	public static ItemList<TextLine> convertToFixedPages(Page page, PdfDocument document)
	{

		ResourceHandle[] resourceHandle = { null };
		try
		{

			// Extraction passes no text options.
			PdfPageVisitor pageVisitor = convertToXpsPages(page, document, resourceHandle, null);
			ItemList<TextLine> list = PropertyKey.extractLines(pageVisitor.getContentBuilder());

			return list;
		}
		finally
		{
			// This cleanup runs whether extraction succeeds or throws.
			if (resourceHandle[0] != null && resourceHandle[0].isAcquired())
			{
				resourceHandle[0].release();
			}

			ScopeGuard.release();
		}
	}
}
