/*
 * Represents a script event listener with an event name, a script language, an optional macro name
 * and link, and int codes for the link type and the actuate setting. Attributes are read by name
 * into the fields and any child elements are skipped. writeElement writes back only the optional
 * values that are set or differ from their defaults, so a parsed element that holds default values
 * comes back without those attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.XmlReader;

public class ScriptHyperlink extends OdfElementBase {

    private String eventName;
    private String language;
    private String macroName;
    private String href;
    private int linkType;
    private int actuate;

    /**
     * Computed once from "simple" when the class loads. initDefaults and writeElement both compare
     * against this value.
     */
    public static final int defaultLinkType = SimpleType.parseSimple("simple");

    public ScriptHyperlink(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        eventName = value;
                        return true;
                    case 1:
                        language = value;
                        return true;
                    case 2:
                        macroName = value;
                        return true;
                    case 3:
                        href = value;
                        return true;
                    case 4:
                        linkType = SimpleType.parseSimple(value);
                        return true;
                    case 5:
                        actuate = ActionCodes.parseCode(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any content under this element is consumed and discarded, so only the attributes survive
        // a read.
        skipChildren(reader);
    }

    public ScriptHyperlink() {
        initDefaults();
    }

    private void initDefaults() {
        // Reading xlink:type="simple" yields this same value, so that attribute is not written
        // back out.
        linkType = defaultLinkType;
        actuate = 0;
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String prefix) {
        writer.writeStartElement(localName, prefix, null);
        // These two attributes are written on every call. The optional ones below are skipped when
        // they are null.
        writer.writeAttribute("script:event-name", eventName);
        writer.writeAttribute("script:language", language);
        if (macroName != null) {
            writer.writeAttribute("script:macro-name", macroName);
        }
        if (href != null) {
            writer.writeAttribute("xlink:href", href);
        }
        // For example, a parsed type that differs from "simple" is formatted back with
        // SimpleType.formatSimple. The default is omitted.
        if (linkType != defaultLinkType) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(linkType));
        }
        // Zero is the unset actuate code, the value that initDefaults assigns.
        if (actuate != 0) {
            writer.writeAttribute("xlink:actuate", ActionCodes.formatCode(actuate));
        }
        writer.writeEndElement();
    }

    private static final NameIndex attributeNames = new NameIndex("script:event-name", "script:language",
            "script:macro-name", "xlink:href", "xlink:type", "xlink:actuate");

}
