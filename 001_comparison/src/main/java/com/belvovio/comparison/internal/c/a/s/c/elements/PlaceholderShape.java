/*
 * Reads a placeholder's attributes (type, orientation, size, index and custom-prompt flag) plus an
 * optional "extLst" child, and writes back only what differs from the defaults. Type, orientation
 * and size are byte codes produced by PlaceholderTypes, Orientation and FractionMode, and the
 * matching format methods turn them back into names. The three DEFAULT_ constants are parsed once
 * from fixed names, and resetDefaults copies them into the fields before any attribute is read. So
 * an absent attribute and one holding the default name produce the same output. The extension list
 * is stored as ModifiableExtensionList but exposed as ChildContainerElement.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

/**
 * This class represents a container for shape placeholders.
 */
public class PlaceholderShape extends OdfElementBase
{
    private byte placeholderType;
    private byte orientation;
    private byte size;
    private long index;
    private boolean hasCustomPrompt;
    private ModifiableExtensionList extensionList;

    /**
     * Default placeholder type.
     */
    public static final byte DEFAULT_TYPE = PlaceholderTypes.parseType("obj");

    /**
     * Default placeholder orientation.
     */
    public static final byte DEFAULT_ORIENTATION = Orientation.parseOrientation("horz");

    /**
     * Default placeholder size.
     */
    public static final byte DEFAULT_SIZE = FractionMode.parseFraction("full");

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "type",
        "orient",
        "sz",
        "idx",
        "hasCustomPrompt",
        "extLst");

    public PlaceholderShape(XmlReader reader)
    {
        // Must run before parseAttributes, so that every attribute missing from the source keeps
        // its default.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            public boolean handleAttribute(String attrName, String attrValue)
            {
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0: // Type
                        placeholderType = PlaceholderTypes.parseType(attrValue);
                        return true;
                    case 1: // Orientation
                        orientation = Orientation.parseOrientation(attrValue);
                        return true;
                    case 2: // Size
                        size = FractionMode.parseFraction(attrValue);
                        return true;
                    case 3: // Index
                        index = parseUnsignedLong(attrValue);
                        return true;
                    case 4: // HasCustomPrompt
                        hasCustomPrompt = ValueConverter.parseBoolean(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            public boolean handleElement(XmlReader childReader)
            {
                // Index 5 is the only child name. Indexes 0 to 4 are matched only as attributes.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 5: // ExtensionList
                        extensionList = new ModifiableExtensionList(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public PlaceholderShape()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        placeholderType = DEFAULT_TYPE;
        orientation = DEFAULT_ORIENTATION;
        size = DEFAULT_SIZE;
        // writeElement treats an index of 0 and a false prompt flag as absent.
        index = 0;
        hasCustomPrompt = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (this.placeholderType != DEFAULT_TYPE)
        {
            writer.writeAttribute("type", PlaceholderTypes.formatType(this.placeholderType));
        }

        if (this.orientation != DEFAULT_ORIENTATION)
        {
            writer.writeAttribute("orient", Orientation.formatOrientation(this.orientation));
        }

        if (this.size != DEFAULT_SIZE)
        {
            writer.writeAttribute("sz", FractionMode.formatFraction(this.size));
        }

        // Only the low 32 bits are tested. For example, an index of 3 masks to 3 and is written,
        // while 0 masks to 0 and is omitted.
        if ((this.index & 0xffffffffL) != 0)
        {
            writer.writeAttribute("idx", ValueConverter.formatUnsignedLong(this.index));
        }

        // The attribute appears only when the flag is true, so its written value is "1".
        if (this.hasCustomPrompt)
        {
            writer.writeAttribute("hasCustomPrompt", this.hasCustomPrompt ? "1" : "0");
        }

        if (this.extensionList != null)
        {
            // The extension list is written with the "p" prefix.
            this.extensionList.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final void setExtensionList(ChildContainerElement oc)
    {
        // The cast throws ClassCastException if oc is some other ChildContainerElement. A null
        // argument passes the cast and clears the list.
        extensionList = (ModifiableExtensionList)oc;
    }

    /**
     * Returns the raw byte code. PlaceholderTypes.formatType turns it into its name.
     */
    public final byte getPlaceholderType()
    {
        return this.placeholderType;
    }

    public final void setPlaceholderType(byte value)
    {
        this.placeholderType = value;
    }

    public final byte getOrientation()
    {
        return this.orientation;
    }

    public final void setOrientation(byte value)
    {
        this.orientation = value;
    }

    public final byte getSize()
    {
        return this.size;
    }

    public final void setSize(byte value)
    {
        this.size = value;
    }

    public final long getIndex()
    {
        return this.index;
    }

    public final void setIndex(long value)
    {
        this.index = value;
    }

    public final boolean isHasCustomPrompt()
    {
        return this.hasCustomPrompt;
    }

    public final void setHasCustomPrompt(boolean value)
    {
        this.hasCustomPrompt = value;
    }

    public final ChildContainerElement getExtensionList()
    {
        return extensionList;
    }
}
