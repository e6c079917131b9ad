/*
 * Reads an index entry template: a text:style-name attribute plus an ordered mix of page-number,
 * text, span and tab-stop children, and writes them back in the same order. Each child is stored
 * as a NamedObject tagged with its element name. writeTo looks that tag up in ENTRY_ATTRS to pick
 * the cast and the write call, and writes every child under the text prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class IndexEntryElement extends OdfElementBase {
    /**
     * Not set by initFields, so this stays null unless the attribute is read. writeTo passes it to
     * writeAttribute either way.
     */
    private String styleName;
    private ItemList<NamedObject> entries;
    
    /**
     * Index 0 is matched against attribute names and includes its prefix. Indices 1 to 4 are
     * matched against child local names, which carry no prefix. For example, a child named
     * index-entry-span maps to 3 and is read as a StyledSpan.
     */
    private static final NameIndex ENTRY_ATTRS = new NameIndex("text:style-name", "index-entry-page-number", "index-entry-text", "index-entry-span", "index-entry-tab-stop");
    
    public IndexEntryElement(final XmlReader reader) {
        this.initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String val) {
                switch (IndexEntryElement.ENTRY_ATTRS.indexOf(name)) {
                    case 0: {
                        IndexEntryElement.this.styleName = val;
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
            public boolean handleElement(final XmlReader child) {
                // Each recognised child is appended with its own name as its tag, so repeated
                // kinds keep their positions. For example, the children text, tab-stop and text
                // give three entries in that order.
                switch (IndexEntryElement.ENTRY_ATTRS.indexOf(reader.getLocalName())) {
                    case 1: {
                        final TextStyleNameElement pageNumberStyle = new TextStyleNameElement(reader);
                        IndexEntryElement.this.entries.addItem(new NamedObject("index-entry-page-number", pageNumberStyle));
                        break;
                    }
                    case 2: {
                        final TextStyleControl textStyle = new TextStyleControl(reader);
                        IndexEntryElement.this.entries.addItem(new NamedObject("index-entry-text", textStyle));
                        break;
                    }
                    case 3: {
                        final StyledSpan span = new StyledSpan(reader);
                        IndexEntryElement.this.entries.addItem(new NamedObject("index-entry-span", span));
                        break;
                    }
                    case 4: {
                        final TabStop tabStop = new TabStop(reader);
                        IndexEntryElement.this.entries.addItem(new NamedObject("index-entry-tab-stop", tabStop));
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public IndexEntryElement() {
        this.initFields();
    }
    
    private void initFields() {
        this.entries = new ItemList<NamedObject>();
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("text:style-name", this.styleName);
        final Iterator<NamedObject> iterator = this.entries.itemIterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject entry = iterator.next();
                // The tag must agree with the stored class or the cast throws. An entry whose tag
                // matches none of indices 1 to 4 is passed over without output.
                switch (IndexEntryElement.ENTRY_ATTRS.indexOf(entry.getId())) {
                    case 1: {
                        final TextStyleNameElement pageNumberStyle = (TextStyleNameElement)entry.getValue();
                        pageNumberStyle.writeTo("text", writer, entry.getId());
                        continue;
                    }
                    case 2: {
                        final TextStyleControl textStyle = (TextStyleControl)entry.getValue();
                        textStyle.writeTo("text", writer, entry.getId());
                        continue;
                    }
                    case 3: {
                        final StyledSpan span = (StyledSpan)entry.getValue();
                        // Spans are written through serialize rather than writeTo.
                        span.serialize("text", writer, entry.getId());
                        continue;
                    }
                    case 4: {
                        final TabStop tabStop = (TabStop)entry.getValue();
                        tabStop.writeTo("text", writer, entry.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            // The finally block disposes a Disposable iterator even when a child write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
