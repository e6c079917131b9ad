/*
 * Imports a PDF document into an MHTML container at the given path. It builds the container, calls
 * save with the caller's label when one is given, and attaches the resource loader. It then hands
 * ImportHelper a stream rooted at the container's root location, along with load options copied
 * from the caller's flagged parameters.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.io.ByteBuffer2;
import com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec;
import com.belvovio.comparison.internal.c.a.pd.e.resources.ResourceLoader;
import com.belvovio.comparison.internal.c.a.pd.e.system.runtime.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.text.PointPosition;

import java.util.logging.Logger;

class DocumentPartWriter
{
	private static final Logger logger = Logger.getLogger(DocumentPartWriter.class.getName());
	static
	{
		// Records logged here go only to this logger's own handlers and are not passed up to
		// parent handlers.
		logger.setUseParentHandlers(false);
	}
	
	static void write(FileSpec path, PdfDocument document, ResourceLoader loader, FlaggedElement params)
	{
		MhtmlDocument mhtml = new MhtmlDocument(path, null);

		if (!StringUtils.isNullOrEmpty(params.label))
			mhtml.save(params.label);

		mhtml.resourceLoader = loader;

		ByteBuffer2 stream = new ByteBuffer2(PointPosition.origin().withLocation(mhtml.rootLocation));
		ImportHelper.importDocument(stream, document, mhtml, createOptions(params));
	}
	
	private static HtmlLoadOptions createOptions(FlaggedElement params)
	{
		HtmlLoadOptions result = new HtmlLoadOptions();
		
		// The layout flag, password, CSS switch and fallback fonts are the only settings carried
		// over; every other option keeps its HtmlLoadOptions default.
		result.setPreserveLayout(params.isFlag());
		result.password = params.password;
		result.ignoreCss = params.ignoreCss;
		result.fallbackFonts = params.fallbackFonts;
		
		return result;
	}
}
