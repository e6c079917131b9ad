/*
 * Holds an element with optional type, encoding and href attributes and an ordered list of
 * arbitrary child elements, each wrapped as a ChildElement2. The XmlReader constructor reads the
 * attributes through a callback, then walks the element body by hand and collects each start
 * element it meets. serialize writes the attributes and then every child in list order. Children
 * can also be added later with addChild, and getChildren returns them as an array.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;

import java.util.Iterator;

public final class ExternalReference extends OdfElementBase {
    /**
     * Kept in document or insertion order; serialize writes them in that order, passing empty
     * prefix and name arguments.
     */
    private ItemList<ChildElement2> children = new ItemList<ChildElement2>();
    private String type;
    private String encoding;
    private String href;

    private static final NameIndex NAMES = new NameIndex(
            "type",
            "encoding",
            "href"
    );

    public ExternalReference(XmlReader xmlReader) {
        this();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String text, String value) {
                switch (NAMES.indexOf(text)) {
                    case 0:
                        type = value;
                        break;
                    case 1:
                        encoding = value;
                        break;
                    case 2:
                        href = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // A self-closing element has no end tag, so the loop below would search past it for one.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        String tmpName = xmlReader.getName();
        // node type 15 is an end element, 1 a start element
        while ((skipRead && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), tmpName))) {
            skipRead = false;
            if (xmlReader.getNodeType() == 1) {
                // The switch has only a default branch, so every start element in the body becomes
                // a ChildElement2 whatever its name; text and other nodes are ignored.
                switch (NAMES.indexOf(xmlReader.getName())) {
                    default:
                        ChildElement2 element = new ChildElement2(xmlReader);
                        this.children.addItem(element);
                        break;
                }
            }
        }
    }

    public ExternalReference() {
    }

    @Override
    public void serialize(String str, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(str, name, null);
        if (type != null) {
            xmlWriter.writeAttributeString("type", type);
        }
        if (encoding != null) {
            xmlWriter.writeAttributeString("encoding", encoding);
        }
        if (href != null) {
            xmlWriter.writeAttributeString("href", href);
        }
        Iterator<ChildElement2> iterator = this.children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ChildElement2 item = iterator.next();
                item.serialize("", xmlWriter, "");
            }
        } finally {
            // The finally block releases the iterator if it is Disposable, even when a child's
            // serialize throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    public final void addChild(ChildElement2 child) {
        this.children.addItem(child);
    }

    public final String getType() {
        return type;
    }

    public final void setType(String value) {
        type = value;
    }

    public final String getEncoding() {
        return encoding;
    }

    public final void setEncoding(String value) {
        encoding = value;
    }

    public final String getHref() {
        return href;
    }

    public final void setHref(String value) {
        href = value;
    }

    /**
     * Returns the children in list order as a ChildElement2 array.
     */
    public final ChildElement2[] getChildren() {
        return children.toArray(new ChildElement2[0]);
    }
}
