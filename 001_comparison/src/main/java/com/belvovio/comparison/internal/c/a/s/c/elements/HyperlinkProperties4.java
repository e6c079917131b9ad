/*
 * Reads and writes an element carrying link attributes (notify-on-update-of-ranges, href, type,
 * show, actuate) and an optional content child that is either a document or a math element. One
 * NameIndex serves both passes: positions 0 to 4 are the attributes and 5 to 6 the children, so
 * each handler reacts only to its own range. Defaults are set before parsing, so attributes absent
 * from the input keep them, and writeElement leaves out any attribute that is still null or still
 * at its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.lib.office.system.runtime.io.XmlReader;

public class HyperlinkProperties4 extends OdfElementBase {
    private String notifyOnUpdateOfRanges;
    private String href;
    /**
     * Stored as the code from SimpleType.parseSimple; it equals defaultType unless the input names
     * another type.
     */
    private int linkType;
    private int show;
    private int actuate;
    private NamedObject content;
    public static final int defaultType;
    private static final NameIndex attributeNames;

    public HyperlinkProperties4(final XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                // Names at positions 5 and 6 are element names, so an attribute spelled that way
                // passes through the switch and is reported as not handled.
                switch (HyperlinkProperties4.attributeNames.indexOf(attributeName)) {
                    case 0:
                        HyperlinkProperties4.this.notifyOnUpdateOfRanges = attributeValue;
                        return true;
                    case 1:
                        HyperlinkProperties4.this.href = attributeValue;
                        return true;
                    case 2:
                        HyperlinkProperties4.this.linkType = SimpleType.parseSimple(attributeValue);
                        return true;
                    case 3:
                        HyperlinkProperties4.this.show = ShowMapping.indexOfName(attributeValue);
                        return true;
                    case 4:
                        HyperlinkProperties4.this.actuate = OnLoadMapping.indexOfName(attributeValue);
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only cases 5 and 6 apply here; a later content child overwrites an earlier one.
                switch (HyperlinkProperties4.attributeNames.indexOf(reader.getLocalName())) {
                    case 5:
                        HyperlinkProperties4.this.content = new NamedObject("document", new OfficeDocument(reader));
                        return true;
                    case 6:
                        HyperlinkProperties4.this.content = new NamedObject("math", new MixedContentElement(reader));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public HyperlinkProperties4() {
        this.resetDefaults();
    }

    /**
     * show and actuate use 0 as their unset value, and writeElement skips each field still at 0 or
     * at defaultType, so writing back does not add attributes the input lacked.
     */
    private void resetDefaults() {
        this.linkType = defaultType;
        this.show = 0;
        this.actuate = 0;
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        if (this.notifyOnUpdateOfRanges != null) {
            writer.writeAttribute("draw:notify-on-update-of-ranges", this.notifyOnUpdateOfRanges);
        }

        if (this.href != null) {
            writer.writeAttribute("xlink:href", this.href);
        }

        if (this.linkType != defaultType) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(this.linkType));
        }

        if (this.show != 0) {
            writer.writeAttribute("xlink:show", ShowMapping.nameOf(this.show));
        }

        if (this.actuate != 0) {
            writer.writeAttribute("xlink:actuate", OnLoadMapping.nameOf(this.actuate));
        }

        if (this.content != null) {
            // The id was set from the same name list, so it selects the matching cast; document
            // content is written with "office" and math content with "math".
            switch (attributeNames.indexOf(this.content.getId())) {
                case 5:
                    ((OfficeDocument) this.content.getValue()).writeElement("office", writer, this.content.getId());
                    break;
                case 6:
                    ((MixedContentElement) this.content.getValue()).writeElement("math", writer, this.content.getId());
            }
        }

        writer.writeEndElement();
    }

    public final String getHref() {
        return this.href;
    }

    public final int getShow() {
        return this.show;
    }

    static {
        // Computed once through SimpleType so the default is the same code parseSimple gives for
        // "simple".
        defaultType = SimpleType.parseSimple("simple");
        attributeNames = new NameIndex("draw:notify-on-update-of-ranges", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate", "document", "math");
    }
}
