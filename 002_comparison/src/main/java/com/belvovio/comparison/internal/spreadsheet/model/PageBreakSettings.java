/*
 * Reads an element that may hold a soft-page-break child and a table-row child, keeping each in
 * its own field, and writes them back. The element has no attributes to read, and any other child
 * tag is skipped. When a child tag appears more than once, the later one replaces the earlier. On
 * write, the soft page break, if present, always comes before the table row, whatever order the
 * input had.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.spreadsheet.core.collections.NameIndex;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlReader;

public class PageBreakSettings extends FormElementBase {

    private SoftPageBreakElement softPageBreak;
    private TableRowElement tableRow;
    private SoftPageBreakElement.Factory breakFactory;
    private SoftPageBreakElement.Handler rowFactory;
    private static final NameIndex elementNames = new NameIndex("soft-page-break", "table-row");

    @Override
    protected void readContent(XmlReader reader) {
        boolean isSkipping = false;
        String currentTagName = reader.getName();
        readAttributes(reader);
        // An empty element leaves both fields as they were.
        if (reader.isEmpty()) return;

        // node type 1 starts a child element, 15 ends an element
        while ((isSkipping && reader.isEof() == false || reader.read())
                && (reader.getNodeType() != 15 || StringUtil.equalsName(reader.getName(), currentTagName) == false)) {
            // After skipElement the loop condition does not call read(), so this pass examines the
            // node the skip left the reader on.
            isSkipping = false;
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getName())) {
                    case 0:
                        softPageBreak = new SoftPageBreakElement(reader);
                        break;
                    case 1:
                        tableRow = new TableRowElement(reader);
                        break;
                    default:
                        reader.skipElement();
                        isSkipping = true;
                        break;
                }
                continue;
            }

        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public PageBreakSettings(XmlReader reader) {
        readElement(reader);
    }

    public PageBreakSettings() {
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
        breakFactory = new SoftPageBreakElement.Factory() {
        };
        rowFactory = new SoftPageBreakElement.Handler() {
        };
    }

    @Override
    protected void initLinks() {
        // A new object starts with an empty TableRowElement, so write has a row to emit before any
        // content is set.
        tableRow = new TableRowElement();
    }

    @Override
    public void write(String prefix, com.belvovio.comparison.internal.lib.office.spreadsheet.core.system.xml.XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);

        // The two children use different prefixes: the page break goes out under "text" and the
        // row under "table".
        if (softPageBreak != null) softPageBreak.write("text", writer, "soft-page-break");
        tableRow.write("table", writer, "table-row");
        writer.endElement();
    }
}
