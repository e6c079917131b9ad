/*
 * Holds a direction code and two boolean flags taken from an XML element's attributes, and writes
 * them back out. Each attribute is written only when its value differs from its default. The
 * reading constructor matches "dir", "isContent" and "isInverted" by their position in a name
 * index and then passes over any child content. The no-argument constructor only sets the
 * defaults, and the getters and setters change the values between reading and writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DirectionElement4 extends ElementBase {
    private int dir;
    private boolean isContent;
    private boolean isInverted;
    /**
     * The default direction is parsed once from "l". writeElement compares against it to decide
     * whether "dir" needs to be written.
     */
    public static final int defaultDir = ArrowDirectionEnum.parse("l");
    
    private static final NameIndex attributeNames = new NameIndex(
            "dir", "isContent", "isInverted");

    /**
     * initFields runs first so that any attribute missing from the source keeps its default. The
     * handler returns false for names outside the index, which leaves those attributes to
     * parseAttributes, and skipChildren then consumes the rest of the element.
     */
    public DirectionElement4(XmlReader source) {
        initFields();
        parseAttributes(source, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                case 0:
                        dir = ArrowDirectionEnum.parse(value);
                        return true;

                case 1:
                        isContent = ValueConverter.parseBoolean(value);
                        return true;

                case 2:
                        isInverted = ValueConverter.parseBoolean(value);
                        return true;

                default:
                        return false;
                }
            }
        });

        skipChildren(source);
    }

    public DirectionElement4() {
        initFields();
    }

    private void initFields() {
        dir = defaultDir;
        isContent = false;
        isInverted = false;
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String namespace) {
        writer.writeStartElement(localName, namespace, (String) null);
        // The test compares values, so a source that states the default direction explicitly is
        // written back without a "dir" attribute.
        if (dir != defaultDir) {
            writer.writeAttribute("dir", ArrowDirectionEnum.toName(dir));
        }
        // False flags are omitted, so isContent="0" in the source comes back out with no attribute
        // at all.
        if (isContent) {
            writer.writeAttribute("isContent", isContent ? "1" : "0");
        }
        if (isInverted) {
            writer.writeAttribute("isInverted", isInverted ? "1" : "0");
        }
        writer.writeEndElement();
    }

    public final int getDir() {
        return dir;
    }
    
    public final void setDir(int value) {
        dir = value;
    }
    
    public final boolean getIsContent() {
        return isContent;
    }
    
    public final void setIsContent(boolean value) {
        isContent = value;
    }
    
    public final boolean getIsInverted() {
        return isInverted;
    }
    
    public final void setIsInverted(boolean value) {
        isInverted = value;
    }

}
