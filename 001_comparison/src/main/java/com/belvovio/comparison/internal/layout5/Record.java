/*
 * Base record holding two strings, a list of child names and a list of child string lists, all
 * exposed through final getters. toString renders these into markup text: the element built from
 * the two values, the name lines, then one block per child list, and finally an empty pair.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

abstract class Record {
    private com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection<String> childNames;
    private com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection<com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection<String>> children;
    private String firstValue;
    private String secondValue;

    final com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection<String> getChildNames() {
        return childNames;
    }

    final com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection<com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection<String>> getChildren() {
        return children;
    }

    final String getFirstValue() {
        return firstValue;
    }

    final String getSecondValue() {
        return secondValue;
    }

    @Override
    public String toString() {
        // Starts with room for 4096 characters. Longer output simply grows the buffer.
        final com.belvovio.comparison.internal.layout5.platform.text.common.buffers.TextBuffer writer = new com.belvovio.comparison.internal.layout5.platform.text.common.buffers.TextBuffer(4096);
        MarkupWriter.writeElement(writer, this.getFirstValue(), this.getSecondValue());
        writer.append(StringDecoder2.decode(new byte[]{}));
        MarkupWriter.writeLines(writer, this.getChildNames());
        writer.append(StringDecoder2.decode(new byte[]{}));
        // getChildren() must be non-null here. An empty list takes the else branch and writes two
        // fixed strings in place of the per-child blocks.
        if (this.getChildren().size() > 0) {
            Iterator iterator = this.getChildren().getIterator();
            try {
                while (iterator.hasNext()) {
                    com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection<String> cl = (com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection<String>)iterator.next();
                    writer.append(StringDecoder2.decode(new byte[]{}));
                    MarkupWriter.writeItems(writer, cl);
                    writer.append(StringDecoder2.decode(new byte[]{}));
                }
            } finally {
                // Runs even if writing a child fails, closing the iterator only when it is a
                // CloseableIterator.
                if (com.belvovio.comparison.internal.layout5.platform.BitOps.Iterables.isInstance(iterator, com.belvovio.comparison.internal.layout5.platform.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.layout5.platform.Defaults.CloseableIterator)iterator).close();
                }
            }
        } else {
            writer.append(StringDecoder2.decode(new byte[]{}));
            writer.append(StringDecoder2.decode(new byte[]{}));
        }

        // Written after either branch, so every rendering ends with the same empty pair.
        MarkupWriter.writeEmptyPair(writer);
        return writer.toString();
    }
}
