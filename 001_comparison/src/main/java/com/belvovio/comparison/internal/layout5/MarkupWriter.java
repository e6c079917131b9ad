/*
 * Writes text markup to a TextOutput, taking its separators and fixed text from decoded strings.
 * writeItems and writeLines wrap each string of a NodeSequence in a tag through writeOpenTag and
 * then dispose closeable iterators. writePair and writeEmptyPair write a single name/value piece
 * or two fixed lines, and writeElement combines two pairs, writeEmptyTag and the given content
 * into a block of several lines. All methods are static and keep no state apart from the lookup
 * constant.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;

import java.util.Iterator;

class MarkupWriter {
    /**
     * Built once when the class loads, from decoded strings passed to FieldLookup in order.
     */
    private static final com.belvovio.comparison.internal.layout5.base.bitops.FieldLookup TAG_NAMES = new com.belvovio.comparison.internal.layout5.base.bitops.FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

    /**
     * Writes one tagged line per item of the sequence, in iteration order; an empty sequence
     * writes nothing.
     */
    static void writeItems(com.belvovio.comparison.internal.layout5.base.io.text.writers.TextOutput output, NodeSequence<String> items) {
        Iterator<String> iterator = items.createIterator();
        try {
            while (iterator.hasNext()) {
                String item = iterator.next();
                // A null or empty item is replaced by a decoded fallback string so that it still
                // produces a tag; every item uses the same decoded tag name.
                writeOpenTag(output, StringDecoder2.decode(new byte[]{}), !com.belvovio.comparison.internal.layout5.base.defaults.EmptyValues.isNullOrEmpty(item) ? item : StringDecoder2.decode(new byte[]{}));
            }
        }
        finally {
            // Runs even when writing throws, so a CloseableIterator is always disposed; other
            // iterators are left alone.
            if (com.belvovio.comparison.internal.layout5.base.bitops.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.base.defaults.CloseableIterator.class))  ((com.belvovio.comparison.internal.layout5.base.defaults.CloseableIterator)iterator).dispose();
        }
    }

    /**
     * Writes the name, a decoded string, the value and another decoded string on the current line
     * without ending it, so callers decide where the line breaks.
     */
    static void writePair(com.belvovio.comparison.internal.layout5.base.io.text.writers.TextOutput output, String name, String value) {
        output.write(name);
        output.write(StringDecoder2.decode(new byte[]{}));
        output.write(value);
        output.write(StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Works like writeItems but passes each item unchanged, so a null or empty item reaches
     * writeOpenTag as it is.
     */
    static void writeLines(com.belvovio.comparison.internal.layout5.base.io.text.writers.TextOutput output, NodeSequence<String> items) {
        Iterator<String> iterator = items.createIterator();
        try {
            while (iterator.hasNext()) {
                String item = iterator.next();
                writeOpenTag(output, StringDecoder2.decode(new byte[]{}), item);
            }
        }
        finally {
            // This is the same disposal as in writeItems, and it sits in finally so that an
            // exception from the output still releases the iterator.
            if (com.belvovio.comparison.internal.layout5.base.bitops.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.base.defaults.CloseableIterator.class))  ((com.belvovio.comparison.internal.layout5.base.defaults.CloseableIterator)iterator).dispose();
        }
    }

    /**
     * Ends two lines, each after a decoded string.
     */
    static void writeEmptyPair(com.belvovio.comparison.internal.layout5.base.io.text.writers.TextOutput output) {
        output.writeLine(StringDecoder2.decode(new byte[]{}));
        output.writeLine(StringDecoder2.decode(new byte[]{}));
    }

    /**
     * The output order is a decoded opening, a pair with decoded name and value, a pair whose
     * value is tagName, then writeEmptyTag ending that line. The content follows on the next line
     * after a decoded prefix, and two writeLine calls close the block.
     */
    static void writeElement(com.belvovio.comparison.internal.layout5.base.io.text.writers.TextOutput output, String tagName, String content) {
        output.write(StringDecoder2.decode(new byte[]{}));
        writePair(output, StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        writePair(output, StringDecoder2.decode(new byte[]{}), tagName);
        writeEmptyTag(output);
        output.write(StringDecoder2.decode(new byte[]{}));
        output.write(content);
        output.writeLine(StringDecoder2.decode(new byte[]{}));
        output.writeLine(StringDecoder2.decode(new byte[]{}));
    }



    /**
     * Writes a decoded string and then a second one followed by a line end, which closes the line
     * started by the pairs in writeElement.
     */
    private static void writeEmptyTag(com.belvovio.comparison.internal.layout5.base.io.text.writers.TextOutput output) {
        output.write(StringDecoder2.decode(new byte[]{}));
        output.writeLine(StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Produces one line: '<', tagName, '>', the content as received, a decoded string, tagName
     * again, '>' and a line end. For tag t and content x the line starts with <t>x.
     */
    private static void writeOpenTag(com.belvovio.comparison.internal.layout5.base.io.text.writers.TextOutput output, String tagName, String content) {
        output.writeChar('<');
        output.write(tagName);
        output.writeChar('>');
        output.write(content);
        output.write(StringDecoder2.decode(new byte[]{}));
        output.write(tagName);
        output.writeChar('>');
        output.newLine();
    }
}
