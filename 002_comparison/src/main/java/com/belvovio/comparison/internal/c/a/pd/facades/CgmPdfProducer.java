/*
 * Converts a CGM input stream into written pages. The reader checks the input, a page converter
 * renders it at the configured page size or a default one, and each rendered page goes to the
 * output writer, which is then finished. The import options given to the constructor must be
 * CgmImportOptions, because convert casts them.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.CgmImportOptions;
import com.belvovio.comparison.internal.c.a.pd.ImportOptions;
import com.belvovio.comparison.internal.c.a.pd.exceptions.InvalidCgmFileFormatException;
import com.belvovio.comparison.internal.c.a.pd.internal.cgm.CgmConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.cgm.CgmPageConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.cgm.CgmReader;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageSize2;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderedPage;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.writing.PageStreamWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.util.logging.Logger;

public class CgmPdfProducer extends PdfProducer
{
	private static final Logger logger = Logger.getLogger(CgmPdfProducer.class.getName());

	static
	{
		logger.setUseParentHandlers(false);
	}

	public CgmPdfProducer(ImportOptions importOptions)
	{
		super(importOptions);
	}

	@Override
	void convert(Stream input, Stream output)
	{
		// A producer built with any other ImportOptions type fails here with a ClassCastException.
		CgmImportOptions cgmImportOptions = (CgmImportOptions)importOptions;

		CgmReader reader = new CgmReader(input);
		// Invalid input is rejected before any conversion starts or any output is written.
		if (!reader.isValid())
		{
			throw new InvalidCgmFileFormatException("Invalid file format.");
		}

		CgmConverter filter = new CgmPageConverter();
		PageSize2 pageSize = new PageSize2();
		// When no page size is configured, the size falls back to 2480 by 3508 instead of being
		// copied from the options.
		if (!cgmImportOptions.getPageSizeInternal().isEmpty())
		{
			cgmImportOptions.getPageSizeInternal().copyTo(pageSize);
		}
		else
		{
			// default page size when none is set
			pageSize = new PageSize2(2480f, 3508f);
		}
		RenderedPage[] pages = TypeHelper.cast(filter.convert(reader, pageSize.toSize()),
				RenderedPage[].class);

		PageStreamWriter streamWriter = new PageStreamWriter(output);
		for (RenderedPage page : pages)
		{
			streamWriter.writePage(page);
		}
		// Runs after the loop, so the writer completes its output only once every page has been
		// written.
		streamWriter.finish();
	}

}
