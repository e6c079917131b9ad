/*
 * Runs the shared base step, then has applyEncryption rebuild encryption only when the encryption
 * dictionary's R entry equals 5, passing algorithm code 2 and reporting a change from AES 256 to
 * AES 128.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlWriter;

public class Aes256FilterHandler extends EncryptionFilterHandler {
    @Override
    public boolean apply(XmlWriter writer, int level, PdfDocument document,
                         boolean isFullCompliance, int flags) {
        super.apply(writer, level, document, isFullCompliance, flags);
        applyEncryption(5, 2, StringUtils.format("Encryption type changed from {0} to {1}", new Object[]{"AES 256", "AES 128"}));
        return true;
    }
}
