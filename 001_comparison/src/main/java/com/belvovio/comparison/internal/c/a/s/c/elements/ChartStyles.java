/*
 * Models an element that carries an optional Id attribute and an ordered list of
 * SignatureReference children. The reading constructor handles attributes first and then children.
 * Both are looked up in the single attrTags index: position 0 is the Id attribute and position 1
 * is the Reference element. writeElement mirrors that order. It writes Id only when set, then each
 * reference with an empty prefix under the name "Reference".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Represents the Reference elements.
 */
public class ChartStyles extends OdfElementBase {
    /**
     * Initializes a new instance from the given reader.
     *
     * @param reader xml reader.
     */
    public ChartStyles(final XmlReader reader) {
        this.initialize();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only index 0 is accepted here. An attribute literally named "Reference" would
                // map to index 1 and fall to default as unhandled.
                switch (attrTags.indexOf(name)) {
                    case 0: { // "Id"
                        id = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        this.parseChildren(reader,  new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Children are matched against the same table, so only index 1 ("Reference") is
                // treated as an element. A child named "Id" would be left unhandled.
                switch (attrTags.indexOf(reader.getLocalName())) {
                    case 1: { // "Reference"
                        SignatureReference item = new SignatureReference(reader);
                        references.addItem(item);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new empty instance.
     */
    public ChartStyles() {
        this.initialize();
    }

    private void initialize() {
        references = new ItemList<SignatureReference>();
    }

    /**
     * Write object to XmlWriter.
     *
     * @param writer xml writer.
     */
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String id) {
      writer.writeStartElement(prefix, id, null);
      // A null id means the attribute was absent on read or never set, so no Id attribute is
      // written.
      if (this.id != null) {
        writer.writeAttribute("Id", this.id);
      }
      Iterator iterator = this.references.getIterator();
      try {
        while (iterator.hasNext()) {
          ((SignatureReference) iterator.next()).writeElement("", writer, "Reference");
        }
      } finally {
        if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
          ((Disposable) iterator).dispose();
        }
      }
      writer.writeEndElement();
    }

    /**
     * Appends a fresh empty reference to the end of the list, which is also the order writeElement
     * uses.
     */
    public final SignatureReference addReference() {
        SignatureReference item = new SignatureReference();
        references.addItem(item);
        return item;
    }

    public final SignatureReference[] getReferences() {
        return references.toArray(new SignatureReference[0]);
    }

    /**
     * Initialize keeper for the attributes and children element names
     */
    private static final NameIndex attrTags = new NameIndex(
      "Id",
            "Reference"
    );
    /**
     * Value of the Id attribute.
     */
    private String id;

    /**
     * Created by initialize in both constructors, so it is never null when reading, adding or
     * writing.
     */
    private ItemList<SignatureReference> references;
}
