/*
 * Holds a text sequence element: an optional start value, an optional number text and an ordered
 * list of paragraph, heading, list and soft page break children. One name table serves both the
 * attribute at index 0 and the child names at 1 to 5. The reading constructor fills the attribute
 * first, then the children in document order, wrapping each child in a NamedObject tagged with its
 * name. writeElement emits the start value if set, then the number text, then the children in list
 * order. createChild appends new empty children so a sequence can be built in code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class TextSequence extends ElementBase
{
    /**
     * 4294967295 (0xFFFFFFFF) marks an unset value; initDefaults stores it and writeElement skips
     * it.
     */
    private long startValue;
    private String number;
    private ItemList<NamedObject> children;
    private static final NameIndex CHILD_NAMES;
    
    public TextSequence(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (TextSequence.CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        TextSequence.this.startValue = parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                switch (TextSequence.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    // A later number element replaces an earlier one, because the first readText
                    // assigns rather than appends. An empty element stops after that first read.
                    case 1: {
                        // Collect the text up to the end element (node type 15).
                        TextSequence.this.number = reader.readText();
                        if (reader.isEmpty()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            TextSequence.this.number = StringUtil.append(TextSequence.this.number, reader.readText());
                        }
                        break;
                    }
                    // Indexes 2 to 5 each parse the child with its own element class and append it
                    // to children, so mixed kinds keep their document order.
                    case 2: {
                        final TextParagraphElement paragraph = new TextParagraphElement(reader);
                        TextSequence.this.children.addItem(new NamedObject("p", paragraph));
                        break;
                    }
                    case 3: {
                        final ListItem header = new ListItem(reader);
                        TextSequence.this.children.addItem(new NamedObject("h", header));
                        break;
                    }
                    case 4: {
                        final ListStyle list = new ListStyle(reader);
                        TextSequence.this.children.addItem(new NamedObject("list", list));
                        break;
                    }
                    case 5: {
                        final PlainElement7 pageBreak = new PlainElement7(reader);
                        TextSequence.this.children.addItem(new NamedObject("soft-page-break", pageBreak));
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
    
    public TextSequence() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.startValue = 4294967295L;
        // children is set by both constructors, so writeElement, createChild and getChildren can
        // use it without a null check.
        this.children = new ItemList<NamedObject>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.startElement(prefix, name, null);
        // Only the low 32 bits are compared, so a startValue of 5 is written as text:start-value,
        // while 4294967295 is omitted.
        if ((this.startValue & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.attribute("text:start-value", XmlConvert.formatUnsignedLong(this.startValue));
        }
        // number is written before all children, whatever its position in the input was.
        if (this.number != null) {
            this.writeText("text", writer, "number", this.number, false);
        }
        final Iterator iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject item = (NamedObject)iterator.next();
                // Ids set by the parser or by createChild are p, h, list or soft-page-break, at
                // indexes 2 to 5. An item with any other id matches no case and writes nothing.
                switch (TextSequence.CHILD_NAMES.indexOf(item.getId())) {
                    case 2: {
                        ((TextParagraphElement)item.getValue()).writeElement("text", writer, item.getId());
                        continue;
                    }
                    case 3: {
                        ((ListItem)item.getValue()).writeElement("text", writer, item.getId());
                        continue;
                    }
                    case 4: {
                        ((ListStyle)item.getValue()).writeElement("text", writer, item.getId());
                        continue;
                    }
                    case 5: {
                        ((PlainElement7)item.getValue()).writeElement("text", writer, item.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            // The iterator is disposed in finally when it implements Disposable, so this also runs
            // when a child's write throws.
            if (TypeChecks.instanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.endElement();
    }
    
    public final NamedObject createChild(final String name) {
        NamedObject item = null;
        // Only indexes 2 to 5 make a child. number, text:start-value or an unknown name throw
        // DuplicateElementException with a Wrong element message.
        switch (TextSequence.CHILD_NAMES.indexOf(name)) {
            case 2: {
                item = new NamedObject("p", new TextParagraphElement());
                break;
            }
            case 3: {
                item = new NamedObject("h", new ListItem());
                break;
            }
            case 4: {
                item = new NamedObject("list", new ListStyle());
                break;
            }
            case 5: {
                item = new NamedObject("soft-page-break", new PlainElement7());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        // The new empty child is appended at the end and returned so the caller can fill it in.
        this.children.addItem(item);
        return item;
    }
    
    /**
     * Returns the list held in the field, so items added or removed through it are what
     * writeElement later writes.
     */
    public final ItemList<NamedObject> getChildren() {
        return this.children;
    }
    
    static {
        CHILD_NAMES = new NameIndex("text:start-value", "number", "p", "h", "list", "soft-page-break");
    }
}
