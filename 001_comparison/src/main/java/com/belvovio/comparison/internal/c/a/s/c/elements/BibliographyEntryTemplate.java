/*
 * Holds a bibliography entry template read from XML: a bibliography type, a style name and an
 * ordered list of span, tab-stop and bibliography-field children. The reading constructor fills
 * the fields through attribute and child callbacks. It tags each child with its element name in a
 * NamedObject, so writeTo can later cast each child back by that name and write the children in
 * the order they were read. Both constructors call initFields first, so the list exists before any
 * child is added.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.documents.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class BibliographyEntryTemplate extends OdfElementBase {

    /**
     * Parsed and formatted through BibEntryType; stays 0 when no text:bibliography-type attribute
     * is read, and is written out in either case.
     */
    private int bibliographyType;
    private String styleName;
    /**
     * Mixed children kept in read order; each NamedObject's id is the element name that selects
     * its cast in writeTo.
     */
    private ItemList<NamedObject> entries;
    /**
     * Indexes 0 and 1 are attribute names and 2 to 4 are child element names; the switch cases in
     * both handlers and in writeTo depend on this order.
     */
    private static final NameIndex NAMES = new NameIndex("text:bibliography-type", "text:style-name", "index-entry-span", "index-entry-tab-stop", "index-entry-bibliography");

    public BibliographyEntryTemplate(XmlReader reader) {
        // Must run before parseChildren, which adds to the entries list.
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0:
                        BibliographyEntryTemplate.this.bibliographyType = BibEntryType.parseBibEntryType(value);
                        return true;
                    case 1:
                        BibliographyEntryTemplate.this.styleName = value;
                        return true;
                }
                // Any other attribute name is reported as not handled here and leaves the fields
                // unchanged.
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        StyledSpan item1 = new StyledSpan(reader);
                        BibliographyEntryTemplate.this.entries.addItem(new NamedObject("index-entry-span", item1));
                        break;
                    case 3:
                        TabStop item2 = new TabStop(reader);
                        BibliographyEntryTemplate.this.entries.addItem(new NamedObject("index-entry-tab-stop", item2));
                        break;
                    case 4:
                        BibliographyField3 item3 = new BibliographyField3(reader);
                        BibliographyEntryTemplate.this.entries.addItem(new NamedObject("index-entry-bibliography", item3));
                        break;
                    default:
                        // Any other child name is reported as not handled, and nothing is added to
                        // the list.
                        return false;
                }
                return true;
            }
        });
    }

    public BibliographyEntryTemplate() {
        initFields();
    }

    private void initFields() {
        this.bibliographyType = 0;
        this.entries = new ItemList<NamedObject>();
    }

    @Override
    public void writeTo(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        // Both attributes are passed to the writer without a null check, whatever was read.
        writer.writeAttribute("text:bibliography-type", BibEntryType.formatBibEntryType(this.bibliographyType));
        writer.writeAttribute("text:style-name", this.styleName);
        Iterator<NamedObject> iterator = this.entries.getItemIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = iterator.next();
                // Each stored id is one of the three child names set in the reading constructor,
                // so its index picks the matching cast and write method.
                switch (NAMES.indexOf(item.getId())) {
                    case 2:
                        ((StyledSpan) item.getValue()).serialize("text", writer, item.getId());
                        break;
                    case 3:
                        ((TabStop) item.getValue()).writeTo("text", writer, item.getId());
                        break;
                    case 4:
                        ((BibliographyField3) item.getValue()).writeTo("text", writer, item.getId());
                }
            }
        } finally {
            // Runs even when writing a child throws, so a disposable iterator is released in every
            // case.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
