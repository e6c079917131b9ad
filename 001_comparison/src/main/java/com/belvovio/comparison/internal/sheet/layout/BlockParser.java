/*
 * Reads one message from a MessageReader until a field of type 0 ends it, keeping block content
 * from type-2 fields and skipping all others.
 */
package com.belvovio.comparison.internal.sheet.layout;

class BlockParser {
    BlockContent content;

    void parseFrom(MessageReader reader) {
        reader.startMessage();
        while (true) {
            FieldTag field = reader.nextField();
            switch (field.type) {
                case 0: {
                    return;
                }
                case 2: {
                    // A later type-2 field replaces content read from an earlier one.
                    this.content = BlockContent.read(reader);
                    continue;
                }
                default: {
                    reader.skipField(field.number);
                    continue;
                }
            }
        }
    }
}
