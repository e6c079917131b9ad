/*
 * Reads and writes a form control's properties: thirteen attributes held as strings, flags and
 * unsigned numbers, plus optional properties and event-listeners child elements. The reader
 * constructor applies defaults first, then lets parsed attributes and children replace them.
 * writeElement emits each flag or number only when it differs from its default, so default values
 * come out as missing attributes. The fields are set only by the reader constructor and
 * resetDefaults, since the class exposes no setters.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FormControlProperties2 extends OdfElementBase
{

    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;
    private boolean disabled;
    /**
     * Defaults to 4294967295, which is 0xFFFFFFFF, the largest unsigned 32-bit value. writeElement
     * treats that value as absent.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private PropertyListElement properties;
    private EventListeners eventListeners;
    /**
     * Entries 0 to 12 are matched against attribute names and carry their namespace prefixes.
     * Entries 13 and 14 are matched against child element local names, which have no prefix.
     */
    private static final NameIndex formPropertyNames = new NameIndex("form:name", "form:control-implementation",
        "form:id", "xforms:bind", "form:current-value", "form:disabled", "form:max-length",
        "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title",
        "form:value", "properties", "event-listeners");

    /**
     * This constructor will parsed internal part of element
     * 
     */
    public FormControlProperties2(XmlReader reader)
    {
        // Runs before attributes are read, so parsed values replace the defaults and not the other
        // way round.
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                switch (formPropertyNames.indexOf(attrName))
                {
                    case 0:
                        name = attrValue;
                        return true;
                    case 1:
                        controlImplementation = attrValue;
                        return true;
                    case 2:
                        id = attrValue;
                        return true;
                    case 3:
                        bind = attrValue;
                        return true;
                    case 4:
                        currentValue = attrValue;
                        return true;
                    case 5:
                        disabled = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 6:
                        maxLength = parseUnsignedLong(attrValue);
                        return true;
                    case 7:
                        printable = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 8:
                        readonly = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 9:
                        tabIndex = parseUnsignedLong(attrValue);
                        return true;
                    case 10:
                        tabStop = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 11:
                        title = attrValue;
                        return true;
                    case 12:
                        value = attrValue;
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // A repeated properties or event-listeners child replaces the earlier one.
                switch (formPropertyNames.indexOf(reader.getLocalName()))
                {
                    case 13:
                        properties = new PropertyListElement(reader);
                        break;
                    case 14:
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public FormControlProperties2()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        this.disabled = false;
        this.maxLength = 4294967295L;
        this.printable = true;
        this.readonly = false;
        this.tabIndex = 0L;
        this.tabStop = true;
    }

    @Override
    public void writeElement(String outerPrefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(outerPrefix, localName, null);
        if (this.name != null)
        {
            writer.writeAttributeString("form:name", this.name);
        }
        if (this.controlImplementation != null)
        {
            writer.writeAttributeString("form:control-implementation", this.controlImplementation);
        }
        // form:id, form:current-value and form:value are handed to the writer on every call, while
        // the other string attributes are skipped when null.
        writer.writeAttributeString("form:id", this.id);
        if (this.bind != null)
        {
            writer.writeAttributeString("xforms:bind", this.bind);
        }
        writer.writeAttributeString("form:current-value", this.currentValue);
        // Each flag is written only when it differs from its default, so the ternary always yields
        // the non-default text: "true" here and for readonly, and "false" for printable and
        // tab-stop.
        if (this.disabled)
        {
            writer.writeAttributeString("form:disabled", this.disabled ? "true" : "false");
        }
        // Only the low 32 bits are compared. 4294967295 is omitted as the default, and so is
        // 8589934591 (0x1FFFFFFFF), whose low 32 bits are also all ones; a value of 100 is
        // written.
        if ((this.maxLength & 4294967295L) != 4294967295L)
        {
            writer.writeAttributeString("form:max-length", XmlConvert.toString(this.maxLength));
        }
        if (!this.printable)
        {
            writer.writeAttributeString("form:printable", this.printable ? "true" : "false");
        }
        if (this.readonly)
        {
            writer.writeAttributeString("form:readonly", this.readonly ? "true" : "false");
        }
        // Omitted when the low 32 bits are zero, so both 0 and 4294967296 leave the attribute out,
        // while 3 writes tab-index as "3".
        if ((this.tabIndex & 4294967295L) != 0L)
        {
            writer.writeAttributeString("form:tab-index", XmlConvert.toString(this.tabIndex));
        }
        if (!this.tabStop)
        {
            writer.writeAttributeString("form:tab-stop", this.tabStop ? "true" : "false");
        }
        if (this.title != null)
        {
            writer.writeAttributeString("form:title", this.title);
        }
        writer.writeAttributeString("form:value", this.value);
        // Children are written after all attributes: properties with the form prefix, then
        // event-listeners with the office prefix.
        if (this.properties != null)
        {
            this.properties.writeElement("form", writer, "properties");
        }
        if (this.eventListeners != null)
        {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }
}
