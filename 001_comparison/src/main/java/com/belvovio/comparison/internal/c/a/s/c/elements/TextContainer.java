/*
 * Reads an element with an optional text:name attribute and mixed content, and writes it back. Its
 * event-listeners children and its text nodes are kept in one ordered list. The reader constructor
 * walks the content by hand instead of calling parseChildren, so text between elements is
 * captured, and other child elements are skipped. Each list entry is a ShowSetting tagged
 * event-listeners or _TEXT, and writeTo uses that tag to choose how to emit it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.lib.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

public class TextContainer extends OdfElementBase {
    private String name;
    private ItemList<ShowSetting> children;

    public TextContainer(XmlReader reader) {
        // The list is created before parsing because text nodes and listeners are appended to it.
        init();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {

                // Only text:name is kept; other attributes return false.
                switch (TEXT_NAMES.indexOf(attrName)) {
                    case 0: {
                        TextContainer.this.name = attrValue;
                        return true;
                    }
                    default:
                }

                return false;
            }
        });

        // An empty element has no content to walk, so parsing stops after its attributes.
        if (reader.isEmptyElement())
            return;

        // The start name is kept so the loop can stop at the node of type 15 whose local name
        // matches it.
        String startName = reader.getLocalName();
        boolean firstElementProcessed = false;
        // After a skip the reader already stands on the next node, so it is not read again
        while ((firstElementProcessed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName))) {
            firstElementProcessed = false;
            switch (reader.getNodeType()) {
                // For element nodes, event-listeners is parsed into EventListeners, and any other
                // element is skipped together with its content.
                case 1: {
                    switch (TEXT_NAMES.indexOf(reader.getLocalName())) {
                        case 1: {
                            EventListeners listeners = new EventListeners(reader);
                            children.addItem(new ShowSetting("event-listeners", listeners));
                            break;
                        }
                        default:
                            reader.skip();
                            firstElementProcessed = true;
                            break;
                    }
                    break;
                }
                // Node types 3, 13 and 14 are all stored as text items holding the node's value,
                // in the order read, so text keeps its place relative to the listeners.
                case 3:
                case 13:
                case 14: {
                    String text = reader.getValue();
                    children.addItem(new ShowSetting("_TEXT", text));
                    break;
                }
            }
        }
    }

    public TextContainer() {
        init();
    }

    private void init() {
        this.children = new ItemList<ShowSetting>();
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementPrefix, elementName, (String) null);
        // text:name is written only when it was read, and left out otherwise.
        if (name != null) {
            writer.writeAttribute("text:name", name);
        }
        Iterator<ShowSetting> localIter = children.getIterator();
        try {
            while (localIter.hasNext()) {
                ShowSetting item = localIter.next();
                // Example: stored children event-listeners then "abc" are written as an
                // office:event-listeners element followed by the text abc.
                switch (TEXT_NAMES.indexOf(item.getId())) {
                    case 1:
                        ((EventListeners) item.getValue()).writeTo("office", writer, item.getId());
                        break;
                    case 2:
                        writer.writeString((String) item.getValue());
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(localIter, Disposable.class)) {
                ((Disposable) localIter).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex TEXT_NAMES = new NameIndex("text:name", "event-listeners", "_TEXT");
}
