/*
 * Models a document statistics element as fifteen unsigned counts that are read from XML
 * attributes and written back to them. readAttributes looks up each attribute name in
 * statisticNames to get a case number and stores the parsed value in the matching field.
 * readContent then walks any content and skips every child element, because only attributes carry
 * data. resetDefaults sets every count to 4294967295, the unset marker, and write emits an
 * attribute only for counts that differ from that marker. The order of names in statisticNames is
 * what ties each case number in readAttributes to its field.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.XmlWriter;

/**
 * Holds document statistics counts such as page, table, word and cell counts.
 * A count of 4294967295 means the count is not set and is not written.
 */
public class DocumentStatistics extends FormElementBase {
    /**
     * Each count field holds either a parsed attribute value or 4294967295 after resetDefaults; a
     * field whose attribute is absent from the input keeps whatever value it held before
     * readAttributes ran.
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
     * Reads the attributes and the content of the element from the specified reader, skipping child elements
     *
     * @param reader XmlReader positioned on the element
     */
    @Override
    protected void readContent(XmlReader reader) {
        // The name is captured before the attributes are walked, so the loop below compares end
        // tags against this element's own name.
        String name = reader.getName();
        readAttributes(reader);
        // A self-closing element has no end tag to stop at, so reading ends once its attributes
        // are taken.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // skipRead stops hasText from being called right after skipElement, so the next pass
        // examines the node the reader was left on, even when that node is this element's end tag.
        while (skipRead || reader.hasText()) {
            // Stop at the end tag of this element
            if (reader.getNodeType() == 15 && StringUtil
                    .isSameName(reader.getName(), name)) {
                break;
            }
            skipRead = false;
            // Nodes whose type is anything other than 1 are passed over without being stored, so
            // no text content of this element is kept.
            if (reader.getNodeType() != 1) {
                continue;
            }
            // The switch has no cases, so every child element is skipped whole whatever its name,
            // even one matching a statistic name, and none of its data reaches the fields.
            switch (statisticNames.indexOf(reader.getName())) {
                default:
                    // skipElement leaves the reader on the node after the skipped subtree, so
                    // setting skipRead makes the next pass examine that node instead of advancing
                    // past it.
                    reader.skipElement();
                    skipRead = true;
                    continue;
            }
        }
    }

    /**
     * Reads the statistics attributes from the specified reader
     *
     * @param reader XmlReader positioned on the element
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not statistics and are passed over before the name
            // lookup.
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            // The case number is the position of the attribute name in statisticNames; a name not
            // among the fifteen matches no case, falls out of the switch and is ignored, and if a
            // name occurs twice the later value overwrites the earlier one.
            switch (statisticNames.indexOf(getAttributeName(reader))) {
                case 0:
                    // Every case follows the same pattern: parse the text as an unsigned number,
                    // pass it through BitOps.convert with the argument 11, and store the result,
                    // so meta:page-count, at position 0, always lands in pageCount.
                    pageCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 1:
                    tableCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 2:
                    drawCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 3:
                    imageCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 4:
                    oleObjectCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 5:
                    objectCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 6:
                    paragraphCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 7:
                    wordCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 8:
                    characterCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 9:
                    frameCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 10:
                    // Cases 9 to 12 match names without the meta: prefix exactly as they are
                    // listed in statisticNames, and write uses those same names, so renaming one
                    // means changing both places.
                    sentenceCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 11:
                    syllableCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 12:
                    nonWhitespaceCharacterCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 13:
                    rowCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
                case 14:
                    cellCount = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
                    continue;
            }
        }
        // finishAttributes is called once, after every attribute has been visited, so the
        // attribute walk is closed before readContent goes on to isEmptyElement and its content
        // loop.
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance by reading it from the specified reader
     *
     * @param reader XmlReader positioned on the element
     */
    public DocumentStatistics(XmlReader reader) {
        super();
        // Builds the instance from the reader's current element rather than starting from the
        // reset defaults as the no-argument constructor does.
        readElement(reader);
    }

    /**
     * Initializes a new instance of the {@link DocumentStatistics} class with default values
     */
    public DocumentStatistics() {
        super();
        init();
    }

