/*
 * Reads the table:, xlink: and related attributes of an element from an XmlReader, skips all
 * children, and writes the attributes back. Spans are held as 32-bit unsigned values, link type
 * and actuate as integer codes, and the refresh delay as a Duration2 built by parseDuration. The
 * defaults set by initDefaults decide which optional attributes are left out on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableStyle2 extends OdfElementBase {
    private String tableName;
    private long lastColumnSpanned;
    private long lastRowSpanned;
    private int linkType;
    private int linkActuate;
    private String linkHref;
    private String filterName;
    private String filterOptions;
    /**
     * Created once; parsing and initDefaults write into this instance through copyTo, and the
     * field itself is never reassigned.
     */
    private Duration2 refreshDelay = new Duration2();
    public static final int SIMPLE_TYPE = SimpleType.parseSimple("simple");

    private static final NameIndex attributeKeys = new NameIndex("table:name", "table:last-column-spanned",
            "table:last-row-spanned", "xlink:type", "xlink:actuate", "xlink:href", "table:filter-name",
            "table:filter-options", "table:refresh-delay");

    /**
     * Initializes a new instance of the class.
     */
    public TableStyle2(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
                case 0:
                    tableName = value;
                    return true;
                case 1:
                    // parseUnsignedLong keeps only the low 32 bits of the parsed number.
                    lastColumnSpanned = parseUnsignedLong(value);
                    return true;
                case 2:
                    lastRowSpanned = parseUnsignedLong(value);
                    return true;
                case 3:
                    linkType = SimpleType.parseSimple(value);
                    return true;
                case 4:
                    linkActuate = ActionCodes.parseCode(value);
                    return true;
                case 5:
                    linkHref = value;
                    return true;
                case 6:
                    filterName = value;
                    return true;
                case 7:
                    filterOptions = value;
                    return true;
                case 8:
                    // A value such as "PT0H5M0S" gives a five-minute delay; parseDuration falls
                    // back to a plain length when no H, M or S number is found.
                    parseDuration(value).copyTo(refreshDelay);
                    return true;
                default:
                    return false;
                }
            }
        });
        // Children are consumed without being stored.
        skipChildren(reader);
    }

    public TableStyle2() {
        initDefaults();
    }

    private void initDefaults() {
        // SIMPLE_TYPE and 0 are the defaults that writeElement leaves out.
        linkType = SIMPLE_TYPE;
        linkActuate = 0;
        Duration2.ZERO.copyTo(refreshDelay);
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        // The name, both spans, the href and the refresh delay are written unconditionally; only
        // the type, actuate and the two filter attributes are optional.
        writer.writeAttribute("table:name", tableName);
        writer.writeAttribute("table:last-column-spanned", XmlConvert.toString(lastColumnSpanned));
        writer.writeAttribute("table:last-row-spanned", XmlConvert.toString(lastRowSpanned));

        if (linkType != SIMPLE_TYPE) {
            writer.writeAttribute("xlink:type", SimpleType.formatSimple(linkType));
        }
        if (linkActuate != 0) {
            writer.writeAttribute("xlink:actuate", ActionCodes.formatCode(linkActuate));
        }
        writer.writeAttribute("xlink:href", linkHref);

        if (filterName != null) {
            writer.writeAttribute("table:filter-name", filterName);
        }

        if (filterOptions != null) {
            writer.writeAttribute("table:filter-options", filterOptions);
        }

        // The refresh delay has no default check, so a delay left at ZERO still appears in the
        // output.
        writer.writeAttribute("table:refresh-delay", formatDuration(refreshDelay.copy()));
        writer.writeEndElement();
    }
}
