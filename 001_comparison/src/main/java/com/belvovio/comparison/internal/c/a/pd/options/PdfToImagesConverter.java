/*
 * Reads a PDF from the input stream, renders its pages at a chosen page size and writes each
 * rendered page to the output stream through a PageWriter. The options given to the constructor
 * must be a SourceDocument. The page size comes from its page-size option when that option has a
 * value, and from a fixed default otherwise.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.FormatAwareObject;
import com.belvovio.comparison.internal.pdf.SourceDocument;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderedPage;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.PageSize;
import com.belvovio.comparison.internal.c.a.pd.internal.loading.PageLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.loading.PdfPageLoaderImpl;
import com.belvovio.comparison.internal.c.a.pd.internal.loading.PdfReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.writing.PageWriter;

import java.util.logging.Logger;

public class PdfToImagesConverter extends GraphicsImporter {


    private static final Logger LOGGER = Log.getLogger(PdfToImagesConverter.class.getName());

    public PdfToImagesConverter(FormatAwareObject options) {
        super(options);
    }

    @Override
    void transfer(Stream stream, Stream outputStream) {
        // Throws ClassCastException when the options are of another type.
        SourceDocument mio = (SourceDocument) this.options;
        final PdfReader in = new PdfReader(stream);
        // Invalid input stops here, before anything is written to the output stream.
        if (!in.isValid()) {
            throw new InvalidFormatException("Invalid file format.");
        }

        final PageLoader loader = new PdfPageLoaderImpl();
        PageSize pageSize = new PageSize();
        // The option fills in the PageSize object in place; only when it has no value is the fixed
        // default size used instead.
        if (mio.getPageSizeOption().hasValue()) {
            mio.getPageSizeOption().setSize(pageSize);
        } else {
            pageSize = new PageSize(2480f, 3508f);
        }
        RenderedPage[] pages = TypeHelper.castArray(loader.load(in, pageSize.getDimensions()), RenderedPage[].class);

        PageWriter writer = new PageWriter(outputStream);

        for (RenderedPage page : pages) {
            writer.write(page);
        }

        // Called once, after every page has been written.
        writer.finish();

    }
}
