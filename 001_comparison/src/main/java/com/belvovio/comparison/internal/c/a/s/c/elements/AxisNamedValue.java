/*
 * Holds one named axis value: an ax:name attribute, an optional ax:value attribute and at most one
 * "font" or "picture" child, read from and written back to XML. The reader constructor fills the
 * attributes first and then the child, while the no-argument constructor leaves everything empty
 * so a caller sets the names and calls initFontOrPicture once. The child is kept as a NamedObject
 * whose id both selects the wrapped type when writing and becomes the child's element name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class AxisNamedValue extends OdfElementBase {
    private String axName;
    private String axValue;
    private NamedObject fontOrPicture;
    /**
     * Indices 0 and 1 are attribute names and 2 and 3 are child local names, so one table serves
     * attribute parsing, child parsing, writing and initFontOrPicture.
     */
    private final static NameIndex ATTR_TABLE = new NameIndex("ax:name", "ax:value", "font", "picture");

    public AxisNamedValue(final XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Any other attribute name falls through to false, including "font" and "picture",
                // whose indices 2 and 3 have no case here.
                switch (ATTR_TABLE.indexOf(name)) {
                    case 0:
                        axName = value;
                        return true;
                    case 1:
                        axValue = value;
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // The prefix is cut off at the first colon before lookup; a name without a colon
                // gives indexOf -1, so the whole name is looked up. If several font or picture
                // children occur, the last one read replaces the earlier ones.
                switch (ATTR_TABLE.indexOf(reader.getName().substring(reader.getName().indexOf(':') + 1))) {
                    case 2:
                        fontOrPicture = new NamedObject("font", new ActiveXControl(reader));
                        break;
                    case 3:
                        fontOrPicture = new NamedObject("picture", new RelationshipElement(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public AxisNamedValue() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        writer.writeAttributeString("ax:name", axName);
        if (axValue != null) {
            writer.writeAttributeString("ax:value", axValue);
        }

        if (fontOrPicture != null) {
            // The stored id decides the cast, and the child is written with the "ax" prefix
            // whatever prefix this element itself was written with.
            switch (ATTR_TABLE.indexOf(fontOrPicture.getId())) {
                case 2:
                    ((ActiveXControl) fontOrPicture.getValue()).write("ax", writer, fontOrPicture.getId());
                    break;
                case 3:
                    ((RelationshipElement) fontOrPicture.getValue()).write("ax", writer, fontOrPicture.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Can be called only once per object: a second call, or a name other than "font" or "picture",
     * throws DuplicateElementException.
     */
    public final NamedObject initFontOrPicture(String name) {
        if (fontOrPicture != null) {
            throw new DuplicateElementException("FontOrPicture already is initialized.");
        }

        switch (ATTR_TABLE.indexOf(name)) {
            case 2:
                fontOrPicture = new NamedObject("font", new ActiveXControl());
                break;
            case 3:
                fontOrPicture = new NamedObject("picture", new RelationshipElement());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        return fontOrPicture;
    }

    public final String getAxName() {
        return axName;
    }

    public final void setAxName(String value) {
        axName = value;
    }

    public final String getAxValue() {
        return axValue;
    }

    public final void setAxValue(String value) {
        axValue = value;
    }

    public final NamedObject getFontOrPictureValue() {
        return fontOrPicture;
    }
}
