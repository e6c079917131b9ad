/*
 * Holds an ordered list of label ranges read from XML and written back. The reader constructor
 * calls readElement, which drives readContent. readContent builds a LabelDataRange from each
 * label-range child and skips any other child. The list element's own attributes are ignored,
 * because readAttributes is empty. The no-argument constructor goes through init, and
 * resetDefaults gives an empty list there. write emits each range as table:label-range, in
 * insertion order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.common.collections.ItemList;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;

import java.util.Iterator;

public class LabelRangeList extends FormElementBase {
    /**
     * Filled in document order by readContent. resetDefaults replaces it with a new empty list.
     */
    private ItemList<LabelDataRange> labels;
    private LabelDataRange.Adapter labelBuilder;
    private LabelDataRange.Base labelReader;

    /**
     * Only "label-range" maps to index 0. Any other child name goes to the skip branch.
     */
    private static final NameIndex ELEMENT_NAME = new NameIndex(
            "label-range"
    );

    @Override
    protected void readContent(XmlReader r) {
        String name = r.getLocalName();
        readAttributes(r);
        // A self-closing list has no end node, so the loop must not run for it.
        if (r.isEmptyElement())
            return;
        boolean more = false;
        // after a skip the reader already stands on the next node, so no read is needed then;
        // node type 15 is an end element
        while (((more && !r.isEof()) || r.read())
                && !(r.getNodeType() == 15 && StringUtil.areEqual(r.getLocalName(), name))) {
            more = false;
            int state = r.getNodeType();
            switch(state) {
                case 1: // element node
                    switch(ELEMENT_NAME.indexOf(r.getLocalName())) {
                        case 0:
                            LabelDataRange range;
                            // LabelDataRange reads the child's attributes and content from the
                            // reader. The continue leaves more false, so the loop reads the next
                            // node itself.
                            range = new LabelDataRange(r);
                            this.labels.addItem(range);
                            continue;
                        default:
                            r.skip();
                            more = true;
                    }
            }
        }
    }

    private void readAttributes(XmlReader r) {
    }

    public LabelRangeList(XmlReader r) {
        readElement(r);
    }

    public LabelRangeList() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.labels = new ItemList<LabelDataRange>();
    }

    @Override
    protected void initChildren() {
        this.labelBuilder = new LabelDataRange.Adapter() {
        };
        this.labelReader = new LabelDataRange.Base() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespacePrefix, XmlWriter w, String localName) {
        w.writeStartElement(namespacePrefix, localName, null);
        for (Iterator<LabelDataRange> iterator = this.labels.iterator(); iterator.hasNext(); ) {
            LabelDataRange range = iterator.next();
            // Each child is written under the "table" prefix as label-range, whatever name the
            // list itself is written with.
            range.write("table", w, "label-range");
        }
        w.writeEndElement();
    }

    public static abstract class Base extends ElementBase {
    }

    public static abstract class Adapter extends ElementBase {
    }
}
