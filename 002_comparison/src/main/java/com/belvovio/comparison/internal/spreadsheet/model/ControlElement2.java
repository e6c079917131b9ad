/*
 * Holds one form control element's attributes and its optional properties and event-listener
 * children, reading them from an XML reader and writing them back. readContent first pulls the
 * attributes through readAttributes, then walks child nodes up to the matching end element,
 * building a PropertiesElement or EventListeners for the two recognised children and skipping the
 * rest. One NameIndex serves both steps: positions 0 and 1 name children, positions 2 to 14 name
 * attributes. write emits most attributes only when they differ from the values set in
 * resetDefaults or are non-null, then writes the children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.StringUtil;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.xml.ValueConverter;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.xml.XmlWriter;

/**
 * Form Control
 *            
 */
public class ControlElement2 extends FormElementBase
{
    private String name;

    private String controlImplementation;

    private String id;

    private String bind;

    private boolean disabled;

    private long maxLength;

    private boolean printable;

    private long tabIndex;

    private boolean tabStop;

    private String title;

    private String value;

    private boolean convertEmptyToNull;

    private char echoChar;

    private PropertiesElement properties;

    private EventListeners eventListeners;

    private PropertiesElement.PropertyMarker propertiesFactory;

    private PropertiesElement.PropertyContent propertiesHelper;

    private EventListeners.EventListenersFactory listenersFactory;

    private EventListeners.EventListenerBase listenersHelper;

