/*
 * Holds a list of Connection objects. readContent builds one Connection per cxn child and appends
 * it, the accept method of connectionVisitor appends connections handed in from outside, and write
 * writes them back as dgm:cxn children in iterator order. The list is created in resetDefaults,
 * which must run before either path adds to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.ElementBase;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.StringUtil;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.shapes.common.runtime.xml.XmlWriter;

import java.util.Iterator;

public class ConnectionList extends FormElementBase {
    // Child node
    private com.belvovio.comparison.internal.libs.office.shapes.collections.generic.ItemList<Connection> connections;
    private Connection.ConnectionFactory connectionFactory;
    private Connection.ConnectionVisitor connectionVisitor;
    private static final NameIndex ELEMENT_NAMES = new NameIndex("cxn");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()){
            return;
        }

        // Reads child elements up to the matching end element; after a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // The readContent of Connection reads up to its own closing tag, so the
                        // next read() here moves past the finished cxn element.
                        Connection connection = new Connection(reader);
                        this.connections.addItem(connection);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * No attributes of the list element itself are kept, so nothing is read here.
     */
    private void readAttributes(XmlReader reader) {
    }

    public ConnectionList(XmlReader reader) {
        this.readElement(reader);
    }

    public ConnectionList() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // A fresh empty list, so an element with no cxn children holds no connections.
        this.connections = new com.belvovio.comparison.internal.libs.office.shapes.collections.generic.ItemList<Connection>();
    }

    @Override
    protected void initChildren() {
        // The factory has no members to implement; only the visitor carries behaviour.
        this.connectionFactory = new Connection.ConnectionFactory() {
        };
        this.connectionVisitor = new Connection.ConnectionVisitor() {
            @Override
            public void accept(Connection connection) {
                ConnectionList.this.addConnection(connection);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        Iterator<Connection> iterator = this.connections.iterator();
        while (iterator.hasNext()){
            Connection connection = (Connection) iterator.next();
            connection.write("dgm", writer, "cxn");
        }
        writer.writeEndElement();
    }

    /**
     * Returns the visitor; calling its accept appends a connection to this list through
     * addConnection.
     */
    public Connection.ConnectionVisitor getConnectionListSetter() {
        return this.connectionVisitor;
    }

    private void addConnection(Connection modelConnection) {
        this.connections.addItem(modelConnection);
    }

    public Connection[] getConnections() {
        // Exposes the items, whether read from cxn children or added through the visitor, as a
        // Connection array.
        return (Connection[]) this.connections.toArray(new Connection[0]);
    }

    public abstract static class ConnectionListFactory extends ElementBase {
        public abstract ConnectionList createConnectionList();
    }

    public abstract static class ConnectionListSetter extends ElementBase {
    }
}
