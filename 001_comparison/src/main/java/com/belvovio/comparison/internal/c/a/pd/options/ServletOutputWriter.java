/*
 * Acts as an output target that, on close, writes the document to an HTTP response when one is
 * set. Otherwise it closes like its base class and clears the input and output names and streams.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.PdfResponseWriter;

import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public final class ServletOutputWriter extends StreamConversionBase implements OutputTarget {
    private HttpServletResponse response = null;
    
    @Override
    public String getOutputFileName() {
        return super.getOutputFileName();
    }
    @Override
    public OutputStream getOutputStream() {
        return super.getOutputStream();
    }
    
    @Override
    public void close() {
        // With a response, it calls toIntArray and writes the document through PdfResponseWriter
        // using the default output name, embed mode and layout options, skipping the base close.
        if (response != null) {
            toIntArray();
            ((PdfResponseWriter)document).writeDocument(response, defaultOutputName, embedMode, layoutOptions);
        } else {
            super.close();
            inputFileName = null;
            outputFileName = null;
            inputStream = null;
            outputStream = null;
        }
    }
}
