/*
 * Keeps a bar chart's orientation and direction codes, read from the orient and dir attributes and
 * written back as an empty element. Both fields start from the defaults parsed from horz and out.
 * The reading constructor overwrites a field only when its attribute is present, and any child
 * elements are skipped. writeTo leaves out each attribute whose code equals its default, so an
 * object built with the no-argument constructor writes an element with no attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlReader;

public class BarDirectionProperties extends ElementBase { 
    private byte orientation;
    private int direction;

    /**
     * These are reference values for writeTo: a field equal to its default is not written.
     */
    public static final byte DEFAULT_ORIENTATION =
        Orientation.parseOrientation("horz");

    public static final int DEFAULT_DIRECTION =
        DirectionMode.parseDirection("out");

    private static final NameIndex ATTRIBUTE_NAMES =
        new NameIndex("orient", "dir");

    public BarDirectionProperties(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        orientation = Orientation.parseOrientation(value);
                        return true;
                    case 1:
                        direction = DirectionMode.parseDirection(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Any children are skipped; nothing from them is kept.
        skipChildren(reader);
    }

    public BarDirectionProperties() {
        initDefaults();
    }

    private void initDefaults() {
        orientation = DEFAULT_ORIENTATION;
        direction = DEFAULT_DIRECTION;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        if (orientation != DEFAULT_ORIENTATION)
            writer.writeAttribute("orient", Orientation.formatOrientation(orientation));

        if (direction != DEFAULT_DIRECTION)
            writer.writeAttribute("dir", DirectionMode.formatDirection(direction));

        writer.writeEndElement();
    }

    public final byte getOrientation() {
        return orientation;
    }
    public final void setOrientation(byte value)
    {
        orientation = value;
    }

    public final int getDirection() {
        return direction;
    }
    public final void setDirection(int value)
    {
        direction = value;
    }
}
