/*
 * Renders an HTML stream to PDF in two ways and also writes a PdfDocument out as a page list.
 * renderToPdf draws into an existing PdfDocument and then stamps its properties. renderToStream
 * draws into a new in-memory PDF stream and returns that stream. Both get their font setup from
 * createConfiguration, which merges in the folders gathered by collectFontFolders, and both copy
 * page size and margins from EpubPageSettings as points. If rendering throws NullPointerException,
 * both probe the font registry and report missing fonts when the probe fails. renderDocument
 * zeroes the retry attempt count while it converts and restores the count afterwards.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.exceptions.FontLoadException;
import com.belvovio.comparison.internal.core.engine.pdf.exceptions.FontNotFoundException;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.core.engine.pdf.internal.html.io.StreamWrapper;
import com.belvovio.comparison.internal.core.engine.pdf.internal.html.rendering.HtmlRenderEngine;
import com.belvovio.comparison.internal.c.a.h.services.IUserAgentService;
import com.belvovio.comparison.internal.core.engine.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.core.engine.pdf.internal.pagerendering.RenderSession;
import com.belvovio.comparison.internal.core.engine.pdf.internal.fontmanagement.FontRegistry;
import com.belvovio.comparison.internal.core.engine.pdf.internal.htmltopdf.HtmlPageDocument;
import com.belvovio.comparison.internal.core.engine.pdf.internal.htmltopdf.PageWriter;
import com.belvovio.comparison.internal.core.engine.pdf.internal.text.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.HtmlRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.PageSetupLayout;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.core.engine.pdf.internal.apswriter.DocumentWriter;
import com.belvovio.comparison.internal.core.engine.pdf.internal.rendertasks.RenderTask;
import com.belvovio.comparison.internal.core.engine.pdf.internal.retry.RenderRetry;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.LicenseGuard;
import com.belvovio.comparison.internal.core.engine.pdf.fonts.ContextFactory;

class EpubConverter extends ApsPageConverter
{
static void renderToPdf(Stream aspose_html, PdfDocument doc, EpubPageSettings pageSettings)
{
	Configuration configuration = createConfiguration();
	if (pageSettings.getTitle() != null)
	{
		configuration.getService(IUserAgentService.class).setUserStyleSheet(pageSettings.getTitle());
	}

	HtmlRenderEngine engine = new HtmlRenderEngine();
	PageSetupLayout pageSetupLayout = new PageSetupLayout();
	// Page size and the four margins are turned into Unit values in points. The margins pass
	// through a cast to float first.
	pageSetupLayout.getPageSetup().getAnyPage().setSize(new Size(Unit.fromPoints(pageSettings.getPageSize().getWidth()), Unit.fromPoints(pageSettings.getPageSize().getHeight())));
	pageSetupLayout.getPageSetup().getAnyPage().getMargin().getBottom().setLength(Unit.fromPoints((float)pageSettings.getMargin().getBottom()));
	pageSetupLayout.getPageSetup().getAnyPage().getMargin().getLeft().setLength(Unit.fromPoints((float)pageSettings.getMargin().getLeft()));
	pageSetupLayout.getPageSetup().getAnyPage().getMargin().getRight().setLength(Unit.fromPoints((float)pageSettings.getMargin().getRight()));
	pageSetupLayout.getPageSetup().getAnyPage().getMargin().getTop().setLength(Unit.fromPoints((float)pageSettings.getMargin().getTop()));
	// Adjusting to the widest page is switched on only when the settings' page number is exactly
	// 1; any other value, including 0, leaves it off.
	pageSetupLayout.getPageSetup().setAdjustToWidestPage(pageSettings.getPageNumber() == 1);
	// doc is cast to Document2 here, so a PdfDocument that is not a Document2 fails with
	// ClassCastException before any rendering starts.
	HtmlRenderer htmlRenderer = new HtmlRenderer((Document2)doc, pageSetupLayout, true);
	((PdfDocumentBase)doc).setRenderEngine(engine);

	try
	{
		engine.render(htmlRenderer, aspose_html, configuration);
	}
	catch (NullPointerException e)
	{
		Log.record(e);
		// A NullPointerException is treated as a possible sign of missing fonts. The registry is
		// asked for a named font at size 8; if that load fails, FontNotFoundException replaces the
		// original error, and otherwise the original exception is rethrown.
		try
		{
			FontRegistry.getInstance().getFont("Times New Roman", 8.0F, 0);
		}
		catch (FontLoadException e1)
		{
			Log.record(e1);
			throw new FontNotFoundException("No installed fonts found.");
		}
		throw e;
	}
	// Properties are stamped only after rendering succeeds, using DateTime.now().toLocalTime() as
	// the time.
	setDocumentProperties(doc, "Aspose.PDF.EpubToPdfConverter", DateTime.now().toLocalTime());
}

static Stream renderToStream(Stream aspose_html, EpubPageSettings pageSettings)
{
	Configuration configuration = createConfiguration();
	HtmlRenderEngine engine = new HtmlRenderEngine();
	// The target is a new HtmlPageDocument, whose page setup and metadata are filled in here.
	// Unlike renderToPdf, no user style sheet is applied to the configuration.
	HtmlPageDocument doc = new HtmlPageDocument();
	doc.getPageSetup().getAnyPage().setSize(new Size(Unit.fromPoints(pageSettings.getPageSize().getWidth()), Unit.fromPoints(pageSettings.getPageSize().getHeight())));
	doc.getPageSetup().getAnyPage().getMargin().getBottom().setLength(Unit.fromPoints((float)pageSettings.getMargin().getBottom()));
	doc.getPageSetup().getAnyPage().getMargin().getLeft().setLength(Unit.fromPoints((float)pageSettings.getMargin().getLeft()));
	doc.getPageSetup().getAnyPage().getMargin().getRight().setLength(Unit.fromPoints((float)pageSettings.getMargin().getRight()));
	doc.getPageSetup().getAnyPage().getMargin().getTop().setLength(Unit.fromPoints((float)pageSettings.getMargin().getTop()));
	doc.getPageSetup().setAdjustToWidestPage(pageSettings.getPageNumber() == 1);
	doc.getMetadata().setCreator("Aspose.Pdf.EpubToPdfConverter");
	doc.getMetadata().setProducer("Aspose.Pdf.EpubToPdfConverter");
	doc.getMetadata().setCreationDate(DateTime.now().toLocalTime());
	// The PDF output collects in this memory stream, which is returned to the caller as is once
	// rendering ends.
	MemoryStream pdfStream = new MemoryStream();

	try
	{
		// The writer wraps the memory stream and is disposed in the finally block whether or not
		// the license check or rendering throws.
		PageWriter renderer = new PageWriter(doc, new StreamWrapper(pdfStream));
		try
		{
			// LicenseGuard.check runs inside the same try, so the writer is still disposed if the
			// check throws.
			LicenseGuard.check(engine, true, "");
			engine.render(renderer, aspose_html, configuration);
		}
		finally
		{
			if (renderer != null)
				renderer.dispose();
		}
	}
	catch (NullPointerException e)
	{
		// This is the same font probe as in renderToPdf, except that nothing is logged on this
		// path.
		try
		{
			FontRegistry.getInstance().getFont("Times New Roman", 8.0F, 0);
		}
		catch (FontLoadException e1)
		{
			throw new FontNotFoundException("No installed fonts found.");
		}
		throw e;
	}
	return pdfStream;
}

private static Configuration createConfiguration()
{
	Configuration configuration = new Configuration();
	// Folders from the font configuration are merged with the folders the new configuration
	// already lists. The merged list is then written back with true as the second argument.
	String[] newFolders = collectFontFolders(FontManager.getFontConfig());
	String[] previousFolders = configuration.getService(IUserAgentService.class).getFontsSettings().getFolders();
	String[] folders = PdfString.mergeFolders(previousFolders, newFolders);
	configuration.getService(IUserAgentService.class).getFontsSettings().setFolders(folders, true);
	return configuration;
}

private static String[] collectFontFolders(ContextFactory fontSources)
{
	// Each FontProvider source adds the folder list from DateFormatter.getFontFolders, and each
	// FolderFontSource adds its one folder path; sources of any other kind add nothing. For
	// example, two folder sources with paths A and B give [A, B], in source order.
	ItemList<String> result = new ItemList<String>();
	for (FontSourceProvider fontSource : fontSources)
	{
		if (TypeHelper.isInstance(fontSource, FontProvider.class))
		{
			result.addRange(DateFormatter.getFontFolders());
		}
		else if (TypeHelper.isInstance(fontSource, FolderFontSource.class))
		{
			result.addItem(TypeHelper.<FolderFontSource>cast(fontSource, FolderFontSource.class).getFolderPath());
		}
	}
	return (String[])result.toArray(new String[0]);
}

static void renderDocument(PdfDocumentBase doc, Stream aspose_html, EpubRecognitionOptions epubRecognitionOptions)
{
	doc.update();
	// savedRetryCount holds the attempt count from before this call so the finally block can put
	// it back. If the lookup throws, retry stays null and nothing is restored.
	int savedRetryCount = 0;
	RenderRetry retry = null;
	RenderTask task = null;
	try
	{
		retry = RenderRetry.of(doc.getStreamProvider().getOptions().getRetryKey());
		savedRetryCount = retry.getAttempts();
		retry.setAttempts(0);
		int page = 0;

		// One-element arrays serve as out parameters: convertPdfToAps may store a task and a page
		// number in them, and both are copied back right after the call.
		RenderTask[] tmpTask = new RenderTask[] { task };
		int[] tmpPage = new int[] { 0 };
		// The last argument is true only when the document has no DocumentInfo.
		PageList document = convertPdfToAps(doc, tmpTask, epubRecognitionOptions, tmpPage, doc.getDocumentInfo() == null);
		task = tmpTask[0];
		page = tmpPage[0];

		// Page options are applied to the page list before it is written to the given stream.
		applyPageOptions(document, epubRecognitionOptions, true);

		DocumentWriter.write(document, epubRecognitionOptions.toParams(), aspose_html);
	}
	finally
	{
		// Cleanup runs on both success and failure. A task that is still active is released, the
		// render session is released, and the saved attempt count is restored.
		if (task != null && task.isActive())
			task.release();
		RenderSession.release();
		if (retry != null)
			retry.setAttempts(savedRetryCount);
	}
}
}
