/*
 * Holds a scroll direction element with a dir value, stored as a number taken from DirectionMode,
 * and a hasBounce flag. The reading constructor applies the defaults, overwrites them from the
 * attributes and skips any children. writeElement writes only the values that differ from the
 * defaults, so default values never reach the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;

/// <summary>
/// This class represents an element with &quot;dir&quot; and &quot;hasBounce&quot; attributes.
/// </summary>
public class ScrollDirection extends OdfElementBase {
    private int direction;
    private boolean hasBounce;


    public ScrollDirection(XmlReader reader) {
        super();
        initDefaults();

        // Parse all attributes
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        direction = DirectionMode.parseDirection(attrValue);
                        return true;
                    }
                    case 1: {
                        hasBounce = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Skip any child elements
        skipChildren(reader);
    }


    private static final NameIndex attributeNames = new NameIndex(
            "dir",
            "hasBounce");

    /**
     * The numeric code for "in" is worked out once from DirectionMode and serves both as the
     * default direction and as the value writeElement leaves out.
     */
    public static final int inDirection = DirectionMode.parseDirection("in");

    public ScrollDirection() {
        initDefaults();
    }


    /**
     * Both constructors start here, so an element with no dir or hasBounce attribute ends up as
     * direction "in" with no bounce.
     */
    private void initDefaults() {
        direction = inDirection;
        hasBounce = false;
    }


    @Override
    public void writeElement(String elementName, XmlWriter writer, String prefix) {
        // A direction equal to inDirection is left out, which reads back as the same default; any
        // other value is turned back into text by DirectionMode.
        writer.writeStartElement(elementName, prefix, null);

        // Save all attributes
        if (direction != inDirection)
            writer.writeAttribute("dir", DirectionMode.formatDirection(direction));
        if (hasBounce)
            writer.writeAttribute("hasBounce", hasBounce ? "1" : "0");

        writer.writeEndElement();
    }


    /// <summary>
    /// Gets or sets dir attribute.
    /// </summary>
    public final int getDirection() {
        return direction;
    }


    /**
     * Any int is accepted here; DirectionMode.formatDirection decides how it is written out.
     */
    public final void setDirection(int value) {
        direction = value;
    }


    /// <summary>
    /// Gets or sets hasBounce attribute.
    /// </summary>
    public final boolean getHasBounce() {
        return hasBounce;
    }


    public final void setHasBounce(boolean value) {
        hasBounce = value;
    }


}
