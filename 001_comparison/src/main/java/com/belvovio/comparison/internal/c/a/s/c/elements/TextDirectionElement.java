/*
 * Holds two settings, a thruBlk flag and a direction index, read from attributes of the same names
 * and written back only when they differ from their defaults. Both constructors set the defaults
 * first, false and the index of "l", so absent attributes keep them. Child content is skipped, and
 * the accessors let code read or change both values between parse and write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.formats.system.array.xml.BooleanParser;
import com.belvovio.comparison.internal.engine.office.formats.system.array.xml.XmlReader;

public class TextDirectionElement extends OdfElementBase
{
    private boolean thruBlk;
    /**
     * An index from SideKinds.parseIndex, turned back into a name with SideKinds.formatName on
     * write.
     */
    private int direction;
    public static final int DEFAULT_DIRECTION;
    private static final NameIndex ATTR_NAMES;
    
    public TextDirectionElement(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String s2) {
                boolean handled = false;
                switch (TextDirectionElement.ATTR_NAMES.indexOf(s)) {
                    case 0: {
                        TextDirectionElement.this.thruBlk = BooleanParser.parse(s2);
                        handled = true;
                        break;
                    }
                    case 1: {
                        TextDirectionElement.this.direction = SideKinds.parseIndex(s2);
                        handled = true;
                        break;
                    }
                }
                return handled;
            }
        });
        this.skipChildren(reader);
    }
    
    public TextDirectionElement() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.thruBlk = false;
        this.direction = TextDirectionElement.DEFAULT_DIRECTION;
    }
    
    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // Only a true flag is written, as "1"; false is the default and produces no attribute.
        if (this.thruBlk) {
            xmlWriter.writeAttribute("thruBlk", this.thruBlk ? "1" : "0");
        }
        // Example: dir="l" parses to DEFAULT_DIRECTION and is dropped on write, while any other
        // parsed direction is written back as a dir attribute.
        if (this.direction != TextDirectionElement.DEFAULT_DIRECTION) {
            xmlWriter.writeAttribute("dir", SideKinds.formatName(this.direction));
        }
        xmlWriter.writeEndElement();
    }
    
    public final boolean isThruBlk() {
        return this.thruBlk;
    }
    
    public final void setThruBlk(final boolean thruBlk) {
        this.thruBlk = thruBlk;
    }
    
    public final int getDirection() {
        return this.direction;
    }
    
    public final void setDirection(final int direction) {
        this.direction = direction;
    }
    
    static {
        // Computed once through the same parser used for attributes, so the comparison in write
        // matches indexes parsed from "l".
        DEFAULT_DIRECTION = SideKinds.parseIndex("l");
        ATTR_NAMES = new NameIndex("thruBlk", "dir");
    }
}
