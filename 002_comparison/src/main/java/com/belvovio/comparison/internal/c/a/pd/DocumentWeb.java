/*
 * Sends the document to a servlet response. save hands off to writeResponse, which checks that the
 * document is not disposed and resets the response. It then sets the content-disposition header
 * from a numeric code and the content type from the save format. Finally it renders the whole
 * document into a memory stream and writes the bytes in one call.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

/**
 * The class `DocumentWeb` is used to generate and save PDF files for the web
 * environment
 */
public final class DocumentWeb extends ADocument implements IDocument {
	private static final Logger logger = Logger.getLogger(DocumentWeb.class.getName());

	static {
		// Records reach only handlers added to this logger itself, not the parent handlers.
		logger.setUseParentHandlers(false);
	}
	/**
	 * Saves thePdf document to http response
	 * 
	 * @param response
	 *            The http response.
	 * @param outputFileName
	 *            Output file name.
	 * @param disposition
	 *            Document content disposition in http response.
	 * @param options
	 *            The saving operation parameters (see {@link SaveOptions}).
	 */
	public void save(HttpServletResponse response, String outputFileName, int disposition,
			SaveOptions options) {

		writeResponse(response, outputFileName, disposition, options);
	}

	private void writeResponse(HttpServletResponse httpResponse, String outputFileName, int contentDisposition,
			SaveOptions parameters) {
		// Checked before the reset, so a disposed document leaves the response untouched.
		checkNotDisposed();
		httpResponse.reset();
		httpResponse.resetBuffer();
		// Code 0 gives inline and code 1 gives attachment; the file name is inserted as given. Any
		// other code throws before a content type is set.
		switch (contentDisposition) {
		case 0:
			httpResponse.addHeader("content-disposition",
					StringHelper.concat(new String[] { "inline; filename=", outputFileName }));
			break;
		case 1:
			httpResponse.addHeader("content-disposition",
					StringHelper.concat(new String[] { "attachment; filename=", outputFileName }));
			break;
		default:
			throw new PdfException("Unsupported content-disposition value");
		}

		// Save format codes 0, 1, 2, 3 and 7 map to PDF, Word, XPS, HTML and SVG; other codes
		// throw, for example 10, which EpubSaveOptions sets.
		switch (parameters.getSaveFormat()) {
		case 0:
			httpResponse.setContentType("application/pdf");
			break;
		case 1:
			httpResponse.setContentType("application/msword");
			break;
		case 2:
			httpResponse.setContentType("application/vnd.ms-xpsdocument");
			break;
		case 3:
			httpResponse.setContentType("text/html");
			break;
		case 7:
			httpResponse.setContentType("image/svg+xml");
			break;
		default:
			throw new PdfException("Unsupported options for saving pdf on web");
		}

		try {
			// The whole output is buffered in memory before any byte reaches the client. Any
			// exception in this block is logged at INFO and rethrown wrapped in a
			// RuntimeException.
			MemoryStream ms = new MemoryStream();
			saveToStream(ms, parameters);
			httpResponse.getOutputStream().write(ms.toArray());
			httpResponse.flushBuffer();
			ms.dispose();
		} catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
			throw new RuntimeException(e);
		}
	}
}
