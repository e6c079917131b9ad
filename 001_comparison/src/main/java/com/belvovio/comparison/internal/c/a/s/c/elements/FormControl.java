/*
 * Holds a form control read from XML, made of ten attributes plus an optional property list and
 * event-listener child, and writes it back under the form, xforms and office prefixes. The reader
 * constructor sets the boolean defaults, fills the fields from attributes by their index in keys,
 * then builds the two child objects by element name using indexes 10 and 11 of the same list.
 * write emits optional attributes only when set or non-default, then the children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.NumberConverter;
import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.XmlReader;

/**
 * Form control element with its attributes, properties and event listeners.
 * */
public class FormControl extends OdfElementBase
{
    public FormControl(XmlReader reader)
    {
        // Sets printable to true before parsing, so a control without form:printable counts as
        // printable.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
        @Override
        public boolean handleAttribute(String name, String value)
        {
            // Indexes 0 to 9 are the attribute names in keys; the last two entries are child
            // element names and only match in the child handler.
            switch (keys.parse(name))
            {
            case 0:
                // The qualified this is required because the handler's name and value parameters
                // shadow the fields.
                FormControl.this.name = value;
                return true;
            case 1:
                FormControl.this.controlImplementation = value;
                return true;
            case 2:
                FormControl.this.id = value;
                return true;
            case 3:
                FormControl.this.bind = value;
                return true;
            case 4:
                FormControl.this.disabled = NumberConverter.parseBoolean(value);
                return true;
            case 5:
                FormControl.this.imageData = value;
                return true;
            case 6:
                FormControl.this.printable = NumberConverter.parseBoolean(value);
                return true;
            case 7:
                FormControl.this.readonly = NumberConverter.parseBoolean(value);
                return true;
            case 8:
                FormControl.this.title = value;
                return true;
            case 9:
                FormControl.this.dataField = value;
                return true;
            default:
                return false;
            }
        }
        });
        parseChildren(reader, new ElementHandler()
        {
        @Override
        public boolean handleElement(XmlReader childReader)
        {
            // Cases 10 and 11 are the positions of "properties" and "event-listeners" in keys; a
            // repeated child replaces the object read before it.
            switch (keys.parse(reader.readName()))
            {
            case 10:
                FormControl.this.properties = new PropertyListElement(reader);
                break;
            case 11:
                FormControl.this.eventListeners = new EventListeners(reader);
                break;
            default:
                return false;
            }
            return true;
        }
        });
    }

    public FormControl()
    {
        initDefaults();
    }

    private String name;

    private String controlImplementation;

    private String id;

    private String bind;

    private boolean disabled;

    private String imageData;

    private boolean printable;

    private boolean readonly;

    private String title;

    private String dataField;

    private PropertyListElement properties;

    private EventListeners eventListeners;

    @Override
    public void write(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        if (name != null)
            writer.writeAttribute("form:name", name);
        if (controlImplementation != null)
            writer.writeAttribute("form:control-implementation", controlImplementation);
        // form:id is written unconditionally, unlike the other attributes.
        writer.writeAttribute("form:id", id);
        if (bind != null)
            writer.writeAttribute("xforms:bind", bind);
        // Booleans are written only when they differ from their defaults, so disabled and readonly
        // only ever appear as "true" and printable only as "false".
        if (disabled)
            writer.writeAttribute("form:disabled", disabled ? "true" : "false");
        if (imageData != null)
            writer.writeAttribute("form:image-data", imageData);
        if (!printable)
            writer.writeAttribute("form:printable", printable ? "true" : "false");
        if (readonly)
            writer.writeAttribute("form:readonly", readonly ? "true" : "false");
        if (title != null)
            writer.writeAttribute("form:title", title);
        if (dataField != null)
            writer.writeAttribute("form:data-field", dataField);
        if (properties != null)
        {
            // Properties go out under the form prefix and listeners under office, both after every
            // attribute of this element.
            properties.write("form", writer, "properties");
        }
        if (eventListeners != null)
        {
            eventListeners.write("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }

    /**
     * One lookup table shared by the attribute and child handlers: indexes 0 to 9 are attribute
     * names, 10 and 11 child element names.
     */
    private static final NameIndex keys = new NameIndex(
            "form:name",
            "form:control-implementation",
            "form:id",
            "xforms:bind",
            "form:disabled",
            "form:image-data",
            "form:printable",
            "form:readonly",
            "form:title",
            "form:data-field",
            "properties",
            "event-listeners");
    /**
     * These are the values write treats as not set: disabled and readonly false, printable true.
     */
    private void initDefaults()
    {
        disabled = false;
        printable = true;
        readonly = false;
    }
}
