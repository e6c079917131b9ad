/*
 * Reads a presentation section: a "name" attribute, an "id" attribute kept as an Identifier, a
 * slide id list child and an optional extension list child. Both constructors create an empty
 * slide id list, and parsing replaces it when that child is present, so writeElement can write it
 * without a null check. resetDefaults loads NULL_ID into the id. The id is written only when it
 * differs from NULL_ID, as the formatted identifier upper-cased and wrapped in braces. Both
 * children are written under the "p14" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

/**
 * This class represents the information in the presentation.
 */
public class PresentationPart extends OdfElementBase
{
    private String name;
    /**
     * Initialised here so resetDefaults has an instance to fill. Field initialisers run before the
     * constructor body.
     */
    private Identifier id = new Identifier();
    private SlideIdList2 slideIdList;
    private ParagraphContainer extensionList;

    /**
     * Empty identifier, used as the default id.
     */
    public static final Identifier NULL_ID = Identifier.EMPTY.copy();

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "name",
        "id",
        "sldIdLst",
        "extLst"
    );

    public PresentationPart(XmlReader reader)
    {
        // Runs before parsing, so a missing "id" attribute leaves the id equal to NULL_ID.
        resetDefaults();
        slideIdList = new SlideIdList2();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0: // Name
                        name = attrValue;
                        return true;
                    case 1: // Id
                        // A parsed id replaces the instance rather than being copied into it.
                        id = new Identifier(attrValue);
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
                // Only the slide id list and the extension list are claimed as children. The names
                // "name" and "id" at indexes 0 and 1 return false here.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 2: // Slide id list
                        slideIdList = new SlideIdList2(reader);
                        break;
                    case 3: // Extension list
                        extensionList = new ParagraphContainer(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public PresentationPart()
    {
        resetDefaults();
        slideIdList = new SlideIdList2();
    }

    private void resetDefaults()
    {
        NULL_ID.copyTo(id);
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (this.name != null)
        {
            writer.writeAttribute("name", this.name);
        }

        // An id that still equals NULL_ID is not written.
        if (Identifier.notEquals(this.id, NULL_ID))
        {
            // The attribute text is built as "{", then the upper-cased formatIdentifier output,
            // then "}". For example, formatted text abc becomes {ABC}.
            writer.writeAttribute("id", StringUtil.concatThree(
                "{", StringUtil.toUpperCase(ValueConverter.formatIdentifier(this.id.copy())), "}"));
        }

        // Needs no null check, because both constructors assign slideIdList and parsing only
        // replaces it.
        this.slideIdList.writeElement("p14", writer, "sldIdLst");
        if (this.extensionList != null)
        {
            this.extensionList.writeElement("p14", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    public final Identifier getId()
    {
        return this.id;
    }

    public final void setId(Identifier value)
    {
        // The argument's copyTo is called with the existing id instance, so this field keeps
        // referring to the same object that getId returns.
        value.copyTo(this.id);
    }

    public final SlideIdList2 getSlideIdList()
    {
        return this.slideIdList;
    }
}
