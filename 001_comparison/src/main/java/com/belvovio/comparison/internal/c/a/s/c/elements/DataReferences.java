/*
 * Reads and writes an element holding an optional unsigned count attribute and a list of dataRef
 * children, each parsed into a SheetReference. The reading constructor first sets defaults, then
 * passes attributes and child elements to the base parsing helpers through handlers. writeTo emits
 * the count only when it differs from the sentinel, then writes every stored reference in
 * insertion order under the ssml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Converter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DataReferences extends OdfElementBase {

    private long count;
    private ItemList<SheetReference> dataReferences;

    public DataReferences(XmlReader reader) {
        initialize();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // One NameIndex serves both handlers: index 0 (count) is accepted only as an
                // attribute and index 1 (dataRef) only as a child element, so any other name
                // returns false.
                switch (countAttrNames.indexOf(name)) {
                    case 0:
                        count = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (countAttrNames.indexOf(reader.getLocalName())) {
                    case 1:
                        SheetReference sheetRef = new SheetReference(reader);
                        dataReferences.addItem(sheetRef);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DataReferences() {
        initialize();
    }

    private void initialize() {

        // 0xFFFFFFFF means no count attribute is written
        count = 4294967295L;
        dataReferences = new ItemList<SheetReference>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // The mask compares only the low 32 bits, so count = -1L, for example, also gives
        // 0xFFFFFFFF and is omitted just like the default.
        if ((count & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("count", Converter.longToString(count));
        }
        Iterator iterator = dataReferences.getIterator();
        try {
            while (iterator.hasNext()) {
                ((SheetReference) iterator.next()).writeTo("ssml", writer, "dataRef");
            }
        } finally {
            // Disposing in finally releases the iterator even if writing a child throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final NameIndex countAttrNames =
            new NameIndex("count", "dataRef");
}
