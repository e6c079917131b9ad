/*
 * Two dispositions, each with a fixed integer code: Inline 0, Attachment 1.
 */
package com.belvovio.comparison.internal.pdf;

public enum AttachmentDisposition {
    Inline(0),

    Attachment(1);

    private final int value;

    private AttachmentDisposition(int value) {
        this.value = value;
    }
}
