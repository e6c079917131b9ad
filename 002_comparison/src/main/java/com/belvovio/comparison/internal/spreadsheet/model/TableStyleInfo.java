package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlWriter;

public class TableStyleInfo extends FormElementBase {

    private String name;
    private byte showFirstColumn;
    private byte showLastColumn;
    private byte showRowStripes;
    private byte showColumnStripes;

    private static final NameIndex attributeNames = new NameIndex("name",
            "showFirstColumn",
            "showLastColumn",
            "showRowStripes",
            "showColumnStripes");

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
                    default:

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
                case 0: {
                    name = reader.getValue();
                    continue;
                }
                case 1: {
                    showFirstColumn = parseBoolean(reader.getValue());
                    continue;
                }
                case 2: {
                    showLastColumn = parseBoolean(reader.getValue());
                    continue;
                }
                case 3: {
                    showRowStripes = parseBoolean(reader.getValue());
                    continue;
                }
                case 4: {
                    showColumnStripes = parseBoolean(reader.getValue());
                    continue;
                }
                default:
                    continue;
            }
        }

        // move back to the element
        reader.moveToElement();
    }

    public TableStyleInfo(XmlReader reader) {
        super();
        this.readElement(reader);
    }

    public TableStyleInfo() {
        super();
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.showFirstColumn = -1;
        this.showLastColumn = -1;
        this.showRowStripes = -1;
        this.showColumnStripes = -1;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (this.name != null)
            writer.writeAttribute("name", this.name);

        if (this.showFirstColumn != -1)
            writer.writeAttribute("showFirstColumn", this.showFirstColumn == '\u0001' ? "1" : "0");

        if (this.showLastColumn != -1)
            writer.writeAttribute("showLastColumn", this.showLastColumn == '\u0001' ? "1" : "0");

        if (this.showRowStripes != -1)
            writer.writeAttribute("showRowStripes", this.showRowStripes == '\u0001' ? "1" : "0");

        if (this.showColumnStripes != -1)
            writer.writeAttribute("showColumnStripes", this.showColumnStripes == '\u0001' ? "1" : "0");

        writer.writeEndElement();
    }


    public void setShowFirstColumn(byte showFirstColumn) {
        this.showFirstColumn = showFirstColumn;
    }

    public void setShowLastColumn(byte showLastColumn) {
        this.showLastColumn = showLastColumn;
    }

    public void setShowRowStripes(byte showRowStripes) {
        this.showRowStripes = showRowStripes;
    }

    public void setShowColumnStripes(byte showColumnStripes) {
        this.showColumnStripes = showColumnStripes;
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
         * Handler for {@link TableStyleInfo}.
         */
        public abstract void apply(TableStyleInfo element);
    }
}
