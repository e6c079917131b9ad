/*
 * Holds a cut-offs element's children as two ordered lists, highlighted ranges and operations, and
 * moves them between XML and objects. The reading constructor hands the reader to readElement.
 * readContent builds a HighlightedRange or Operation straight from the reader for each matching
 * child and skips any other element along with its subtree. write emits the container tag, then
 * every highlighted range, then every operation, all under the table prefix. readContent adds to
 * the lists that resetDefaults creates, so those lists must exist before reading starts.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.shared.collections.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.lang.xml.XmlWriter;

public class CutOffs extends FormElementBase {
    private ItemList<HighlightedRange> highlightedRanges;
    private ItemList<Operation> operations;
    private HighlightedRange.HighlightedRangeFactory highlightedRangeFactory;
    private HighlightedRange.HighlightedRangeHandler highlightedRangeHandler;
    private Operation.OperationFactory operationFactory;
    private Operation.OperationHandler operationHandler;
    /**
     * Child names are matched by position: index 0 makes a highlighted range and index 1 an
     * operation in readContent, and any other name reaches no listed case.
     */
    private static final com.belvovio.comparison.internal.engine.office.spreadsheet.base.collections.NameIndex ELEMENT_KEYS = new NameIndex("highlighted-range", "operation");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getName();
        readAttributes(xmlReader);
        // A self-closing element has no children and no closing node, so looping here would
        // consume the nodes that follow it.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after skip() the reader already stands on the next node, so it is not read again
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), elementName))) {
            skipped = false;
            // Only nodes of type 1 are dispatched by name; the next read passes over all other
            // node types.
            if (xmlReader.getNodeType() == 1) {
                switch (ELEMENT_KEYS.indexOf(xmlReader.getName())) {
                    case 0:
                        this.highlightedRanges.addItem(new HighlightedRange(xmlReader));
                        break;
                    case 1:
                        this.operations.addItem(new Operation(xmlReader));
                        break;
                    default:
                        // Unknown children are dropped with their whole subtree, so they do not
                        // survive a read followed by a write.
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
    }

    public CutOffs(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public CutOffs() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.highlightedRanges = new ItemList<>();
        this.operations = new ItemList<>();
    }

    @Override
    protected void initChildren() {
        this.highlightedRangeFactory = new HighlightedRange.HighlightedRangeFactory() {                                     };
        this.highlightedRangeHandler = new HighlightedRange.HighlightedRangeHandler() {                                     };
        this.operationFactory = new Operation.OperationFactory() {                                     };
        this.operationHandler = new Operation.OperationHandler() {                                     };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // All highlighted ranges are written before any operation. Input that interleaves the two
        // comes back grouped by kind, with each kind in its read order.
        for (HighlightedRange table : this.highlightedRanges) {
            table.write("table", xmlWriter, "highlighted-range");
        }
        for (Operation table2 : this.operations) {
            table2.write("table", xmlWriter, "operation");
        }
        xmlWriter.writeEndElement();
    }

    public static abstract class CutOffHandler extends ElementBase {
    }

    public static abstract class CutOffFactory extends ElementBase {
    }
}
