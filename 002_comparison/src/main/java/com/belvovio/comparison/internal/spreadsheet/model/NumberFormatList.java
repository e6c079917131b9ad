/*
 * Reads and writes a list element of number formats: parse records an optional count attribute and
 * builds one NumberFormat2 per numFmt child, skipping any other child, and write emits count only
 * when it differs from its unset default, then each stored format as ssml:numFmt in list order.
 * The list and the count are independent; createItem, reached through the factory from
 * getItemFactory, appends an empty format to the same list that write walks, while count changes
 * only through parsing or setCount.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.collections.generic.ItemList;

/**
 * Represents a list of number formats for a spreadsheet.
 */
public class NumberFormatList extends FormElementBase {
    /**
     * Holds the parsed count attribute, or 0xffffffffL from resetDefaults when absent; write tests
     * against that value to decide whether to emit the attribute.
     */
    private long count;
    private ItemList<NumberFormat2> numFmtList;
    private NumberFormat2.NumberFormatFactory itemFactory;
    private NumberFormat2.NumberFormatBuilder itemBuilder;

    /**
     * Parses a XmlElement instance.
     *
     * @param reader The XmlCursor sutable for parsing incoming instances.
     */
    @Override
    protected void parse(XmlReader reader) {
        // Captured before reading on so the loop can stop at the end tag of this same element.
        String end = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag, so reading on would consume nodes that belong to
        // the parent.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean readChild = false;
        // node type 15 is an end element, 1 a start element
        while ((readChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), end))) {
            // After skip the reader already sits on the next node, so the flag makes the loop test
            // that node (unless at end of input) instead of calling read and stepping past it.
            readChild = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    // Each NumberFormat2 consumes its own element from the reader, so the loop
                    // resumes after that child.
                    case Names.NUMBER_FORMAT: {
                        final NumberFormat2 numberFormat = new NumberFormat2(reader);
                        numFmtList.addItem(numberFormat);
                        break;
                    }
                    // Unknown children are skipped whole, including one named count, since child
                    // and attribute names share one table.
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
            // Namespace declarations carry no data for this element and are passed over.
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case Names.COUNT:
                    count = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                // Attributes outside the table, and one named numFmt, are ignored.
                default:
                    break;
            }
        }
        // Moves the cursor from the last attribute back to the element so parse can test
        // isEmptyElement on it.
        reader.moveToElement();
    }

    /**
     * Constructs an instance and parses input tree from a cursor.
     *
     * @param reader The cursor to parse from.
     */
    public NumberFormatList(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Constructs an empty instance.
     */
    public NumberFormatList() {
        init();
    }

    /**
     * Override to reset values before parsing.
     */
    @Override
    protected void resetDefaults() {
        // Initialization for value types.
        count = 0xffffffffL;
        // Initialization for list types.
        numFmtList = new ItemList<>();
    }

    /**
     * Override to create child elements.
     */
    @Override
    protected void initChildren() {
        itemFactory = new NumberFormat2.NumberFormatFactory() {
            @Override
            public NumberFormat2 createNumFmt() {
                // Delegates to createItem so a format made through the factory is appended to
                // numFmtList and later written.
                return NumberFormatList.this.createItem();
            }
        };

        itemBuilder = new NumberFormat2.NumberFormatBuilder() {
        };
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

        // Both sides go through the same conversion, so a count still at the resetDefaults value
        // is left out of the output.
        if (BitOps.convert(count, 10) != BitOps.convert(0xffffffffL, 10)) {
            writer.writeAttributeString("count", ValueConverter.format(count));
        }
        for (final NumberFormat2 format : numFmtList) {
            format.write("ssml", writer, "numFmt");
        }
        writer.writeEndElement();
    }

    public NumberFormat2.NumberFormatFactory getItemFactory() {
        return itemFactory;
    }

    /**
     * The new format has numFmtId 0 and formatCode null until the caller sets them through its
     * setters.
     */
    private NumberFormat2 createItem() {
        final NumberFormat2 numberFormat = new NumberFormat2();
        numFmtList.addItem(numberFormat);
        return numberFormat;
    }

    /**
     * Base class factory for NumberFormatList elements.
     */
    public static abstract class NumberFormatListFactory extends ElementBase {
        public abstract NumberFormatList createList();
    }

    /**
     * Base class builder for NumberFormatList elements.
     */
    public static abstract class NumberFormatListBuilder extends ElementBase {
    }

    /**
     * One table serves both child element names and attribute names; the Names constants are the
     * indexes into it.
     */
    private static final NameIndex attributeNames = new NameIndex("numFmt", "count");

    private interface Names {
        int NUMBER_FORMAT = 0;
        int COUNT = 1;
    }

    /**
     * Does not look at the list size; the written count is whatever was last set or parsed.
     */
    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Returns the formats in list order as an array.
     */
    public NumberFormat2[] getNumFmts() {
        return numFmtList.toArray(new NumberFormat2[0]);
    }
}
