/*
 * Holds one form-control element, reading its attributes into typed fields and writing them back
 * out. Four date-valued attributes are parsed with DateFormats.parse and copied into DateFormats
 * objects that the fields already hold. The other attributes are read as strings, booleans
 * (ValueConverter) or unsigned longs (OdfElementBase.parseUnsignedLong). Two children, properties
 * and event-listeners, become PropertyListElement and EventListeners objects. initDefaults sets
 * the baseline values, and writeElement writes most optional attributes only when they differ from
 * that baseline.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FormControl5 extends OdfElementBase {
    /**
     * Each date field holds its own DateFormats instance for the object's whole life. Parsing and
     * defaults copy into it with copyTo rather than replacing the reference.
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
    private PropertyListElement propertiesElement;
    private EventListeners eventListenersElement;
    /**
     * Positions 0–16 are attribute names and positions 17–18 are child local names. These
     * positions are the case labels in the two handlers below.
     */
    private static final NameIndex attributeIndex = new NameIndex("form:value", "form:current-value", "form:min-value", "form:max-value", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:convert-empty-to-null", "form:data-field", "properties", "event-listeners");

    public FormControl5(XmlReader xmlReader) {
        initDefaults();
        final XmlReader reader = xmlReader;
        parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (FormControl5.attributeIndex.indexOf(name)) {
                    case 0:
                        // The parse result is copied into the existing value object, so the field
                        // keeps the same DateFormats instance.
                        DateFormats.parse(value, FontStyleFlags.defaultFlags(), 16).copyTo(FormControl5.this.value);
                        return true;
                    case 1:
                        DateFormats.parse(value, FontStyleFlags.defaultFlags(), 16).copyTo(FormControl5.this.currentValue);
                        return true;
                    case 2:
                        DateFormats.parse(value, FontStyleFlags.defaultFlags(), 16).copyTo(FormControl5.this.minValue);
                        return true;
                    case 3:
                        DateFormats.parse(value, FontStyleFlags.defaultFlags(), 16).copyTo(FormControl5.this.maxValue);
                        return true;
                    case 4:
                        FormControl5.this.name = value;
                        return true;
                    case 5:
                        FormControl5.this.controlImplementation = value;
                        return true;
                    case 6:
                        FormControl5.this.id = value;
                        return true;
                    case 7:
                        FormControl5.this.bind = value;
                        return true;
                    case 8:
                        FormControl5.this.disabled = ValueConverter.parseBoolean(value);
                        return true;
                    case 9:
                        // Stored in a long so that the full unsigned range fits. writeElement
                        // compares only the low 32 bits.
                        FormControl5.this.maxLength = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 10:
                        FormControl5.this.printable = ValueConverter.parseBoolean(value);
                        return true;
                    case 11:
                        FormControl5.this.readonly = ValueConverter.parseBoolean(value);
                        return true;
                    case 12:
                        FormControl5.this.tabIndex = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 13:
                        FormControl5.this.tabStop = ValueConverter.parseBoolean(value);
                        return true;
                    case 14:
                        FormControl5.this.title = value;
                        return true;
                    case 15:
                        FormControl5.this.convertEmptyToNull = ValueConverter.parseBoolean(value);
                        return true;
                    case 16:
                        FormControl5.this.dataField = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are matched by local name against the shared index. Only properties (17) and
        // event-listeners (18) are taken; other children return false.
        parseChildren(xmlReader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                switch (FormControl5.attributeIndex.indexOf(reader.getLocalName())) {
                    case 17:
                        FormControl5.this.propertiesElement = new PropertyListElement(reader);
                        return true;
                    case 18:
                        FormControl5.this.eventListenersElement = new EventListeners(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public FormControl5() {
        initDefaults();
    }

    private void initDefaults() {
        DateFormats.DEFAULT.copyTo(this.value);
        DateFormats.DEFAULT.copyTo(this.currentValue);
        DateFormats.DEFAULT.copyTo(this.minValue);
        DateFormats.DEFAULT.copyTo(this.maxValue);
        this.disabled = false;
        // 4294967295 is the largest unsigned 32-bit value. writeElement treats it as "no
        // max-length" and omits the attribute.
        this.maxLength = 4294967295L;
        // printable and tabStop default to true; the other three booleans default to false.
        this.printable = true;
        this.readonly = false;
        this.tabIndex = 0;
        this.tabStop = true;
        this.convertEmptyToNull = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // All four date attributes are always written, including defaults, using the same pattern
        // string.
        xmlWriter.writeAttributeString("form:value", ValueConverter.formatDate(this.value.getDate(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        xmlWriter.writeAttributeString("form:current-value", ValueConverter.formatDate(this.currentValue.getDate(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        xmlWriter.writeAttributeString("form:min-value", ValueConverter.formatDate(this.minValue.getDate(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        xmlWriter.writeAttributeString("form:max-value", ValueConverter.formatDate(this.maxValue.getDate(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (this.name != null) {
            xmlWriter.writeAttributeString("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            xmlWriter.writeAttributeString("form:control-implementation", this.controlImplementation);
        }
        // form:id is written without a null check, unlike the other string attributes.
        xmlWriter.writeAttributeString("form:id", this.id);
        if (this.bind != null) {
            xmlWriter.writeAttributeString("xforms:bind", this.bind);
        }
        // Each boolean is written only when it differs from its initDefaults value. That means
        // disabled, readonly and convertEmptyToNull appear only when true, and printable and
        // tabStop only when false. The ternary therefore always produces the non-default literal.
        if (this.disabled) {
            xmlWriter.writeAttributeString("form:disabled", this.disabled ? "true" : "false");
        }
        // Only the low 32 bits are compared. For example, 4294967295 masks to itself and is
        // skipped, while 100 masks to 100 and is written as "100".
        if ((this.maxLength & 4294967295L) != 4294967295L) {
            xmlWriter.writeAttributeString("form:max-length", ValueConverter.formatUnsigned(this.maxLength));
        }
        if (!this.printable) {
            xmlWriter.writeAttributeString("form:printable", this.printable ? "true" : "false");
        }
        if (this.readonly) {
            xmlWriter.writeAttributeString("form:readonly", this.readonly ? "true" : "false");
        }
        // A tab index whose low 32 bits are 0 matches the default and is left out.
        if ((this.tabIndex & 4294967295L) != 0) {
            xmlWriter.writeAttributeString("form:tab-index", ValueConverter.formatUnsigned(this.tabIndex));
        }
        if (!this.tabStop) {
            xmlWriter.writeAttributeString("form:tab-stop", this.tabStop ? "true" : "false");
        }
        if (this.title != null) {
            xmlWriter.writeAttributeString("form:title", this.title);
        }
        if (this.convertEmptyToNull) {
            xmlWriter.writeAttributeString("form:convert-empty-to-null", this.convertEmptyToNull ? "true" : "false");
        }
        if (this.dataField != null) {
            xmlWriter.writeAttributeString("form:data-field", this.dataField);
        }
        if (this.propertiesElement != null) {
            // The children use fixed prefixes, "form" and "office", regardless of this element's
            // prefix.
            this.propertiesElement.writeElement("form", xmlWriter, "properties");
        }
        if (this.eventListenersElement != null) {
            this.eventListenersElement.writeElement("office", xmlWriter, "event-listeners");
        }
        xmlWriter.writeEndElement();
    }
}
