package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlWriter;

/**
 * Represents a number formatting of a cell.
 */
public class NumberFormat2 extends FormElementBase {
    private long numFmtId;
    private String formatCode;

    /**
     * Parses a XmlElement instance.
     *
     * @param reader The XmlCursor sutable for parsing incoming instances.
     */
    @Override
    protected void parse(XmlReader reader) {
        // The name is captured before attributes are read so the loop stops at this element's
        // matching end tag.
        String end = reader.getLocalName();
        readAttributes(reader);
        // A self-closing numFmt has no end tag, so return before reading into sibling nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        // After skip(), the reader already sits on the following node, and the loop uses it
        // without calling read() again.
        boolean readChild = false;
        // node type 15 is an end element, 1 a start element
        while ((readChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), end))) {
            readChild = false;
            if (reader.getNodeType() == 1) {
                // No child elements are recognised, so every child is skipped along with its
                // subtree.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        readChild = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case Names.NUM_FMT_ID:
                    // numFmtId is parsed as a number and passed through BitOps.convert. It stays 0
                    // if the attribute is absent, because resetDefaults sets nothing.
                    numFmtId = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                case Names.FORMAT_CODE:
                    // formatCode is kept as raw text and stays null when absent.
                    formatCode = reader.getValue();
                    break;
            }
        }
        // Returns to the element so the following isEmptyElement check refers to the element
        // itself.
        reader.moveToElement();
    }

    /**
     * Constructs an instance and parses input tree from a cursor.
     *
     * @param reader The cursor to parse from.
     */
    public NumberFormat2(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Constructs an empty instance.
     */
    public NumberFormat2() {
        init();
    }

    /**
     * Override to reset values before parsing.
     */
    @Override
    protected void resetDefaults() {
    }

    /**
     * Override to create child elements.
     */
    @Override
    protected void initChildren() {
    }

    /**
     * Inits links between elements.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Writes current instance to output
     */
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Unlike a list's count, both attributes are always written. An unset instance writes
        // numFmtId 0 and whatever the writer does with a null formatCode.
        writer.writeAttributeString("numFmtId", ValueConverter.format(numFmtId));
        writer.writeAttributeString("formatCode", formatCode);
        writer.writeEndElement();
    }

    /**
     * Base class marker for NumberFormat elements.
     */
    public static abstract class NumberFormatMarker extends ElementBase {
    }

    /**
     * Base class factory for NumberFormat elements.
     */
    public static abstract class NumberFormatFactory extends ElementBase {
        /**
         * NumberFormatList implements this to create a format and append it to its own list.
         */
        public abstract NumberFormat2 createNumFmt();
    }

    /**
     * Base class builder for NumberFormat elements.
     */
    public static abstract class NumberFormatBuilder extends ElementBase {
    }

    /**
     * The order here must match the Names constants: "numFmtId" is 0 and "formatCode" is 1.
     */
    private static final NameIndex attributeNames = new NameIndex("numFmtId", "formatCode");

    private interface Names {
        int NUM_FMT_ID = 0;
        int FORMAT_CODE = 1;
    }

    public long getNumFmtId() {
        return numFmtId;
    }

    public void setNumFmtId(long numFmtId) {
        // The value is stored as given, with no range check or conversion.
        this.numFmtId = numFmtId;
    }

    public String getFormatCode() {
        return formatCode;
    }

    public void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }
}
