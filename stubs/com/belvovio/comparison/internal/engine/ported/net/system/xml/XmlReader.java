// Stand-in for the engine runtime's .NET-style forward-only XML reader
// (internal.engine.ported.net.system.xml.XmlReader), which stands nowhere in the tree. Hands on to
// the JDK's StAX parser. Node types are .NET's: 1 element, 3 text, 4 CDATA, 7 processing
// instruction, 8 comment, 13 whitespace, 15 end element.
package com.belvovio.comparison.internal.engine.ported.net.system.xml;

import com.belvovio.comparison.internal.io.Stream2;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XmlReader {

    private final XMLStreamReader reader;
    private int nodeType;
    private int depth;
    private String attributeName;

    private XmlReader(XMLStreamReader reader) {
        this.reader = reader;
    }

    public static XmlReader create(Stream2 stream) {
        XMLInputFactory factory = XMLInputFactory.newFactory();
        factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        try {
            return new XmlReader(factory.createXMLStreamReader(stream.toInputStream()));
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Moves to the next node; false at the end of the document. */
    public boolean read() {
        attributeName = null;
        if (nodeType == 1) {
            depth++;
        }
        try {
            while (reader.hasNext()) {
                int event = reader.next();
                nodeType = toNodeType(event);
                if (nodeType != 0) {
                    if (nodeType == 15) {
                        depth--;
                    }
                    return true;
                }
            }
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        nodeType = 0;
        return false;
    }

    public int getNodeType() {
        return attributeName != null ? 2 : nodeType;
    }

    public String getLocalName() {
        return attributeName != null ? attributeName : (nodeType == 1 || nodeType == 15) ? reader.getLocalName() : "";
    }

    /** Moves to the named attribute of the current element; false when it has none. */
    public boolean moveToAttribute(String name) {
        if (nodeType == 1 && reader.getAttributeValue(null, name) != null) {
            attributeName = name;
            return true;
        }
        return false;
    }

    public boolean moveToElement() {
        boolean moved = attributeName != null;
        attributeName = null;
        return moved;
    }

    /** The current attribute's or text node's value; empty for other nodes. */
    public String getValue() {
        if (attributeName != null) {
            return reader.getAttributeValue(null, attributeName);
        }
        return nodeType == 3 || nodeType == 4 || nodeType == 8 || nodeType == 13 ? reader.getText() : "";
    }

    /** Moves to the next element of that name inside the current element; false when none is left. */
    public boolean readToDescendant(String name) {
        attributeName = null;
        if (nodeType != 1) {
            return false;
        }
        int startDepth = depth;
        while (read()) {
            if (depth <= startDepth) {
                return false;
            }
            if (nodeType == 1 && name.equals(reader.getLocalName())) {
                return true;
            }
        }
        return false;
    }

    public void close() {
        try {
            reader.close();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void dispose() {
        close();
    }

    private int toNodeType(int event) {
        switch (event) {
            case XMLStreamConstants.START_ELEMENT:
                return 1;
            case XMLStreamConstants.CHARACTERS:
                return reader.isWhiteSpace() ? 13 : 3;
            case XMLStreamConstants.CDATA:
                return 4;
            case XMLStreamConstants.PROCESSING_INSTRUCTION:
                return 7;
            case XMLStreamConstants.COMMENT:
                return 8;
            case XMLStreamConstants.SPACE:
                return 13;
            case XMLStreamConstants.END_ELEMENT:
                return 15;
            default:
                return 0;
        }
    }
}
