/*
 * Holds an ordered list of DiagramConnection children and moves it between XML and objects. The
 * reader constructor walks the child elements and turns each cxn element into a DiagramConnection,
 * and addChild appends more in code. write emits a start element under the caller's prefix and
 * name, one dgm:cxn per connection, then the end element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.office.formats.system.array.xml.XmlReader;

import java.util.Iterator;

public class ConnectionListElement extends OdfElementBase
{
    /**
     * Created empty by both constructors before anything is added, so the handler, addChild, write
     * and getChildren all find a list.
     */
    private ItemList<DiagramConnection> connections;
    private static final NameIndex TAG_NAMES;
    
    public ConnectionListElement(final XmlReader reader) {
        this.initConnections();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // TAG_NAMES holds only "cxn", so index 0 is the one match; any other child returns
                // false and is left to parseChildren as unhandled.
                switch (ConnectionListElement.TAG_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        final DiagramConnection diagramConnection = new DiagramConnection(reader);
                        ConnectionListElement.this.connections.addItem(diagramConnection);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public ConnectionListElement() {
        this.initConnections();
    }
    
    private void initConnections() {
        this.connections = new ItemList<DiagramConnection>();
    }
    
    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        final Iterator<DiagramConnection> iterator = this.connections.iterator();
        try {
            while (iterator.hasNext()) {
                // Each child is written with the fixed prefix dgm and name cxn, whatever name the
                // list itself was written under.
                iterator.next().write("dgm", xmlWriter, "cxn");
            }
        }
        finally {
            // Runs even when a child write throws, so an iterator that is Disposable is released
            // either way.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    public final void addChild(final DiagramConnection diagramConnection) {
        this.connections.addItem(diagramConnection);
    }
    
    public final DiagramConnection[] getChildren() {
        return this.connections.toArray(new DiagramConnection[0]);
    }
    
    static {
        TAG_NAMES = new NameIndex("cxn");
    }
}
