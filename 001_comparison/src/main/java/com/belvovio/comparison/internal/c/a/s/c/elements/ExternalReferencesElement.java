/*
 * Holds an ordered list of RelationshipReference children read from externalReference elements.
 * writeTo emits them under one element, each child named externalReference with the "ssml" prefix.
 * Both constructors create the list, so writeTo works on a new, empty object and produces an
 * element with no children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ExternalReferencesElement extends OdfElementBase {
    private com.belvovio.comparison.internal.core.documents.ooxml.collections.generic.ItemList<RelationshipReference> externalReferences;
    private static final com.belvovio.comparison.internal.holder.NameIndex tagName = new com.belvovio.comparison.internal.holder.NameIndex("externalReference");

    public ExternalReferencesElement(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader reader) {
        initReferences();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.core.documents.ooxml.system.runtime.xml.XmlReader nested) {
                // Only externalReference children are kept, appended in document order. Any other
                // tag returns false and is not stored.
                switch (tagName.indexOf(reader.getLocalName())) {
                    case 0: {
                        RelationshipReference reference = new RelationshipReference(reader);
                        externalReferences.addItem(reference);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ExternalReferencesElement() {
        initReferences();
    }

    private void initReferences() {
        externalReferences = new com.belvovio.comparison.internal.core.documents.ooxml.collections.generic.ItemList<RelationshipReference>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Each reference is written with a fixed name, not one stored at parse time, so every
        // child comes back as externalReference. The finally block disposes the iterator when it
        // is Disposable, even if a write throws.
        Iterator iterator = externalReferences.itemIterator();
        try {
            while (iterator.hasNext()) {
                ((RelationshipReference) iterator.next()).writeTo("ssml", writer, "externalReference");
            }
        } finally {
            if (com.belvovio.comparison.internal.holder.TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
