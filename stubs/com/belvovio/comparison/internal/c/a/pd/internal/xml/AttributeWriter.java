package com.belvovio.comparison.internal.c.a.pd.internal.xml;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Stand-in for the PDF engine's writer of XML entries and their attributes, which stands nowhere
 * in the tree, over a StAX writer: beginEntry and endEntry open and close an element,
 * writeAttribute and writeString write a name and value on the open one.
 */
public final class AttributeWriter {
    private final XMLStreamWriter writer;

    public AttributeWriter(XMLStreamWriter writer) {
        this.writer = writer;
    }

    public void beginEntry(String name) {
        try {
            writer.writeStartElement(name);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void endEntry() {
        try {
            writer.writeEndElement();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void writeAttribute(String name, String value) {
        try {
            writer.writeAttribute(name, value);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void writeString(String name, String value) {
        writeAttribute(name, value);
    }
}
