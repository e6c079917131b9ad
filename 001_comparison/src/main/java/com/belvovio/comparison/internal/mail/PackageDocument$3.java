/*
 * Stream handler that saves its document through saveWithOptions using caller-supplied save
 * options.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.common.handlers.StreamHandler;

class PackageDocument$3 extends StreamHandler {
    /**
     * Must be set before handle runs; null makes saveWithOptions throw ArgumentNullException2.
     */
    ContactSaveOptions options;
    PackageDocument document;

    @Override
    public void handle(RandomAccessSource output) {
        document.saveWithOptions(output, options);
    }
}
