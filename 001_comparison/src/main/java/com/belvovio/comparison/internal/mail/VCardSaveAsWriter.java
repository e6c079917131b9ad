/*
 * Save callback that passes the stream and its held options to the document's saveAs, so the
 * caller picks the output format. Both fields must be set first.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.support.saving.SaveHandler;
import com.belvovio.comparison.internal.engine.formats.mail.system.io.RandomAccessSource;

class VCardSaveAsWriter extends SaveHandler {
    VCardSaveOptions options;
    VCardDocument document;

    @Override
    public void save(RandomAccessSource stream) {
        document.saveAs(stream, options);
    }
}