    @Override
    protected void readContent(XmlReader reader)
    {
        // The qualified name is captured before attribute reading moves the reader, so the loop
        // below can stop at this element's own end tag.
        final String entryName = reader.getName();
        readAttributes(reader);
        // A self-closing element has no children and no end tag, so reading on would consume nodes
        // that belong to the parent.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Children; after a skip the reader already stands on the next node.
        // Node types: 1 element, 15 end element
        boolean processed = false;
        // After reader.skip() the reader already stands on the next node, so read() is called only
        // when the previous pass did not skip; the loop ends at end of input or at the end element
        // (type 15) whose name equals entryName. For example, skipping an unknown child leaves the
        // reader on its next sibling, which is examined without another read.
        while ((processed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), entryName)))
        {
            processed = false;
            if (reader.getNodeType() == 1)
            {
                // The prefix is stripped before lookup, so form:properties and
                // office:event-listeners match the unprefixed entries at positions 0 and 1; a name
                // with no colon is looked up whole because indexOf returns -1.
                switch (CONTROL_ATTRIBUTES.indexOf(reader.getName().substring(reader.getName().indexOf(':') + 1)))
                {
                    case 0:
                    {
                        // The child constructor consumes the element through its end tag, so the
                        // loop's next read() moves past it; a second properties child replaces the
                        // first.
                        this.properties = new PropertiesElement(reader);
                        continue;
                    }
                    case 1:
                    {
                        this.eventListeners = new EventListeners(reader);
                        continue;
                    }
                    default:
                        // Unrecognised children are skipped with their whole subtree, and
                        // processed records that the reader has already advanced.
                        reader.skip();
                        processed = true;
                        continue;
                }
            }
        }
    }

    /**
     * Lookups return the position in this list, which the switch statements in readContent and
     * readAttributes use directly, so reordering the entries changes which field each name sets.
     */
    private static final NameIndex CONTROL_ATTRIBUTES = new NameIndex(
            "properties",
            "event-listeners",
            "form:name",
            "form:control-implementation",
            "form:id",
            "xforms:bind",
            "form:disabled",
            "form:max-length",
            "form:printable",
            "form:tab-index",
            "form:tab-stop",
            "form:title",
            "form:value",
            "form:convert-empty-to-null",
            "form:echo-char"
        );

    private void readAttributes(XmlReader reader)
    {
        // Namespace declarations are ignored; any other attribute whose name is not in the list
        // falls through the switch and changes nothing.
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (CONTROL_ATTRIBUTES.indexOf(getAttributeName(reader)))
            {
                case 2:
                    name = reader.getValue();
                    break;
                case 3:
                    controlImplementation = reader.getValue();
                    break;
                case 4:
                    id = reader.getValue();
                    break;
                case 5:
                    bind = reader.getValue();
                    break;
                case 6:
                    disabled = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 7:
                    // form:max-length and form:tab-index are parsed as unsigned integers and
                    // passed through BitOps.convert with argument 11 before being stored in long
                    // fields.
                    maxLength = BitOps.convert(ValueConverter.parseUnsignedInt(reader.getValue()),
                            11);
                    break;
                case 8:
                    printable = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 9:
                    tabIndex = BitOps.convert(ValueConverter.parseUnsignedInt(reader.getValue()),
                            11);
                    break;
                case 10:
                    tabStop = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 11:
                    title = reader.getValue();
                    break;
                case 12:
                    value = reader.getValue();
                    break;
                case 13:
                    convertEmptyToNull = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 14:
                    echoChar = ValueConverter.parseChar(reader.getValue());
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, so isEmptyElement and
        // getName in readContent see the element itself.
        reader.moveToElement();
    }

    public ControlElement2(XmlReader reader)
    {
        // Populates the fields from the element the reader currently stands on.
        readElement(reader);
    }

    public ControlElement2()
    {
        // Builds a control holding the default values instead of reading input.
        init();
    }

    @Override
    protected void resetDefaults()
    {
        disabled = false;
        // These values are the baselines write compares against, and a field left at its default
        // is not written: maxLength left at 4294967295 produces no form:max-length attribute,
        // while 100 produces form:max-length="100".
        maxLength = 4294967295L;
        printable = true;
        tabIndex = 0;
        tabStop = true;
        convertEmptyToNull = false;
        echoChar = (char) 0x2a;
    }

    @Override
    protected void initChildren()
    {
        // Each helper is an empty anonymous subclass of its abstract type.
        this.propertiesFactory = new PropertiesElement.PropertyMarker()
        {
        };
        this.propertiesHelper = new PropertiesElement.PropertyContent()
        {
        };
        this.listenersFactory = new EventListeners.EventListenersFactory()
        {
        };
        this.listenersHelper = new EventListeners.EventListenerBase()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Attributes

        if (this.name != null)
        {
            writer.writeAttributeString("form:name", this.name);
        }
        if (this.controlImplementation != null)
        {
            writer.writeAttributeString("form:control-implementation", this.controlImplementation);
        }
        // form:id is written without a null check, as is form:value further down.
        writer.writeAttributeString("form:id", this.id);
        if (this.bind != null)
        {
            writer.writeAttributeString("xforms:bind", this.bind);
        }
        // Boolean attributes are written only when they differ from their defaults, so inside each
        // guard the ternary always yields the non-default text, here "true".
        if (this.disabled)
        {
            writer.writeAttributeString("form:disabled", this.disabled ? "true" : "false");
        }
        // Both sides go through BitOps.convert with argument 10 before comparing, so the attribute
        // is omitted whenever the stored value converts to the same result as the default
        // 4294967295.
        if (BitOps.convert(this.maxLength, 10) != BitOps.convert(4294967295L,
                10))
        {
            writer.writeAttributeString("form:max-length", ValueConverter.formatLong(this.maxLength));
        }
        if (!this.printable)
        {
            writer.writeAttributeString("form:printable", this.printable ? "true" : "false");
        }
        if (BitOps.convert(this.tabIndex, 10) != BitOps.convert(0L, 10))
        {
            writer.writeAttributeString("form:tab-index", ValueConverter.formatLong(this.tabIndex));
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
        if (this.convertEmptyToNull)
        {
            writer.writeAttributeString("form:convert-empty-to-null",
                    this.convertEmptyToNull ? "true" : "false");
        }
        // The echo character is written only when it differs from the default assigned in
        // resetDefaults.
        if (this.echoChar != (char) 0x2a)
        {
            writer.writeAttributeString("form:echo-char", ValueConverter.formatChar(this.echoChar));
        }
        // Contents
        if (this.properties != null)
        {
            this.properties.write("form", writer, "properties");
        }
        if (this.eventListeners != null)
        {
            this.eventListeners.write("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }
}
