/*
 * Holds the document statistics counts of a meta element, read from its attributes and written
 * back as attributes. The reading constructor first sets every count to an unset sentinel, then
 * parses each attribute through a switch keyed by the position of its name in ATTRIBUTE_NAMES, and
 * then consumes any child elements without keeping them. writeElement emits only the counts that
 * are still set, so counts absent on input stay absent on output. The positions in ATTRIBUTE_NAMES
 * and the case numbers in the switch must stay in step.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.core.system.lang.xml.LongFormat;
import com.belvovio.comparison.internal.engine.office.core.system.lang.xml.XmlReader;

public class DocumentStatistics
        extends OdfElementBase {

    /**
     * Each count holds either a parsed value or the all-ones 32-bit sentinel from initDefaults;
     * writeElement writes only the counts that are not the sentinel.
     */
    private long pageCount;
    private long tableCount;
    private long drawCount;
    private long imageCount;
    private long oleObjectCount;
    private long objectCount;
    private long paragraphCount;
    private long wordCount;
    private long characterCount;
    private long frameCount;
    private long sentenceCount;
    private long syllableCount;
    private long nonWhitespaceCharacterCount;
    private long rowCount;
    private long cellCount;

    /**
     * Resetting to the sentinel before parsing makes every attribute missing from the element read
     * as unset rather than as 0.
     */
    public DocumentStatistics(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Case numbers are positions in ATTRIBUTE_NAMES, so inserting or reordering a name
                // there shifts every case after it; for example "meta:word-count" is at position 7
                // and fills wordCount.
                switch (ATTRIBUTE_NAMES.indexOfName(name)) {
                    case 0:
                        pageCount = parseUnsignedLong(value);
                        break;
                    case 1:
                        tableCount = parseUnsignedLong(value);
                        break;
                    case 2:
                        drawCount = parseUnsignedLong(value);
                        break;
                    case 3:
                        imageCount = parseUnsignedLong(value);
                        break;
                    case 4:
                        oleObjectCount = parseUnsignedLong(value);
                        break;
                    case 5:
                        objectCount = parseUnsignedLong(value);
                        break;
                    case 6:
                        paragraphCount = parseUnsignedLong(value);
                        break;
                    case 7:
                        wordCount = parseUnsignedLong(value);
                        break;
                    case 8:
                        characterCount = parseUnsignedLong(value);
                        break;
                    case 9:
                        frameCount = parseUnsignedLong(value);
                        break;
                    case 10:
                        sentenceCount = parseUnsignedLong(value);
                        break;
                    case 11:
                        syllableCount = parseUnsignedLong(value);
                        break;
                    case 12:
                        nonWhitespaceCharacterCount = parseUnsignedLong(value);
                        break;
                    case 13:
                        rowCount = parseUnsignedLong(value);
                        break;
                    case 14:
                        cellCount = parseUnsignedLong(value);
                        break;
                    // A name not in the table returns false, telling parseAttributes that this
                    // handler did not take the attribute; no count changes.
                    default:
                        return false;
                }
                return true;
            }
        });
        // Child elements are consumed here so the reader ends past this element; their content is
        // dropped.
        skipChildren(reader);
    }

    /**
     * All fifteen counts start unset, so writing this object unchanged produces the element with
     * no attributes.
     */
    public DocumentStatistics() {
        initDefaults();
    }

    // 0xffffffff marks a count that is not set
    private void initDefaults() {
        pageCount = 0xffffffffL;
        tableCount = 0xffffffffL;
        drawCount = 0xffffffffL;
        imageCount = 0xffffffffL;
        oleObjectCount = 0xffffffffL;
        objectCount = 0xffffffffL;
        paragraphCount = 0xffffffffL;
        wordCount = 0xffffffffL;
        characterCount = 0xffffffffL;
        frameCount = 0xffffffffL;
        sentenceCount = 0xffffffffL;
        syllableCount = 0xffffffffL;
        nonWhitespaceCharacterCount = 0xffffffffL;
        rowCount = 0xffffffffL;
        cellCount = 0xffffffffL;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Attributes are written in the fixed order below, not in the order they were read; prefix
        // and localName come from the caller, so the same counts can be written under any element
        // name.
        writer.startElement(prefix, localName, null);
        // Only the low 32 bits are compared with the sentinel: a count of 12 is written, while
        // 4294967295, or a value such as 0x1ffffffff whose low 32 bits are all ones, counts as
        // unset and is omitted.
        if ((pageCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:page-count", LongFormat.format(pageCount));
        if ((tableCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:table-count", LongFormat.format(tableCount));
        if ((drawCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:draw-count", LongFormat.format(drawCount));
        if ((imageCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:image-count", LongFormat.format(imageCount));
        if ((oleObjectCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:ole-object-count", LongFormat.format(oleObjectCount));
        if ((objectCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:object-count", LongFormat.format(objectCount));
        if ((paragraphCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:paragraph-count", LongFormat.format(paragraphCount));
        if ((wordCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:word-count", LongFormat.format(wordCount));
        if ((characterCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:character-count", LongFormat.format(characterCount));
        // These four names are written exactly as ATTRIBUTE_NAMES spells them, without the meta:
        // prefix, so a value read under one of them is written back under the same name.
        if ((frameCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("frame-count", LongFormat.format(frameCount));
        if ((sentenceCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("sentence-count", LongFormat.format(sentenceCount));
        if ((syllableCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("syllable-count", LongFormat.format(syllableCount));
        if ((nonWhitespaceCharacterCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("non-whitespace-character-count", LongFormat.format(nonWhitespaceCharacterCount));
        if ((rowCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:row-count", LongFormat.format(rowCount));
        if ((cellCount & 0xffffffffL) != (0xffffffffL & 0xffffffffL))
            writer.writeLongAttribute("meta:cell-count", LongFormat.format(cellCount));
        writer.endElement();
    }

    /**
     * Lookup table for the attribute names; the order of its entries sets the case numbers in the
     * constructor's switch.
     */
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("meta:page-count", "meta:table-count", "meta:draw-count","meta:image-count",
                          "meta:ole-object-count", "meta:object-count", "meta:paragraph-count",
                          "meta:word-count", "meta:character-count", "frame-count", "sentence-count",
                    "syllable-count","non-whitespace-character-count", "meta:row-count", "meta:cell-count");
}
