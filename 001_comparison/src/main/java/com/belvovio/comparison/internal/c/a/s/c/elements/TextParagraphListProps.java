/*
 * Holds an ordered list of paragraph elements read from a container element and writes them back
 * inside an element named by the caller. Only children whose local name is "p" are parsed and
 * kept, and the container's own attributes are not read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.shared.runtime.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlReader;

import java.util.Iterator;

public class TextParagraphListProps extends ElementBase {
    private ItemList<TextParagraphElement> paragraphs;
    /**
     * Index 0 is the only case the child handler acts on.
     */
    private static final NameIndex PARAGRAPH_ATTRS = new NameIndex("p");

    public TextParagraphListProps(XmlReader reader) {
        this.initDefaults();
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Matching uses the local name only, so the source prefix does not matter.
                switch (TextParagraphListProps.PARAGRAPH_ATTRS.indexOf(reader.getLocalName())) {
                    case 0:
                        TextParagraphElement p = new TextParagraphElement(reader);
                        // Paragraphs are appended in document order, which writeTo replays.
                        TextParagraphListProps.this.paragraphs.addItem(p);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TextParagraphListProps() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.paragraphs = new ItemList<>();
    }

    @Override
    public void writeTo(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, (String)null);
        Iterator iterator = this.paragraphs.itemIterator();

        try {
            while(iterator.hasNext()) {
                TextParagraphElement paragraph = (TextParagraphElement)iterator.next();
                // Each paragraph is re-emitted as text:p, whatever prefix it had when read.
                paragraph.writeElement("text", writer, "p");
            }
        } finally {
            // Disposing in the finally block releases the iterator even if writing a paragraph
            // throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        writer.writeEndElement();
    }
}
