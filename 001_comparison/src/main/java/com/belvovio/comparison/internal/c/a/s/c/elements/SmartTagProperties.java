/*
 * Reads an element carrying a numeric type, two boolean flags and any number of cellSmartTagPr
 * children, and writes it back. Attributes are parsed into the fields. Each child becomes a
 * KeyValueElement appended to cellSmartTagPrs in input order. writeTo then emits the attributes,
 * followed by the children under the ssml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class SmartTagProperties extends OdfElementBase {
    /**
     * Not set by initDefaults, so it holds 0 unless a type attribute is read; writeTo writes it in
     * every case.
     */
    private long type;
    private boolean deleted;
    private boolean xmlBased;
    private ItemList<KeyValueElement> cellSmartTagPrs;

    public SmartTagProperties(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0: {
                        type = (parseUnsignedLong(value));
                        return true;
                    }
                    case 1: {
                        deleted = (XmlConvert.toBoolean(value));
                        return true;
                    }
                    case 2: {
                        xmlBased = (XmlConvert.toBoolean(value));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                // Children are matched by local name, and only cellSmartTagPr at index 3 is
                // accepted; indexes 0 to 2 are the attribute names used by the attribute handler.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 3: {
                        KeyValueElement element = new KeyValueElement(reader);
                        cellSmartTagPrs.addItem(element);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public SmartTagProperties() {
        initDefaults();
    }

    private void initDefaults() {
        deleted = false;
        xmlBased = false;
        cellSmartTagPrs = new ItemList<>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttribute("type", XmlConvert.formatLong(type));
        // The flags are written only when true, so the value written is always "1"; false, the
        // default, is expressed by leaving the attribute out.
        if (deleted) {
            writer.writeAttribute("deleted", deleted ? "1" : "0");
        }
        if (xmlBased) {
            writer.writeAttribute("xmlBased", xmlBased ? "1" : "0");
        }

        Iterator<KeyValueElement> iterator = cellSmartTagPrs.getEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValueElement item = iterator.next();
                // Every child is written as ssml:cellSmartTagPr, whatever prefix this method was
                // given.
                item.writeTo("ssml", writer, "cellSmartTagPr");
            }
        } finally {
            // Disposes the iterator when it is Disposable, also when writing a child throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); }
        }
        writer.writeEndElement();
    }

    private static final NameIndex PROPERTY_NAMES = new NameIndex(
            "type",
            "deleted",
            "xmlBased",
            "cellSmartTagPr"
    );
}
