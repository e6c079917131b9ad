/*
 * Four attachment icon kinds, holding integer codes 0 through 3 in declaration order.
 */
package com.belvovio.comparison.internal.pdf;

public enum AttachmentIcon
{
    PushPin(0),
    Graph(1),
    Paperclip(2),
    Tag(3);
    private final int value;
    AttachmentIcon(int code)  { this.value = code; }
}
