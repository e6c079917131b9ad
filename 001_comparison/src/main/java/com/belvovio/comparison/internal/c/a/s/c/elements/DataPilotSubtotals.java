/*
 * Collects the subtotal functions of a data pilot element as TableFunction objects and writes them
 * back as child elements. While reading, each child whose local name is "data-pilot-subtotal"
 * becomes a TableFunction appended to the list in document order. Write replays the list in that
 * order inside the caller's element, so the output order of subtotals equals the input order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.base.shared.document.io.XmlElementWriter;
import com.belvovio.comparison.internal.core.base.shared.document.util.Operators;
import com.belvovio.comparison.internal.core.base.shared.document.util.StringIndexMap;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlNodeReader;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Data pilot table subtotals.
 */
public class DataPilotSubtotals extends OdfElementBase {
    /**
     * Never null, because both constructors create it before any parsing; an empty list makes
     * write emit an element with no children.
     */
    private GenericList<TableFunction> subtotals;

    /**
     * Initializes a new instance of the {@link DataPilotSubtotals} class.
     */
    public DataPilotSubtotals() {
        initSubtotals();
    }

    private void initSubtotals() {
        subtotals = new GenericList<TableFunction>();
    }

    private static final StringIndexMap KEY = new StringIndexMap("data-pilot-subtotal");

    /**
     * Initializes a new instance of the DataPilotSubtotals class.
     *
     * @param reader
     *     The XML reader.
     */
    public DataPilotSubtotals(XmlNodeReader reader) {
        initSubtotals();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlNodeReader child) {
                // The map has only index 0, so a child with any other local name returns false to
                // parseChildren and adds nothing.
                switch (KEY.indexOf(reader.getLocalName())) {
                    case 0: {
                        TableFunction el = new TableFunction(reader);
                        subtotals.addItem(el);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(String prefix, XmlElementWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        Iterator<TableFunction> en = subtotals.getEnumerator();
        try {
            while (en.hasNext()) {
                TableFunction ob = en.next();
                // The child prefix and name are fixed here and do not depend on the prefix and
                // name passed in for the outer element.
                ob.write("table", writer, "data-pilot-subtotal");
            }
        } finally {
            // The iterator is released in the finally block, even when a child write throws,
            // provided it implements Disposable.
            if (Operators.isInstance(en, Disposable.class)) {
                ((Disposable) en).dispose();
            }
        }
        writer.writeEndElement();
    }

}
