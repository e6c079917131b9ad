/*
 * Reads and writes a container of data-pilot-subtotal children and keeps each one as a Subtotal in
 * document order. readContent walks the children up to this element's own closing node, builds a
 * Subtotal from the reader for each matching name and skips the rest. write replays the list under
 * the table prefix between this element's start and end tags.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.shared.collections.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlWriter;

public class DataPilotSubtotals extends FormElementBase {
    private ItemList<Subtotal> subtotals;
    private Subtotal.SubtotalFactory subtotalFactory;
    private Subtotal.SubtotalHandler subtotalHandler;
    /**
     * The single name sits at index 0, which is the only case readContent handles.
     */
    private static final com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex ELEMENT_KEY = new NameIndex("data-pilot-subtotal");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getName();
        readAttributes(xmlReader);
        // An empty element leaves the list as resetDefaults made it, with no subtotals.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after skip() the reader already stands on the next node, so it is not read again
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), elementName))) {
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                switch (ELEMENT_KEY.indexOf(xmlReader.getName())) {
                    case 0:
                        // The Subtotal constructor consumes the child from the current reader
                        // position, so the loop goes on from the node after it.
                        this.subtotals.addItem(new Subtotal(xmlReader));
                        break;
                    default:
                        // Any other child is skipped along with its subtree, so it is missing from
                        // the next write.
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
    }

    public DataPilotSubtotals(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public DataPilotSubtotals() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.subtotals = new ItemList<>();
    }

    @Override
    protected void initChildren() {
        this.subtotalFactory = new Subtotal.SubtotalFactory() {                                   };
        this.subtotalHandler = new Subtotal.SubtotalHandler() {                                      };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Each subtotal is written under the fixed name data-pilot-subtotal, the only name
        // readContent accepts.
        for (Subtotal table : this.subtotals) {
            table.write("table", xmlWriter, "data-pilot-subtotal");
        }
        xmlWriter.writeEndElement();
    }

    public static abstract class SubtotalsHandler extends ElementBase {
    }

    public static abstract class SubtotalsFactory extends ElementBase {
    }
}
