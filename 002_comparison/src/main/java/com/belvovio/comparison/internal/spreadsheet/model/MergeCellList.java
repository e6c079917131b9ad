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
 * Represents a list of merged cells.
 */
public class MergeCellList extends FormElementBase {
    private long count;
    private ItemList<ReferenceElement> mergeCellList;
    private ReferenceElement.ReferenceFactory itemFactory;
    private ReferenceElement.ReferenceBuilder itemBuilder;

    /**
     * Parses a XmlElement instance.
     *
     * @param reader The XmlCursor sutable for parsing incoming instances.
     */
    @Override
    protected void parse(XmlReader reader) {
        // The name is captured before attributes are read so the loop ends at this element's own
        // end tag.
        String end = reader.getLocalName();
        readAttributes(reader);
        // A self-closing list has no children and no end tag to wait for.
        if (reader.isEmptyElement()) {
            return;
        }

        // After skip(), the reader already sits on the next node, so the loop processes it without
        // another read().
        boolean readChild = false;
        // node type 15 is an end element, 1 a start element
        while ((readChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), end))) {
            readChild = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case Names.MERGE_CELL: {
                        // Each mergeCell child becomes a ReferenceElement that parses itself from
                        // the current reader position.
                        final ReferenceElement elem = new ReferenceElement(reader);
                        mergeCellList.addItem(elem);
                        break;
                    }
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
                case Names.COUNT:
                    // The attribute text is parsed as a number and passed through BitOps.convert
                    // before it is stored.
                    count = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
            }
        }
        reader.moveToElement();
    }

    /**
     * Constructs an instance and parses input tree from a cursor.
     *
     * @param reader The cursor to parse from.
     */
    public MergeCellList(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Constructs an empty instance.
     */
    public MergeCellList() {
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
        mergeCellList = new ItemList<>();
    }

    /**
     * Override to create child elements.
     */
    @Override
    protected void initChildren() {
        itemFactory = new ReferenceElement.ReferenceFactory() {
        };

        itemBuilder = new ReferenceElement.ReferenceBuilder() {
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
        // 0xffffffffL (4294967295) marks "count not given", and resetDefaults sets it. Both sides
        // go through the same conversion, so a count equal to the marker is left out. A parsed
        // count that converts to the same value is left out too.
        if (BitOps.convert(count, 10) != BitOps.convert(0xffffffffL, 10)) {
            writer.writeAttributeString("count", ValueConverter.format(count));
        }
        // The count is written as stored, not recomputed from the list size. Children keep their
        // parsed order and are written as "mergeCell" with the "ssml" prefix.
        for (final ReferenceElement elem : mergeCellList) {
            elem.write("ssml", writer, "mergeCell");
        }
        writer.writeEndElement();
    }

    /**
     * Base class factory for MergeCell elements.
     */
    public static abstract class MergeCellFactory extends ElementBase {
    }

    /**
     * Base class builder for MergeCell elements.
     */
    public static abstract class MergeCellBuilder extends ElementBase {
        public abstract void apply(MergeCellList mergeCellList);
    }

    /**
     * One index serves both lookups. Children match "mergeCell" (0) and attributes match "count"
     * (1). A child named "count" has no case in parse, so it is skipped.
     */
    private static final NameIndex attributeNames = new NameIndex("mergeCell", "count");

    private interface Names {
        int MERGE_CELL = 0;
        int COUNT = 1;
    }
}
