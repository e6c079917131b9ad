/*
 * Load options preset to the MSG message format. They expose read-only flags for TNEF attachments,
 * signed and clear-signed content, and keeping original email addresses.
 */
package com.belvovio.comparison.internal.c.a.e;

public class MsgLoadOptions extends LoadOptions {

    private boolean preserveTnefAttachments;
    private boolean decodeClearSignedContent;
    private boolean keepOriginalEmailAddresses;
    private boolean decodeSignedContent;

    public MsgLoadOptions() {
        messageFormat = MessageFormat.getMsg();

        // After construction every flag in this class reads false; the other three flags get
        // Java's default for boolean fields.
        decodeClearSignedContent = false;
    }

    public final boolean getPreserveTnefAttachments() {
        return preserveTnefAttachments;
    }

    @Deprecated
    public final boolean getDecodeClearSignedContent() {
        return decodeClearSignedContent;
    }

    public final boolean getDecodeSignedContent() {
        return decodeSignedContent;
    }

    public final boolean getKeepOriginalEmailAddresses() {
        return keepOriginalEmailAddresses;
    }
}
