/*
 * Holds a creator string, a date string and a list of text paragraphs, read from the child
 * elements of an XmlReader and written back as dc:creator, dc:date and text:p children. The
 * reading constructor routes each child by local name through the coreKeys table. Creator and date
 * accumulate the text of their elements, while each p child becomes a TextParagraphElement. Child
 * names outside the table are handed back to the base class by returning false.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class CoreProperties2 extends OdfElementBase
{
    /**
     * Null until a creator child is read; each creator child assigns it afresh.
     */
    private String creator;
    private String date;
    private ItemList<TextParagraphElement> paragraphs;
    
    private static final NameIndex coreKeys;
    
    public CoreProperties2(final XmlReader reader) {
        this.initLists();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // Keys match the local name, so any prefix on creator, date or p is accepted.
                switch (CoreProperties2.coreKeys.indexOf(reader.getLocalName())) {
                    case 0: {
                        // readString supplies the first text. If the element is not empty, the
                        // loop keeps reading and appending until it reaches the end element, so
                        // text split across several nodes is joined into one string.
                        CoreProperties2.this.creator = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // node type 15 marks the end element
                            while (reader.nodeType() != 15) {
                                reader.read();
                                CoreProperties2.this.creator = StringUtil.concat(CoreProperties2.this.creator, reader.readString());
                            }
                            break;
                        }
                        break;
                    }
                    case 1: {
                        // The same accumulation as for creator, applied to the date value.
                        CoreProperties2.this.date = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.nodeType() != 15) {
                                reader.read();
                                CoreProperties2.this.date = StringUtil.concat(CoreProperties2.this.date, reader.readString());
                            }
                            break;
                        }
                        break;
                    }
                    case 2: {
                        final TextParagraphElement paragraph = new TextParagraphElement(reader);
                        CoreProperties2.this.paragraphs.addItem(paragraph);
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
    
    public CoreProperties2() {
        this.initLists();
    }
    
    /**
     * Only the paragraph list needs creating; creator and date stay null until they are read.
     */
    private void initLists() {
        this.paragraphs = new ItemList<TextParagraphElement>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Creator and date are written first through the base class writeText helper, and the
        // paragraphs follow.
        this.writeText("dc", writer, "creator", this.creator, false);
        this.writeText("dc", writer, "date", this.date, false);
        // Paragraphs are written as text:p in iterator order, and the iterator is disposed in
        // finally when it implements Disposable.
        final Iterator<TextParagraphElement> iterator = this.paragraphs.iterator();
        try {
            while (iterator.hasNext()) {
                final TextParagraphElement item = iterator.next();
                item.writeElement("text", writer, "p");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    static {
        coreKeys = new NameIndex("creator", "date", "p");
    }
}
