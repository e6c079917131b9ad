/*
 * Holds a numeric id and an Identifier, read from the XML attributes "id" and "creationId" and
 * written back out as one element. The reader constructor resets creationId to the empty value,
 * passes each attribute to the handler through parseAttributes, and then skips child elements. On
 * write, id is always emitted as an unsigned number, while creationId appears only when it differs
 * from EMPTY_CREATION_ID.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class CreationIdElement extends OdfElementBase
{
    private long id;

    public final long getId()
    {
        return id;
    }

    public final void setId(long value)
    {
        id = value;
    }

    /**
     * initDefaults copies the empty value into this instance, while parsing replaces the reference
     * with a new Identifier built from the attribute text.
     */
    private Identifier creationId = new Identifier();

    /**
     * One copy of Identifier.EMPTY, shared by every instance. It is both the default that
     * initDefaults copies in and the value that writeElement compares against.
     */
    public static final Identifier EMPTY_CREATION_ID = Identifier.EMPTY.copy();
    /**
     * Positions 0 and 1 in this table are the case labels in the attribute switch below.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "id", "creationId" });

    public CreationIdElement()
    {
        initDefaults();
    }

    public CreationIdElement(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        setId(parseUnsignedLong(value));
                        return true;

                    case 1:
                        creationId = new Identifier(value);
                        return true;

                    // Names outside the table are reported to parseAttributes as not handled.
                    default:
                        return false;
                }
            }
        });
        // Child elements are not kept by this class.
        skipChildren(reader);
    }

    private void initDefaults()
    {
        EMPTY_CREATION_ID.copyTo(creationId);
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elName)
    {
        xmlWriter.writeStartElement( prefix, elName, null);
        xmlWriter.writeAttribute("id", NumberConverter.formatUInt(getId()));
        // The creation id is only written when it differs from the empty value.
        if (Identifier.notEquals(creationId, EMPTY_CREATION_ID))
        {
            // The field is formatted through a copy, then upper-cased and wrapped in braces, so
            // formatted text "ab12" becomes "{AB12}".
            xmlWriter.writeAttribute("creationId", StringUtil.concat("{", StringUtil.toUpper(NumberConverter.formatIdentifier(creationId.copy())), "}"));
        }
        xmlWriter.writeEndElement();
    }

}
