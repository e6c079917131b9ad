/*
 * Holds a pair of strings decoded from a PDF array: item 0 becomes the original text, read through
 * getOriginal, and item 1 the replacement. Array items after the second are ignored.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shaded.render.pd.engine.model.PdfStringDecoder;
import com.belvovio.comparison.internal.shaded.render.pd.engine.objects.PdfArray;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.ArgumentOutOfRangeException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PdfStringPair {
    private String original;
    private String replacement;
    private static final Logger logger = Logger.getLogger(PdfStringPair.class.getName());

    public String getOriginal() {
        return original;
    }

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * A null array raises ArgumentNullException; an ArgumentOutOfRangeException while reading
     * either item is logged and rethrown as IllegalStateException.
     */
    PdfStringPair(PdfArray pdfArray) {
        if (pdfArray == null) {
            throw new ArgumentNullException("pdfArray");
        }
        try {
            this.original = PdfStringDecoder.decode(pdfArray.get(0).toString());
            this.replacement = PdfStringDecoder.decode(pdfArray.get(1).toString());
        } catch (ArgumentOutOfRangeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new IllegalStateException("Input instance of IPdfArray must contain 2 string items");
        }
    }
}
