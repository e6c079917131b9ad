/*
 * Keeps the whole mixed content of an element, child elements and text alike, in the order they
 * appear, so it can be written back in that order. Parsing fills contentElements with NamedObject
 * entries keyed "_AnyElement" for a ChildElement2 or "_TEXT" for a string. writeElement first
 * writes leadingElements as attributes and then replays contentElements, choosing how to write
 * each entry by its key. initLists creates both lists before anything else touches them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

/**
 * Element keeping arbitrary child elements and text nodes in document order.
 */
public class MixedContentElement extends OdfElementBase {
    /**
     * Entries are written as attributes, with the id as the name and the value cast to String, so
     * any value stored here must be a String.
     */
    private ItemList<NamedObject> leadingElements;
    private ItemList<NamedObject> contentElements;

    /**
     * The two keys double as the dispatch indexes in writeElement: 0 for a child element, 1 for
     * text.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "_AnyElement", "_TEXT");

    public MixedContentElement(XmlReader reader) {
        initLists();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // No attribute is recognised; each one is reported as not handled.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content and no end node to wait for, so parsing stops with empty
        // lists.
        if (reader.isEmptyElement()) {
            return;
        }
        // The element's own local name, kept so that its closing node can be recognised.
        String encoding = reader.getLocalName();
        // true when a child element was just consumed and the reader already stands on the next node
        boolean value = false;
        while ((value && !reader.isEof())
               || reader.read()) {
            value = false;
            // A node of type 1 is handed to ChildElement2, which reads the child from the reader;
            // the loop then examines the current node instead of calling read, so that node is not
            // skipped.
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader
                                                        .getLocalName())) {
                    default:
                        ChildElement2 chidrenElement = new ChildElement2(
                                                                         reader);
                        contentElements
                                .addItem(new NamedObject(
                                                         "_AnyElement",
                                                         chidrenElement));
                        value = true;
                        continue;
                }
            }
            // Nodes of types 3, 13 and 14 are each stored as their own text entry, not merged with
            // neighbouring text.
            if ((reader.getNodeType() == 3)
                || (reader.getNodeType() == 13)
                || (reader
                .getNodeType() == 14)) {
                String text = reader.getValue();
                contentElements.addItem(new NamedObject(
                                                        "_TEXT", text));
            }
            // Parsing stops at the type 15 node carrying this element's name; other nodes are
            // passed over.
            if (reader.getNodeType() == 15
                && StringUtil
                .areEqual(reader.getLocalName(),
                          encoding)) {
                break;
            }
        }
    }

    public MixedContentElement() {
        initLists();
    }

    private void initLists() {
        leadingElements = new ItemList<NamedObject>();
        contentElements = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String encoding) {
        writer.writeStartElement(name, encoding, null);
        final Iterator<NamedObject> contentElementsIterator = leadingElements
                .getIterator();
        try {
            while (contentElementsIterator.hasNext()) {
                NamedObject item = contentElementsIterator.next();
                writer.writeAttribute(item.getId(),
                                      (String)item.getValue());
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, even if writing
            // throws.
            if (TypeChecks.isInstanceOf(contentElementsIterator, Disposable.class)) {
                ((Disposable)contentElementsIterator)
                        .dispose();
            }
        }
        final Iterator<NamedObject> contentElementsIterator2 = contentElements
                .getIterator();
        try {
            while (contentElementsIterator2.hasNext()) {
                NamedObject item = contentElementsIterator2.next();
                // Entries are written in stored order, so text and children come out interleaved
                // as they were parsed.
                switch (ATTRIBUTE_NAMES.indexOf(item.getId())) {
                    case 1:
                        writer
                                .writeString((String)item.getValue());
                        continue;
                    case 0:
                        ((ChildElement2)item.getValue())
                                .writeElement("", writer,
                                              item.getId());
                        continue;
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(contentElementsIterator2, Disposable.class)) {
                ((Disposable)contentElementsIterator2)
                        .dispose();
            }
        }
        writer.writeEndElement();
    }
}
