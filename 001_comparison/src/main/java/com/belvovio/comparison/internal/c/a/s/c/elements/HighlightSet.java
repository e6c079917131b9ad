/*
 * Reads and writes an element holding two ordered lists of children: "highlighted-range" entries
 * parsed as CellValidation, and "operation" entries parsed as TableReferenceElement. The reading
 * constructor sorts children into the two lists by name. writeElement writes all highlighted
 * ranges first and then all operations, both under the table prefix. As a result, input where the
 * two kinds are interleaved comes out grouped by kind.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class HighlightSet extends OdfElementBase {
    /**
     * initFields creates both lists in each constructor, so they are never null, and an empty list
     * writes nothing.
     */
    private ItemList<CellValidation> highlightedRanges;
    private ItemList<TableReferenceElement> operations;
    private final static NameIndex sectionNames;

    static {
        // Position 0 routes a child to highlightedRanges and position 1 routes it to operations.
        sectionNames = new NameIndex("highlighted-range", "operation");
    }

    public HighlightSet(final XmlReader reader) {
        this.initFields();
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // A child with any other name returns false and is stored in neither list.
                switch (HighlightSet.sectionNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        final CellValidation validation = new CellValidation(reader);
                        HighlightSet.this.highlightedRanges.addItem(validation);
                        return true;
                    }
                    case 1: {
                        final TableReferenceElement reference = new TableReferenceElement(reader);
                        HighlightSet.this.operations.addItem(reference);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public HighlightSet() {
        this.initFields();
    }

    private void initFields() {
        this.highlightedRanges = new ItemList<CellValidation>();
        this.operations = new ItemList<TableReferenceElement>();
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String localName) {
        writer.writeStartElement(ns, localName, null);
        // Each list gets its own iterator and its own try/finally, so the first iterator is
        // disposed before the second one is obtained.
        final Iterator<CellValidation> iterator = this.highlightedRanges.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final CellValidation element = iterator.next();
                element.writeElement("table", writer, "highlighted-range");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        final Iterator<TableReferenceElement> operationIterator = this.operations.getEnumerator();
        try {
            while (operationIterator.hasNext()) {
                final TableReferenceElement element2 = operationIterator.next();
                // Operations always follow every highlighted range in the output, whatever order
                // they had when read.
                element2.writeElement("table", writer, "operation");
            }
        } finally {
            if (TypeChecks.isInstance(operationIterator, Disposable.class)) {
                ((Disposable) operationIterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
