/*
 * Reads the fields of one entered message. It keeps field 11 as a nested ProtoMessage and skips
 * every other field by its wire type.
 */
package com.belvovio.comparison.internal.sheet.layout;

class NestedMessageHolder
{
    ProtoMessage nestedMessage;

    void mergeFrom(final MessageReader messageReader) {
        messageReader.enterMessage();
        while (true) {
            final FieldTag tag = messageReader.readTag();
            switch (tag.fieldNumber) {
                // A tag with field number 0 ends the loop.
                case 0: {
                    return;
                }
                // A repeated field 11 replaces the earlier nested message.
                case 11: {
                    (this.nestedMessage = new ProtoMessage()).mergeFrom(messageReader);
                    continue;
                }
                default: {
                    messageReader.skip(tag.wireType);
                    continue;
                }
            }
        }
    }
}
