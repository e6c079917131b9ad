/*
 * Save callback that writes the held document through saveDefault, which saves with the options
 * from VCardSaveOptions.createVersion2. The document field must be set first.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.support.saving.SaveHandler;
import com.belvovio.comparison.internal.engine.formats.mail.system.io.RandomAccessSource;

class VCardDefaultWriter extends SaveHandler {
    VCardDocument document;

    @Override
    public void save(RandomAccessSource stream) {
        document.saveDefault(stream);
    }
}
