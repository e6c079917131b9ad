/*
 * Load options whose constructor presets the message format to MHT, with a read-only flag for
 * preserving TNEF attachments.
 */
package com.belvovio.comparison.internal.c.a.e;

public class MhtmlLoadOptions extends LoadOptions {

    private boolean preserveTnefAttachments;

    public MhtmlLoadOptions() {

        messageFormat = MessageFormat.getMht();
    }

    public final boolean getPreserveTnefAttachments() {
        return preserveTnefAttachments;
    }
}
