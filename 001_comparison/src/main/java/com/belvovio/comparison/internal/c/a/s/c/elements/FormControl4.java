/*
 * Reads a form control's attributes and its properties and event-listeners children into typed
 * fields, and writes them back. The four date fields are DateFormats objects created with the
 * instance. Parsing and resetDefaults copy values into them rather than replacing them, so each
 * instance keeps its own holders. resetDefaults sets the values that writeElement compares
 * against. Most optional attributes are emitted only when non-null or different from that default,
 * while the four dates and the id are always emitted.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.c.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.DateFormats;

public class FormControl4 extends OdfElementBase {
    /**
     * Created once per instance; later values reach it only through copyTo, so the object held
     * here keeps its identity.
     */
    private DateFormats value = new DateFormats();
    private DateFormats currentValue = new DateFormats();
    private DateFormats minValue = new DateFormats();
    private DateFormats maxValue = new DateFormats();
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;
    private PropertyListElement properties;
    private EventListeners eventListeners;
    /**
     * Positions 0 to 16 are attribute names and positions 17 and 18 are child element names. The
     * switch cases in both handlers follow this order.
     */
    private static final NameIndex attributeNames = new NameIndex("form:value", "form:current-value", "form:min-value", "form:max-value", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:convert-empty-to-null", "form:data-field", "properties", "event-listeners");

    public FormControl4(final XmlReader xmlReader) {
        this.resetDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attributeName, final String attributeValue) {
                switch (FormControl4.attributeNames.indexOf(attributeName)) {
                    case 0: {
                        // The parsed date is copied into the existing holder; current, minimum and
                        // maximum values repeat the same pattern.
                        DateFormats.parse(attributeValue, FontStyleFlags.getDefault(), 16).copyTo(FormControl4.this.value);
                        return true;
                    }
                    case 1: {
                        DateFormats.parse(attributeValue, FontStyleFlags.getDefault(), 16).copyTo(FormControl4.this.currentValue);
                        return true;
                    }
                    case 2: {
                        DateFormats.parse(attributeValue, FontStyleFlags.getDefault(), 16).copyTo(FormControl4.this.minValue);
                        return true;
                    }
                    case 3: {
                        DateFormats.parse(attributeValue, FontStyleFlags.getDefault(), 16).copyTo(FormControl4.this.maxValue);
                        return true;
                    }
                    case 4: {
                        FormControl4.this.name = attributeValue;
                        return true;
                    }
                    case 5: {
                        FormControl4.this.controlImplementation = attributeValue;
                        return true;
                    }
                    case 6: {
                        FormControl4.this.id = attributeValue;
                        return true;
                    }
                    case 7: {
                        FormControl4.this.bind = attributeValue;
                        return true;
                    }
                    case 8: {
                        FormControl4.this.disabled = ValueConverter.toBoolean(attributeValue);
                        return true;
                    }
                    case 9: {
                        // Kept in a long; writeElement compares only its low 32 bits against the
                        // default.
                        FormControl4.this.maxLength = OdfElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    }
                    case 10: {
                        FormControl4.this.printable = ValueConverter.toBoolean(attributeValue);
                        return true;
                    }
                    case 11: {
                        FormControl4.this.readonly = ValueConverter.toBoolean(attributeValue);
                        return true;
                    }
                    case 12: {
                        FormControl4.this.tabIndex = OdfElementBase.parseUnsignedLong(attributeValue);
                        return true;
                    }
                    case 13: {
                        FormControl4.this.tabStop = ValueConverter.toBoolean(attributeValue);
                        return true;
                    }
                    case 14: {
                        FormControl4.this.title = attributeValue;
                        return true;
                    }
                    case 15: {
                        FormControl4.this.convertEmptyToNull = ValueConverter.toBoolean(attributeValue);
                        return true;
                    }
                    case 16: {
                        FormControl4.this.dataField = attributeValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader reader) {
                // Either known child is marked consumed by the shared return true below; a
                // repeated properties or event-listeners child replaces the earlier one.
                switch (FormControl4.attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 17: {
                        FormControl4.this.properties = new PropertyListElement(xmlReader);
                        break;
                    }
                    case 18: {
                        FormControl4.this.eventListeners = new EventListeners(xmlReader);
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

    /**
     * Starts from the same defaults as a parsed instance that had no attributes.
     */
    public FormControl4() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        DateFormats.EMPTY_VALUE.copyTo(this.value);
        DateFormats.EMPTY_VALUE.copyTo(this.currentValue);
        DateFormats.EMPTY_VALUE.copyTo(this.minValue);
        DateFormats.EMPTY_VALUE.copyTo(this.maxValue);
        this.disabled = false;
        // 4294967295 equals 0xFFFFFFFF, the value writeElement treats as the default and leaves
        // off. printable and tabStop default to true, and the other flags to false.
        this.maxLength = 4294967295L;
        this.printable = true;
        this.readonly = false;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.convertEmptyToNull = false;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // The four dates are always written, even when still equal to DateFormats.EMPTY_VALUE.
        // Each is a cloned value formatted with the same pattern.
        xmlWriter.writeAttribute("form:value", ValueConverter.formatDate(this.value.cloneValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        xmlWriter.writeAttribute("form:current-value", ValueConverter.formatDate(this.currentValue.cloneValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        xmlWriter.writeAttribute("form:min-value", ValueConverter.formatDate(this.minValue.cloneValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        xmlWriter.writeAttribute("form:max-value", ValueConverter.formatDate(this.maxValue.cloneValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (this.name != null) {
            xmlWriter.writeAttribute("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            xmlWriter.writeAttribute("form:control-implementation", this.controlImplementation);
        }
        xmlWriter.writeAttribute("form:id", this.id);
        if (this.bind != null) {
            xmlWriter.writeAttribute("xforms:bind", this.bind);
        }
        // Flags are written only when they differ from their defaults. So disabled, readonly and
        // convert-empty-to-null appear only as "true", while printable and tabStop appear only as
        // "false".
        if (this.disabled) {
            xmlWriter.writeAttribute("form:disabled", this.disabled ? "true" : "false");
        }
        // Only the low 32 bits are compared: a maxLength of 4294967295 is omitted, while 100 is
        // written as "100".
        if ((this.maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("form:max-length", ValueConverter.formatUnsigned(this.maxLength));
        }
        if (!this.printable) {
            xmlWriter.writeAttribute("form:printable", this.printable ? "true" : "false");
        }
        if (this.readonly) {
            xmlWriter.writeAttribute("form:readonly", this.readonly ? "true" : "false");
        }
        // A tab index of 0 is the default and is omitted; 3 is written as "3".
        if ((this.tabIndex & 0xFFFFFFFFL) != 0x0L) {
            xmlWriter.writeAttribute("form:tab-index", ValueConverter.formatUnsigned(this.tabIndex));
        }
        if (!this.tabStop) {
            xmlWriter.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
        }
        if (this.title != null) {
            xmlWriter.writeAttribute("form:title", this.title);
        }
        if (this.convertEmptyToNull) {
            xmlWriter.writeAttribute("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
        }
        if (this.dataField != null) {
            xmlWriter.writeAttribute("form:data-field", this.dataField);
        }
        // Children follow all attributes: properties with the "form" prefix first, then event
        // listeners with the "office" prefix.
        if (this.properties != null) {
            this.properties.writeElement("form", xmlWriter, "properties");
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }
        xmlWriter.writeEndElement();
    }
}
