/*
 * Handles PDF properties for the "pdf" prefix. setProperty checks the key, sends the keywords key
 * to setKeywords, and passes every other key to XmpSchema.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.pdf;

import com.belvovio.comparison.internal.core.imaging.cad.runtime.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.pdfkeys.PdfKeys;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.xmp.XmpSchema;

public final class PdfSchema extends XmpSchema {
    public PdfSchema() {
        super("pdf", "http://ns.adobe.com/pdf/1.3/");
    }

    @Override
    public void setProperty(String key, String value) {
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException2("key", "Pdf property could not be null");
        }
        // Only a key that equals PdfKeys.KEYWORDS after normalization takes the keywords path. The
        // original key is still the one stored.
        if (PdfKeys.KEYWORDS.equals(StringUtils.normalizeKey(key))) {
            this.setKeywords(key, value);
        } else {
            super.setProperty(key, value);
        }
    }
}
