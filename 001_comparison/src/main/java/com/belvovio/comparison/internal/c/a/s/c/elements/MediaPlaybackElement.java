/*
 * Reads an element with a presentation play-full flag and XLink attributes, ignoring any children,
 * and writes them back with each optional attribute left out while it holds its initFields
 * default. The link type, actuate and show values are stored as integer codes converted by
 * SimpleType, ActionCodes and ReplaceType.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class MediaPlaybackElement extends OdfElementBase {
    private byte playFull;
    private String href;
    private int linkType;
    private int actuate;
    private int show;
    
    public static final int DEFAULT_LINK_TYPE;
    private static final NameIndex attributeNames;
    
    static {
        // The link type code parsed from "simple" is the default, so a parsed or set value equal
        // to it produces no xlink:type attribute.
        DEFAULT_LINK_TYPE = SimpleType.parseSimple("simple");
        attributeNames = new NameIndex("presentation:play-full", "xlink:href", "xlink:type", "xlink:actuate", "xlink:show");
    }
    
    public MediaPlaybackElement(XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        playFull = parseBoolean(value);
                        return true;
                    case 1:
                        href = value;
                        return true;
                    case 2:
                        linkType = SimpleType.parseSimple(value);
                        return true;
                    case 3:
                        actuate = ActionCodes.parseCode(value);
                        return true;
                    case 4:
                        show = ReplaceType.indexOf(value);
                        return true;
                }
                return false;
            }
        });
        // Child content is skipped, so only attributes survive a read and write round trip.
        skipChildren(reader);
    }
    
    public MediaPlaybackElement() {
        initFields();
    }
    
    private void initFields() {
        // A playFull of -1 means unset; actuate and show code 0 are defaults that are omitted on
        // write.
        playFull = -1;
        linkType = DEFAULT_LINK_TYPE;
        actuate = 0;
        show = 0;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (playFull != -1) {
            // 1 is written as "true", and any other set value as "false".
            writer.writeAttributeString("presentation:play-full", (playFull == 1) ? "true" : "false");
        }
        // xlink:href is written on every call, unlike the other attributes, which depend on a
        // default check.
        writer.writeAttributeString("xlink:href", href);
        if (linkType != DEFAULT_LINK_TYPE) {
            writer.writeAttributeString("xlink:type", SimpleType.formatSimple(linkType));
        }
        if (actuate != 0) {
            writer.writeAttributeString("xlink:actuate", ActionCodes.formatCode(actuate));
        }
        if (show != 0) {
            writer.writeAttributeString("xlink:show", ReplaceType.nameOf(show));
        }
        writer.writeEndElement();
    }
}
