/*
 * Holds a list of DDE connection declarations. The reading constructor collects every
 * dde-connection-decl child into a DdeLinkProperties object, and writeTo writes them back in
 * insertion order inside one element. The caller supplies that element's prefix and name, while
 * the children always use the text prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DdeConnectionList extends OdfElementBase {

    private ItemList<DdeLinkProperties> ddeConnections;

    public DdeConnectionList(XmlReader reader) {
        initialize();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only dde-connection-decl maps to index 0; any other child returns false and is
                // not stored.
                switch (ddeChildNames.indexOf(reader.getLocalName())) {
                    case 0:
                        DdeLinkProperties connection = new DdeLinkProperties(reader);
                        ddeConnections.addItem(connection);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DdeConnectionList() {
        initialize();
    }

    /**
     * Both constructors call this so the list exists before parsing adds to it or writeTo iterates
     * it; an empty list writes an element with no children.
     */
    private void initialize() {
        ddeConnections = new ItemList<DdeLinkProperties>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        Iterator iterator = ddeConnections.getIterator();
        try {
            while (iterator.hasNext()) {
                ((DdeLinkProperties) iterator.next()).writeTo("text", writer, "dde-connection-decl");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex ddeChildNames = new NameIndex("dde-connection-decl");
}
