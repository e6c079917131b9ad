/*
 * A named connection section that creates its SMTP client in init and returns it as the connection
 * info. handle builds an SmtpHelloTask for the session, applies the timeout override and passes
 * the task's begin result to writeSection, which starts the section.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AsyncResult;

public final class MailMessageSection extends HostConnection implements TypedExtension {
    private SmtpClient client;
    private static final String SECTION_NAME = StringDecoder.decode(new byte[]{});

    public MailMessageSection() {
        super(SECTION_NAME);
    }

    @Override
    void init() {
        this.client = new SmtpClient(this);
    }

    @Override
    ConnectionInfo getConnectionInfo() {
        // Returns null until init has run.
        return client;
    }

    public final void writeSection(AsyncResult result) {
        this.start(result);
    }

    @Override
    void handle(SmtpSession session, int timeout) {
        SmtpHelloTask task = new SmtpHelloTask(session);
        task.setTimeoutOverride(timeout);
        this.writeSection(task.begin());
    }
}
