package com.belvovio.comparison.imaging;

import com.belvovio.comparison.imaging.contracts.IPdfDocument;
import com.belvovio.comparison.internal.c.a.pd.as;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.io.OutputStream;

/**
 * Represents Pdf document and contains properties that will be used for comparison
 */
@Deprecated
public class PdfDocument implements IPdfDocument {

    /**
     * Both save overloads write this same wrapped document.
     */
    private final as document;

    /**
     * Package-private, so instances are only created in this package around a document that is
     * already built.
     */
    PdfDocument(as document) {
        this.document = document;
    }

    /**
     * Saves current document to a file.
     * 
     * @param path File path
     */
    @Override
    @Public
    public void save(String path) {
        document.save(path);
    }

    /**
     * Saves current document into a stream.
     * 
     * @param stream Stream
     */
    @Override
    @Public
    public void save(OutputStream stream) {
        document.save(stream);
    }
}
