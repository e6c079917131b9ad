/*
 * Writes the document into an HTTP servlet response. It clears the response, sets a
 * content-disposition header from the requested disposition and a content type from the renderer's
 * format. It then renders the whole document into a memory buffer and writes those bytes to the
 * response stream. An unsupported disposition or format raises ArgumentException2 before any body
 * is written, and failures while rendering or writing are logged and rethrown unchecked.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.OutputBuffer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

public final class PdfResponseWriter extends PdfDocumentBase implements PdfDocument {
	private static final Logger log2 = Log.getLogger(PdfResponseWriter.class.getName());

    /**
     * Saves pdf-document as a response for http-handler. HttpResponse contains object which provides HTTP-specific functionality.
     * 
     * @param response The response.
     * @param name Name of the file.
     * @param disposition The type of content.
     * @param renderer The save options.
     */
    public void save(HttpServletResponse response, String name, AttachmentDisposition disposition, BorderedFormat renderer) {
        writeDocument(response, name, disposition, renderer);
    }

    private void writeDocument(HttpServletResponse response, String name, AttachmentDisposition disposition, BorderedFormat renderer) {
        ensureOpen();
        // Reset discards headers, status and buffered content from earlier handling, so only the
        // headers set below are sent.
        response.reset();
        response.resetBuffer();
        switch (disposition) {
            case Attachment:
                response.addHeader("content-disposition", StringFormatter.concat("attachment; filename=", name));
                break;

            case Inline:
                response.addHeader("content-disposition", StringFormatter.concat("inline; filename=", name));
                break;

            default:
                throw new ArgumentException2("Unsupported content-disposition value");
        }

        // The content type follows the renderer's format; for example, Svg yields image/svg+xml.
        switch (renderer.getFormat()) {
            case Pdf:
                response.setContentType("application/pdf");
                break;

            case Doc:
                response.setContentType("application/msword");
                break;

            case Html:
                response.setContentType("text/html");
                break;

            case Xps:
                response.setContentType("application/vnd.ms-xpsdocument");
                break;

            case Svg:
                response.setContentType("image/svg+xml");
                break;

            default:
                throw new ArgumentException2("Unsupported options for saving pdf on web");
        }

        try {
            // The document is fully rendered in memory first, so a rendering failure throws before
            // any bytes reach the response stream.
            OutputBuffer outputStream = new OutputBuffer();
            renderToBuffer(outputStream, renderer);
            response.getOutputStream().write(outputStream.toBytes());
            response.flushBuffer();
            outputStream.dispose();
        } catch (Exception e) {
        	log2.log(Level.INFO, "Exception occur.", e);
            // Wrapping in RuntimeException lets checked exceptions from the servlet stream leave
            // this method, whose signature declares none.
            throw new RuntimeException(e);
        }

    }
}
