/*
 * Save options for MHTML output, built on header formatting options. The constructor selects the
 * MHTML save type and sets defaults for the other options. notifyHandler passes a message to a
 * handler when one is present.
 */
package com.belvovio.comparison.internal.c.a.e;

public class MhtSaveOptions extends HeadersFormattingOptions {
    private TimeoutReachedHandler messageHandler;

    private boolean saveAttachments;

    public final boolean getSaveAttachments() {
        return saveAttachments;
    }

    private boolean preserveOriginalDate;

    public final boolean getPreserveOriginalDate() {
        return preserveOriginalDate;
    }

    private int mhtFormatOptions;

    public final int getMhtFormatOptions() {
        return mhtFormatOptions;
    }

    public final void setMhtFormatOptions(int value) {
        mhtFormatOptions = value;
    }

    private boolean checkBodyContentEncoding;

    public final boolean getCheckBodyContentEncoding() {
        return checkBodyContentEncoding;
    }

    private boolean skipInlineImages;

    public final boolean getSkipInlineImages() {
        return skipInlineImages;
    }

    private int timeout;

    public final int getTimeout() {
        return timeout;
    }

    public MhtSaveOptions() {
        preserveOriginalDate = true;
        timeout = 3000;
        setMailMessageSaveType(MailMessageSaveType.getMHtmlFormat());
        saveAttachments = true;
        // 3 combines the MhtFormatOptions bits 1 and 2.
        mhtFormatOptions = 3;
    }

    final void notifyHandler(MailMessage message) {
        // With no handler the call does nothing; otherwise the handler receives the message and
        // null as its second argument.
        if (messageHandler != null) {
            messageHandler.invoke(message, null);
        }
    }
}