    /**
     * Resets all counts to the unset value
     */
    @Override
    protected void resetDefaults() {
        // 4294967295 is the unset marker; because write compares each count against it, an object
        // that has only been reset writes an element with no count attributes at all.
        this.pageCount = (long) 4294967295L;
        this.tableCount = (long) 4294967295L;
        this.drawCount = (long) 4294967295L;
        this.imageCount = (long) 4294967295L;
        this.oleObjectCount = (long) 4294967295L;
        this.objectCount = (long) 4294967295L;
        this.paragraphCount = (long) 4294967295L;
        this.wordCount = (long) 4294967295L;
        this.characterCount = (long) 4294967295L;
        this.frameCount = (long) 4294967295L;
        this.sentenceCount = (long) 4294967295L;
        this.syllableCount = (long) 4294967295L;
        this.nonWhitespaceCharacterCount = (long) 4294967295L;
        this.rowCount = (long) 4294967295L;
        this.cellCount = (long) 4294967295L;
    }

    /**
     * Initialize child elements
     */
    @Override
    protected void initChildren() {
    }

    /**
     * Initialize property links
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Writes the current document statistics object to the specified XmlWriter with the specified element name;
     * counts that are not set are skipped
     *
     * @param writerNs    namespace of the element
     * @param writer      XmlWriter to write the statistics data
     * @param elementName the name of the element in the XmlWriter
     */
    @Override
    public void write(String writerNs, XmlWriter writer, String elementName) {
        // The start tag goes out first, then at most one attribute per count in the same order as
        // statisticNames, then the end tag.
        writer.writeStartElement(writerNs, elementName, null);
        // Both sides of each test go through BitOps.convert with the argument 10, so the count and
        // the marker are compared in the same converted form; a pageCount still at 4294967295
        // after resetDefaults compares equal, and no meta:page-count attribute is written.
        if (BitOps.convert(Long.valueOf(pageCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:page-count", ValueConverter.formatLong(pageCount));
        if (BitOps.convert(Long.valueOf(tableCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:table-count", ValueConverter.formatLong(tableCount));
        if (BitOps.convert(Long.valueOf(drawCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:draw-count", ValueConverter.formatLong(drawCount));
        if (BitOps.convert(Long.valueOf(imageCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:image-count", ValueConverter.formatLong(imageCount));
        if (BitOps.convert(Long.valueOf(oleObjectCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:ole-object-count", ValueConverter.formatLong(oleObjectCount));
        if (BitOps.convert(Long.valueOf(objectCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:object-count", ValueConverter.formatLong(objectCount));
        if (BitOps.convert(Long.valueOf(paragraphCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:paragraph-count", ValueConverter.formatLong(paragraphCount));
        if (BitOps.convert(Long.valueOf(wordCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:word-count", ValueConverter.formatLong(wordCount));
        if (BitOps.convert(Long.valueOf(characterCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:character-count", ValueConverter.formatLong(characterCount));
        if (BitOps.convert(Long.valueOf(frameCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("frame-count", ValueConverter.formatLong(frameCount));
        if (BitOps.convert(Long.valueOf(sentenceCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("sentence-count", ValueConverter.formatLong(sentenceCount));
        if (BitOps.convert(Long.valueOf(syllableCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("syllable-count", ValueConverter.formatLong(syllableCount));
        if (BitOps.convert(Long.valueOf(nonWhitespaceCharacterCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("non-whitespace-character-count", ValueConverter.formatLong(nonWhitespaceCharacterCount));
        if (BitOps.convert(Long.valueOf(rowCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:row-count", ValueConverter.formatLong(rowCount));
        if (BitOps.convert(Long.valueOf(cellCount), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("meta:cell-count", ValueConverter.formatLong(cellCount));
        // When every count is unset, the output is an empty element carrying only its name.
        writer.writeEndElement();
    }

    /**
     * statisticNames is shared by readAttributes and readContent; position i here must stay case i
     * in readAttributes, so inserting or reordering names would route parsed values into the wrong
     * fields.
     */
    private static final NameIndex statisticNames = new NameIndex("meta:page-count", "meta:table-count", "meta:draw-count", "meta:image-count", "meta:ole-object-count", "meta:object-count", "meta:paragraph-count", "meta:word-count", "meta:character-count", "frame-count", "sentence-count", "syllable-count", "non-whitespace-character-count", "meta:row-count", "meta:cell-count");
}
