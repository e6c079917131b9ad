/*
 * Keeps an ordered list of OleObject3 children. The reading constructor appends one entry for each
 * oleObject child, in document order. The empty constructor starts with an empty list.
 * writeElement emits each entry under prefix ssml in list order. An empty list produces only the
 * wrapper's start and end tags.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.api.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Collection of OLE objects.
 */
public class OleObjects extends OdfElementBase {

    private ItemList<OleObject3> oleObjects;
    private static final NameIndex ELEMENT_NAME = new NameIndex("oleObject");

    public OleObjects(XmlReader reader) {
        resetDefaults();
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only the oleObject local name is collected. Repeats are appended rather than
                // replacing one another, and other names return false.
                switch (ELEMENT_NAME.indexOf(reader.getLocalName())) {
                    case 0:
                        OleObject3 value = new OleObject3(reader);
                        oleObjects.addItem(value);
                        return true;
                }
                return false;
            }
        });
    }

    public OleObjects() {
        resetDefaults();
    }

    private void resetDefaults() {
        // The list is created in both constructors, so it is already present when parsing appends
        // to it or writing iterates over it.
        oleObjects = new ItemList<OleObject3>();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);
        Iterator iterator = oleObjects.iterator();

        try {
            while (iterator.hasNext()) {
                OleObject3 object = (OleObject3) iterator.next();
                object.writeElement("ssml", writer, "oleObject");
            }

        } finally {
            // The finally block runs even if writing a child throws. It disposes the iterator only
            // when the iterator implements Disposable.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
