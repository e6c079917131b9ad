/*
 * Reads a validation message element that has title, display and message-type attributes plus
 * paragraph children, and writes it back. Attributes that still hold their defaults are left out
 * on writing. Attribute and child names share one NameIndex: positions 0 to 2 are the attributes
 * and position 3 is the p paragraph element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.core.runtime.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.shared.core.runtime.base.xml.XmlValues;
import com.belvovio.comparison.internal.engine.shared.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ContentValidation2 extends OdfElementBase {
    private String title;
    private boolean display;
    private int messageType;
    private ItemList<TextParagraphElement> paragraphs;
    /**
     * Message type used when the attribute is missing. writeElement omits message-type whenever
     * the stored value equals it, so an explicit "stop" in the input is not written back.
     */
    public static final int DEFAULT_MESSAGE_TYPE = MessageTypeEnum.indexOf("stop");
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("table:title", "table:display", "table:message-type", "p");

    public ContentValidation2(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ContentValidation2.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        ContentValidation2.this.title = value;
                        return true;
                    }
                    case 1: {
                        ContentValidation2.this.display = XmlValues.parseBoolean(value);
                        return true;
                    }
                    case 2: {
                        ContentValidation2.this.messageType = MessageTypeEnum.indexOf(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are matched on their local name, and each p element is parsed by
        // TextParagraphElement and kept in document order. Any other child is reported as
        // unhandled.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                switch (ContentValidation2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 3: {
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        ContentValidation2.this.paragraphs.addItem(paragraph);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public ContentValidation2() {
        this.initFields();
    }

    /**
     * Sets the defaults that writeElement compares against: display false and the stop message
     * type. title stays null and is omitted until it is set.
     */
    private void initFields() {
        this.display = false;
        this.messageType = DEFAULT_MESSAGE_TYPE;
        this.paragraphs = new ItemList<TextParagraphElement>();
    }

    @Override
    public void writeElement(String tagName, XmlWriter writer, String name) {
        writer.writeStartElement(tagName, name, null);
        if (this.title != null) {
            writer.writeAttribute("table:title", this.title);
        }
        if (this.display) {
            // Inside this branch display is true, so the attribute is only ever written as "true",
            // and a parsed false is not written back.
            writer.writeAttribute("table:display", this.display ? "true" : "false");
        }
        if (this.messageType != DEFAULT_MESSAGE_TYPE) {
            writer.writeAttribute("table:message-type", MessageTypeEnum.nameOf(this.messageType));
        }
        Iterator<TextParagraphElement> iterator = this.paragraphs.iterator();
        try {
            while (iterator.hasNext()) {
                TextParagraphElement item = iterator.next();
                // Each paragraph is written with "text" as its tag argument and "p" as its name,
                // matching the child name that was read.
                item.writeElement("text", writer, "p");
            }
        }
        finally {
            // Disposes a Disposable iterator even when writing a paragraph throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.endElement();
    }
}
