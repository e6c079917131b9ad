/*
 * Reads a form control element from an XmlReader into fields and writes it back through an
 * XmlWriter. The reading constructor first applies defaults, then maps each recognised attribute
 * by its position in the shared formAttributes table, then builds the properties and
 * event-listeners children from nested elements. writeElement always emits form:id, emits the
 * other attributes only when set or off their defaults, and then writes whichever children exist.
 * The no-argument constructor gives a control with the same defaults for building one in code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.text.ValueParser;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

// Form control element with its form:* attributes, properties and event listeners.
public class FormControlProperties3 extends OdfElementBase {
    private String name;
    private String controlImplementation;
    private String controlId;
    private String bind;
    private String forTarget;
    private boolean disabled;
    private String label;
    private boolean printable;
    private String title;
    private boolean multiLine;
    private PropertyListElement properties;
    private EventListeners eventListeners;

    /**
     * Positions 0 to 9 are attribute names and 10 to 11 are child local names; both switches below
     * hard-code these positions, so reordering or inserting an entry changes which field a name
     * lands in.
     */
    private static final NameIndex formAttributes = new NameIndex(
            "form:name",
            "form:control-implementation",
            "form:id",
            "xforms:bind",
            "form:for",
            "form:disabled",
            "form:label",
            "form:printable",
            "form:title",
            "form:multi-line",
            "properties",
            "event-listeners");

    public FormControlProperties3(final XmlReader reader) {
        // Defaults must be in place before parsing, because an attribute missing from the input
        // leaves its field untouched.
        initDefaults();

        // Any attribute outside cases 0 to 9 is reported back as unhandled by returning false.
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (formAttributes.indexOf(attrName)) {
                    case 0:
                        name = attrValue;
                        return true;
                    case 1:
                        controlImplementation = attrValue;
                        return true;
                    case 2:
                        controlId = attrValue;
                        return true;
                    case 3:
                        bind = attrValue;
                        return true;
                    case 4:
                        forTarget = attrValue;
                        return true;
                    case 5:
                        disabled = ValueParser.parseBoolean(attrValue);
                        return true;
                    case 6:
                        label = attrValue;
                        return true;
                    case 7:
                        printable = ValueParser.parseBoolean(attrValue);
                        return true;
                    case 8:
                        title = attrValue;
                        return true;
                    case 9:
                        multiLine = ValueParser.parseBoolean(attrValue);
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader innerReader) {
                // Children are matched by local name, so only "properties" and "event-listeners"
                // are taken; if one appears twice, the later one replaces the earlier.
                switch (formAttributes.indexOf(reader.getLocalName())) {
                    case 10:
                        properties = new PropertyListElement(reader);
                        break;
                    case 11:
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts with only the defaults: every string field is null and both children are absent until
     * set.
     */
    public FormControlProperties3() {
        initDefaults();
    }

    /**
     * writeElement uses these values to decide which booleans to leave out.
     */
    private void initDefaults() {
        disabled = false;
        printable = true;
        multiLine = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (name != null) {
            writer.writeAttribute("form:name", name);
        }
        if (controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }

        // Written even when controlId is null, unlike the other string attributes.
        writer.writeAttribute("form:id", controlId);
        if (bind != null) {
            writer.writeAttribute("xforms:bind", bind);
        }
        if (forTarget != null) {
            writer.writeAttribute("form:for", forTarget);
        }
        // Each boolean is written only when it differs from its initDefaults value, so disabled
        // appears only as "true" and printable only as "false".
        if (disabled) {
            writer.writeAttribute("form:disabled", disabled ? "true" : "false");
        }
        if (label != null) {
            writer.writeAttribute("form:label", label);
        }
        if (!printable) {
            writer.writeAttribute("form:printable", printable ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttribute("form:title", title);
        }
        if (multiLine) {
            writer.writeAttribute("form:multi-line", multiLine ? "true" : "false");
        }
        // Children use fixed prefixes, form for properties and office for event listeners,
        // whatever prefix was passed for this element.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }
}
