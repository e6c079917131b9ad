/*
 * Reads and writes an element carrying a level number, XLink attributes, optional inline binary
 * data and optional list-level properties. The reading constructor sets defaults first, then takes
 * attributes, then child elements, looking all of them up in the one linkAttributes index.
 * writeElement emits the same data but leaves out values still at their defaults. Code that builds
 * output uses the no-argument constructor, the setters and createListLevelProperties instead.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.shared.platform.system.lang.xml.Convert;
import com.belvovio.comparison.internal.engine.shared.platform.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ImageElement extends OdfElementBase
{
    /**
     * Unsigned level taken from text:level; it stays 0 when the attribute is absent, and
     * writeElement writes it even then.
     */
    private long level;
    private String href;
    private int type;
    private int show;
    private int actuate;
    private String binaryData;
    private ParagraphStyleElement listLevelProperties;
    /**
     * Code for the "simple" link type, obtained from SimpleType so it matches what parsing
     * "simple" returns; it is the default and the value writeElement leaves out.
     */
    public static final int SIMPLE_TYPE;
    /**
     * Attribute names sit at indices 0 to 4 and child element names at 5 and 6. Each handler
     * switches only on its own range, so an attribute named like a child, or a child named like an
     * attribute, falls to default and is reported as unhandled.
     */
    private static final NameIndex linkAttributes;
    
    public ImageElement(final XmlReader reader) {
        // Defaults are set before parsing so that attributes present in the input overwrite them,
        // not the other way round.
        this.initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (ImageElement.linkAttributes.indexOf(name)) {
                    case 0: {
                        ImageElement.this.level = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        ImageElement.this.href = value;
                        return true;
                    }
                    case 2: {
                        ImageElement.this.type = SimpleType.parseSimple(value);
                        return true;
                    }
                    case 3: {
                        ImageElement.this.show = EmbedModeKt.indexOf(value);
                        return true;
                    }
                    case 4: {
                        ImageElement.this.actuate = OnLoadMapping.indexOfName(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                switch (ImageElement.linkAttributes.indexOf(reader.getLocalName())) {
                    case 5: {
                        // Collects the text content up to the end element
                        ImageElement.this.binaryData = reader.getValue();
                        // An empty element has no end node, so the loop runs only when content
                        // follows; each node read is appended until the reader stands on an end
                        // element.
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                ImageElement.this.binaryData = StringUtil.append(ImageElement.this.binaryData, reader.getValue());
                            }
                            break;
                        }
                        break;
                    }
                    case 6: {
                        ImageElement.this.listLevelProperties = new ParagraphStyleElement(reader);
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
    
    public ImageElement() {
        this.initDefaults();
    }
    
    /**
     * A value of 0 for show and actuate means absent; writeElement checks for exactly 0 before
     * writing either.
     */
    private void initDefaults() {
        this.type = ImageElement.SIMPLE_TYPE;
        this.show = 0;
        this.actuate = 0;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written with no presence check, so an element whose level was never set still writes
        // text:level for the value 0.
        writer.writeAttributeString("text:level", Convert.toUnsignedString(this.level));
        if (this.href != null) {
            writer.writeAttributeString("xlink:href", this.href);
        }
        if (this.type != ImageElement.SIMPLE_TYPE) {
            writer.writeAttributeString("xlink:type", SimpleType.formatSimple(this.type));
        }
        if (this.show != 0) {
            writer.writeAttributeString("xlink:show", EmbedModeKt.nameOf(this.show));
        }
        if (this.actuate != 0) {
            writer.writeAttributeString("xlink:actuate", OnLoadMapping.nameOf(this.actuate));
        }
        if (this.binaryData != null) {
            // Binary data and list-level properties are written as children after all attributes,
            // in that order.
            this.writeText("office", writer, "binary-data", this.binaryData, false);
        }
        if (this.listLevelProperties != null) {
            this.listLevelProperties.writeElement("style", writer, "list-level-properties");
        }
        writer.writeEndElement();
    }
    
    /**
     * Throws DuplicateElementException when properties already exist, whether parsed or created
     * earlier, so there is at most one instance and callers configure it through the returned
     * object.
     */
    public final ParagraphStyleElement createListLevelProperties() {
        if (this.listLevelProperties != null) {
            throw new DuplicateElementException("Only one <list_level_properties> element can be added.");
        }
        this.listLevelProperties = new ParagraphStyleElement();
        return this.listLevelProperties;
    }
    
    public final long getLevel() {
        return this.level;
    }
    
    public final void setLevel(final long value) {
        this.level = value;
    }
    
    public final String getHref() {
        return this.href;
    }
    
    public final void setHref(final String value) {
        this.href = value;
    }
    
    public final void setType(final int value) {
        this.type = value;
    }
    
    public final void setShow(final int value) {
        this.show = value;
    }
    
    public final void setActuate(final int value) {
        this.actuate = value;
    }
    
    public final ParagraphStyleElement getListLevelProperties() {
        return this.listLevelProperties;
    }
    
    static {
        SIMPLE_TYPE = SimpleType.parseSimple("simple");
        linkAttributes = new NameIndex("text:level", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate", "binary-data", "list-level-properties");
    }
}
