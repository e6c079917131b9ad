/*
 * Runs only the shared base step and always returns true, for version steps that need no filter,
 * tagging or encryption change.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlWriter;

public class NoOpFilterHandler extends EncryptionFilterHandler {
    @Override
    public boolean apply(XmlWriter writer, int level, PdfDocument document,
                         boolean isFullCompliance, int flags) {
        super.apply(writer, level, document, isFullCompliance, flags);
        return true;
    }
}
