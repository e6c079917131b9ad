/*
 * Reads the shared attributes of a form control and its optional properties and event-listeners
 * children from XML, or starts from defaults, and writes them back. Both constructors call
 * resetDefaults first. The reading constructor then overwrites fields from attributes and children
 * matched by position in one NameIndex: indices 0-16 are qualified attribute names and 17-18 are
 * child local names. writeElement mirrors this. It omits each optional attribute that is unset
 * (NaN or null) or still equal to its default. It always writes form:id and then appends the
 * children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.Convert;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Common attributes and children of form controls.
 */
public class FormControlProperties4 extends OdfElementBase {

    private double value;
    private double currentValue;
    private double minValue;
    private double maxValue;
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    /**
     * Holds an unsigned 32-bit count in a long. writeElement only looks at the low 32 bits, and
     * 0xFFFFFFFF is the default that it leaves out.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    /**
     * Read as an unsigned value like maxLength. The default is 0, and writeElement omits it
     * whenever the low 32 bits are zero.
     */
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;
    private PropertyListElement properties;
    private EventListeners eventListeners;
    /**
     * One table serves both handlers: attribute names with their prefixes at 0-16, then the child
     * local names properties and event-listeners at 17-18. Every case number in the parse handlers
     * depends on this order, so inserting a name shifts all later cases.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("form:value", "form:current-value",
            "form:min-value", "form:max-value", "form:name",
            "form:control-implementation", "form:id", "xforms:bind", "form:disabled",
            "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop",
            "form:title", "form:convert-empty-to-null", "form:data-field", "properties", "event-listeners");

    public FormControlProperties4(XmlReader reader) {
        // Defaults must be in place before parsing so that attributes absent from the input keep
        // them instead of Java's zero values. Without this call, printable would read as false and
        // maxLength as 0, and both would then be written out.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Names are matched with their prefix: for example, "form:disabled" gives index 8
                // and goes through Convert.toBoolean. Names outside 0-16, including the two child
                // names, return false.
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 0:
                        FormControlProperties4.this.value = parseDouble(value);
                        return true;
                    case 1:
                        FormControlProperties4.this.currentValue = parseDouble(value);
                        return true;
                    case 2:
                        FormControlProperties4.this.minValue = parseDouble(value);
                        return true;
                    case 3:
                        FormControlProperties4.this.maxValue = parseDouble(value);
                        return true;
                    case 4:
                        FormControlProperties4.this.name = value;
                        return true;
                    case 5:
                        FormControlProperties4.this.controlImplementation = value;
                        return true;
                    case 6:
                        FormControlProperties4.this.id = value;
                        return true;
                    case 7:
                        FormControlProperties4.this.bind = value;
                        return true;
                    case 8:
                        FormControlProperties4.this.disabled = Convert.toBoolean(value);
                        return true;
                    case 9:
                        // The parsed value is stored in a long. writeElement later compares only
                        // its low 32 bits against the default.
                        FormControlProperties4.this.maxLength = parseUnsignedLong(value);
                        return true;
                    case 10:
                        FormControlProperties4.this.printable = Convert.toBoolean(value);
                        return true;
                    case 11:
                        FormControlProperties4.this.readonly = Convert.toBoolean(value);
                        return true;
                    case 12:
                        FormControlProperties4.this.tabIndex = parseUnsignedLong(value);
                        return true;
                    case 13:
                        FormControlProperties4.this.tabStop = Convert.toBoolean(value);
                        return true;
                    case 14:
                        FormControlProperties4.this.title = value;
                        return true;
                    case 15:
                        FormControlProperties4.this.convertEmptyToNull = Convert.toBoolean(value);
                        return true;
                    case 16:
                        FormControlProperties4.this.dataField = value;
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only indices 17 and 18 are accepted here. A child that happens to carry an
                // attribute name falls to default and is reported as not handled.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 17:
                        FormControlProperties4.this.properties = new PropertyListElement(reader);
                        break;
                    case 18:
                        FormControlProperties4.this.eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public FormControlProperties4() {
        resetDefaults();
    }

    /**
     * Shared by both constructors. It sets only the numeric and boolean fields, so the string
     * fields and both children stay null until parsed.
     */
    private void resetDefaults() {
        value = Double.NaN;
        currentValue = Double.NaN;
        minValue = Double.NaN;
        maxValue = Double.NaN;
        disabled = false;
        // 4294967295, the largest unsigned 32-bit value, serves as the default, and writeElement
        // leaves it out.
        maxLength = 0xFFFFFFFFL;
        printable = true;
        readonly = false;
        tabIndex = 0;
        tabStop = true;
        convertEmptyToNull = false;
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);
        // The four numeric attributes are written only when set, that is, not NaN. The attributes
        // below are written only when set or when they differ from their defaults.
        if (!Double.isNaN(value)) {
            writer.writeAttribute("form:value", Convert.formatDouble(value));
        }

        if (!Double.isNaN(currentValue)) {
            writer.writeAttribute("form:current-value", Convert.formatDouble(currentValue));
        }

        if (!Double.isNaN(minValue)) {
            writer.writeAttribute("form:min-value", Convert.formatDouble(minValue));
        }

        if (!Double.isNaN(maxValue)) {
            writer.writeAttribute("form:max-value", Convert.formatDouble(maxValue));
        }

        if (name != null) {
            writer.writeAttribute("form:name", name);
        }

        if (controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }

        // form:id is the only attribute written on every call, whatever id holds.
        writer.writeAttribute("form:id", id);

        if (bind != null) {
            writer.writeAttribute("xforms:bind", bind);
        }

        if (disabled != false) {
            writer.writeAttribute("form:disabled", disabled ? "true" : "false");
        }

        // Compares only the low 32 bits. Both 0xFFFFFFFF and 0x1FFFFFFFF mask to 0xFFFFFFFF and
        // are omitted, while 255 masks to 255 and is written through Convert.formatLong.
        if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("form:max-length", Convert.formatLong(maxLength));
        }

        if (printable != true) {
            writer.writeAttribute("form:printable", printable ? "true" : "false");
        }

        if (readonly != false) {
            writer.writeAttribute("form:readonly", readonly ? "true" : "false");
        }

        // The same masking applies here: a tabIndex of 0x100000000 masks to 0 and is omitted,
        // while 3 is written.
        if ((tabIndex & 0xFFFFFFFFL) != 0) {
            writer.writeAttribute("form:tab-index", Convert.formatLong(tabIndex));
        }

        if (tabStop != true) {
            writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
        }

        if (title != null) {
            writer.writeAttribute("form:title", title);
        }

        if (convertEmptyToNull != false) {
            writer.writeAttribute("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }

        if (dataField != null) {
            writer.writeAttribute("form:data-field", dataField);
        }

        // Children come after all attributes. properties always uses prefix form and
        // event-listeners always uses office, whatever nsPrefix was passed in.
        if (properties != null) {
            properties.writeElement("form", writer, "properties");
        }

        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }
}
