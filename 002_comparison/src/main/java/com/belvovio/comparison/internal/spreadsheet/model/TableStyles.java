/*
 * Reads and writes an element that carries count, defaultTableStyle and defaultPivotStyle
 * attributes plus a list of tableStyle children. Each tableStyle child is parsed into a TableStyle
 * and appended in document order, and any other child is skipped. write emits the attributes
 * followed by every stored style under the ssml prefix. The list is created only in resetDefaults,
 * which must have run before readContent adds to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlWriter;

import java.util.Iterator;

public class TableStyles extends FormElementBase {

    private long count;
    private String defaultTableStyle;
    private String defaultPivotStyle;
    /**
     * Styles are kept in the order they were read. write iterates this list directly, so its order
     * is the output order.
     */
    private ItemList<TableStyle> tableStyles;
    private TableStyle.Factory tableStyleProvider;
    private TableStyle.Handler tableStyleHandler;

    /**
     * Index 0 names a child element, not an attribute. readContent uses it to recognise tableStyle
     * children, and because readAttributes has no case 0, an attribute called tableStyle is
     * ignored.
     */
    private static final NameIndex attributeNames = new NameIndex("tableStyle",
            "count",
            "defaultTableStyle",
            "defaultPivotStyle");

    @Override
    protected void readContent(XmlReader reader) {

        final String tagName = reader.getLocalName();

        //read attributes
        this.readAttributes(reader);

        if (reader.isEmptyElement())
            return; // Handle a self-closing element.

        boolean readElements = false;
        while (readElements && !reader.isEof() || reader.read()) {
            readElements = false;
            // node type 1: element
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {

                        // The TableStyle constructor consumes the child itself. readElements stays
                        // false here, so unlike after skip(), the loop calls read() next.
                        TableStyle tableStyle = new TableStyle(reader);
                        tableStyles.addItem(tableStyle);
                        break;
                    }
                    default:

                        // After skip() the reader stands on the next node, so the flag stops the
                        // loop from calling read() and passing over it.
                        reader.skip();
                        readElements = true;
                        break;
                }
            } else {

                // node type 15: end element
                if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), tagName)) {
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // read attributes
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 1: {
                    // count is stored as read and is not recomputed from the number of tableStyle
                    // children.
                    count = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                    continue;
                }
                case 2: {
                    defaultTableStyle = reader.getValue();
                    continue;
                }
                case 3: {
                    defaultPivotStyle = reader.getValue();
                    continue;
                }
                default:
                    continue;
            }
        }

        // move back to the element
        reader.moveToElement();
    }

    public TableStyles(XmlReader reader) {
        super();
        this.readElement(reader);
    }

    public TableStyles() {
        super();
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // While count still holds this value, write leaves the count attribute out; for example,
        // count="2" read from input is written back as "2".
        this.count = 4294967295l;
        this.tableStyles = new ItemList<>();
    }

    @Override
    protected void initChildren() {
        this.tableStyleProvider = new TableStyle.Factory() {

        };
        this.tableStyleHandler = new TableStyle.Handler() {

        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (BitOps.convert(Long.valueOf(this.count), 10) != BitOps.convert(Long.valueOf(4294967295l), 10))
            writer.writeAttribute("count", ValueConverter.fromUInt32(count));


        // The two default style names are written only when an attribute supplied them, since
        // readAttributes is the only place in this class that sets them.
        if (defaultTableStyle != null)
            writer.writeAttribute("defaultTableStyle", defaultTableStyle);

        if (defaultPivotStyle != null)
            writer.writeAttribute("defaultPivotStyle", defaultPivotStyle);


        Iterator<TableStyle> iterator = this.tableStyles.iterator();

        while (iterator.hasNext()) {
            TableStyle item = iterator.next();
            // Children are written with the fixed prefix ssml and the name tableStyle, not with
            // the prefix passed to this method.
            item.write("ssml", writer, "tableStyle");

        }
        writer.writeEndElement();
    }

    /**
     * Element provider base.
     */
    public static abstract class Provider extends ElementBase {

    }

    /**
     * Element handler base.
     */
    public static abstract class Handler extends ElementBase {
        /**
         * Handler for {@link TableStyles}.
         */
        public abstract void apply(TableStyles element);
    }

}
