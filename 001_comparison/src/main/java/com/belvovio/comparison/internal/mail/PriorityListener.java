/*
 * A stream handler that passes each stream it handles to the owner MailMessage's writeWithFormat,
 * with the priority field as the format argument. owner must be set before handle runs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.external.library.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.external.library.mail.runtime.events.StreamHandler;

class PriorityListener extends StreamHandler {
    int priority;
    MailMessage owner;

    @Override
    public void handle(RandomAccessSource stream) {
        owner.writeWithFormat(stream, priority);
    }
}
