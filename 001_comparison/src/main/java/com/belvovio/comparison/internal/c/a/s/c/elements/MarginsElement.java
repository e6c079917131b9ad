/*
 * Holds the l, t, r and b attributes of a margins element as the strings read, without parsing
 * them as numbers. The reading constructor copies those four attributes and skips any children.
 * The default constructor leaves all four null until the setters fill them. writeTo always writes
 * all four attributes, in the order l, t, r, b.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class MarginsElement extends OdfElementBase {
    private String left;
    private String top;
    private String right;
    private String bottom;

    private static final NameIndex KEYS = new NameIndex("l", "t", "r", "b");

    public MarginsElement(final XmlReader reader) {
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (KEYS.indexOf(name)) {
                    case 0:/*l*/
                        left = value;
                        return true;
                    case 1:/*t*/
                        top = value;
                        return true;
                    case 2:/*r*/
                        right = value;
                        return true;
                    case 3:/*b*/
                        bottom = value;
                        return true;
                }
                return false;
            }
        });
        // Any child elements are skipped and nothing from them is stored.
        this.skipChildren(reader);
    }

    public MarginsElement() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // All four are written without a null check, so a margin left unset is handed to
        // writeAttribute as null.
        writer.writeAttribute("l", left);
        writer.writeAttribute("t", top);
        writer.writeAttribute("r", right);
        writer.writeAttribute("b", bottom);
        writer.writeEndElement();
    }

    public final String getLeft() {
        return this.left;
    }

    /**
     * The setters store the string as given and make no format check; writeTo outputs it
     * unchanged.
     */
    public final void setLeft(String value) {
        this.left = value;
    }

    public final String getTop() {
        return this.top;
    }

    public final void setTop(String value) {
        this.top = value;
    }

    public final String getRight() {
        return this.right;
    }

    public final void setRight(String value) {
        this.right = value;
    }

    public final String getBottom() {
        return this.bottom;
    }

    public final void setBottom(String value) {
        this.bottom = value;
    }
}
