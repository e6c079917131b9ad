/*
 * Reads and writes an image fill element that carries a relationship id and a list of artistic
 * image effects. The reader constructor takes the id from the r:embed attribute and builds one
 * ArtisticEffects object per imgEffect child, in document order; the default constructor starts
 * empty. writeElement emits the id only when it is non-empty, first declaring the relationship
 * namespace if the writer has no prefix for it, and then writes each effect under the a14 prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.office.system.array.xml.XmlReader;

import java.util.Iterator;

public class BlipFill extends OdfElementBase {
    /**
     * An empty string, not null, means no relationship. writeElement tests against "", so a parsed
     * empty value is also dropped on output.
     */
    private String embedId;
    private ItemList<ArtisticEffects> imageEffects;

    public BlipFill(XmlReader reader) {
        // The list must exist before parsing, because the child handler adds to it.
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String propertyName, String propertyValue) {
                // One NameIndex serves both attributes and children. Only index 0 is accepted
                // here, so an attribute named imgEffect returns false.
                switch (childNames.indexOf(propertyName)) {
                    case 0:
                        embedId = propertyValue;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 1:
                        ArtisticEffects artisticEffects = new ArtisticEffects(reader);
                        imageEffects.addItem(artisticEffects);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    @SuppressWarnings("UnusedDeclaration")
    public BlipFill() {
        initFields();
    }

    private void initFields() {
        embedId = "";
        imageEffects = new ItemList<ArtisticEffects>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (!"".equals(embedId)) {
            // Declares xmlns:r only when no prefix is bound to the namespace yet, so an existing
            // binding is reused instead of repeated.
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.writeAttribute("r:embed", embedId);
        }
        Iterator iterator = imageEffects.itemIterator();
        try {
            while (iterator.hasNext())
                ((ArtisticEffects) iterator.next()).writeElement("a14", writer, "imgEffect");
        } finally {
            // The iterator is released in finally even if writing an effect throws, and it is
            // disposed only when it implements Disposable.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final ArtisticEffects[] getImageEffects() {
        return imageEffects.toArray(new ArtisticEffects[0]);
    }

    private static final NameIndex childNames = new NameIndex("r:embed", "imgEffect");
}
