/*
 * Models a caption with an optional title, a display flag and an ordered list of text paragraphs.
 * The reading constructor applies defaults, reads the two table: attributes, then collects each
 * "p" child as a TextParagraphElement. Writing emits the attributes that differ from their
 * defaults, followed by every paragraph under the "text" prefix in the order they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.NumberUtil;
import com.belvovio.comparison.internal.core.base.model.system.runtime.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class TableCaption extends OdfElementBase {
    /**
     * Not touched by resetDefaults, so it stays null until read, and null is left out of the
     * output.
     */
    private String title;
    private boolean display;
    private ItemList<TextParagraphElement> paragraphs;
    /**
     * Indexes 0 and 1 are matched against full attribute names and index 2 against a child's local
     * name.
     */
    private static final NameIndex elementNames = new NameIndex("table:title", "table:display", "p");

    public TableCaption(final XmlReader reader) {
        // Must run before parseChildren, because it creates the paragraph list that the child
        // handler appends to.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {

                switch (elementNames.indexOf(name)) {
                    case 0:
                        title = value;
                        return true;
                    case 1:
                        display = NumberUtil.parseBool(value);
                        return true;
                    default:
                        return false;
                }
            }

        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 2:
                        TextParagraphElement textParagraphElement = new TextParagraphElement(reader);
                        paragraphs.addItem(textParagraphElement);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TableCaption() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.display = false;
        // Both constructors rely on this to create the list. Without it, adding or writing
        // paragraphs would throw NullPointerException.
        this.paragraphs = new ItemList<TextParagraphElement>();
    }

    @Override
    public void writeElement(String str, XmlWriter xmlWriter, String str2) {
        xmlWriter.writeStartElement(str, str2, null);
        if (this.title != null) {
            xmlWriter.writeAttribute("table:title", this.title);
        }
        // False is the default and is left out, so the attribute only ever appears as "true".
        if (this.display) {
            xmlWriter.writeAttribute("table:display", this.display ? "true" : "false");
        }
        Iterator<TextParagraphElement> it = this.paragraphs.getIterator();
        try {
            while (it.hasNext()) {
                it.next().writeElement("text", xmlWriter, "p");
            }
        } finally {
            // Disposal runs in the finally block, so it also happens if writing a paragraph
            // throws.
            if (TypeChecks.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
}
