package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlValues;

/**
 * A range given by the cp and len attributes, with at most one context child.
 */
public  class TextRange extends ElementBase {
    private int cp;
    private int len;
    private DigestElement context;

    /**
     * Initializes a new instance with default values of the attributes and children.
     */
    public TextRange() {
        resetDefaults();
    }

    /**
     * Initializes a new instance of the <see cref="TextRange"/> class using data read from an XML element.
     * @param reader A reader to read XML from.
     */
    public TextRange(XmlReader reader) {
        resetDefaults();

        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*"cp"*/:
                        cp = XmlValues.parseInt(value);
                        return true;
                    case 1 /*"len"*/:
                        len = XmlValues.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // The child name is looked up in the attribute NameIndex, where context sits at
                // index 2.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2  /*"context"*/:
                        context = new DigestElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * cp and len take indices 0 and 1, and context takes 2. Both switches rely on this order.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "cp",
            "len",

            "context");

    /**
     * Only len is reset. cp keeps its field default of 0 and is always written.
     */
    private void resetDefaults() {
        len = 0;
    }

    /**
     * Writes the element to an XML writer.
     * @param prefix The prefix for the namespace of the elements.
     * @param writer A writer to write XML to.
     * @param localName The local name of the element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("cp", XmlValues.formatInt(cp));

        // A len of 0 is omitted, so reading that output back also gives 0.
        if (len != 0) {
            writer.writeAttribute("len", XmlValues.formatInt(len));
        }

        if (context != null) {
            context.writeElement("ac", writer, "context");
        }

        writer.writeEndElement();
    }

    /**
     * Adds the context child element.
     * @return The added child element.
     * <remarks>Only one child element can be added.</remarks>
     */
    public final DigestElement addContext() {
        // A context read from XML counts too, so calling this after parsing a context throws.
        if (context != null) {
            throw new DuplicateElementException("Only one <context> element can be added.");
        }

        context = new DigestElement();

        return context;
    }

    /**
     * Gets or sets the value of the attribute cp.
     */
    public final int getCp() {
        return cp;
    }

    public final void setCp(int value) {
        cp = value;
    }

    /**
     * Gets or sets the value of the attribute len.
     */
    public final int getLen() {
        return len;
    }

    public final void setLen(int value) {
        len = value;
    }

    /**
     * Gets the child element context.
     * @return The child element.
     */
    public final DigestElement getContext() {
        return context;
    }
}
