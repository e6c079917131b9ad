/*
 * Models a comment element with an author id, a date, an index, a position, text and an optional
 * extension list, read from and written to XML. The reading constructor first sets the date to
 * defaultDate, then takes authorId, dt and idx from attributes and pos, text and extLst from child
 * elements. Child names are looked up in the same name table as the attributes, which is why the
 * child cases start at 3. writeElement writes the attributes, then pos, text and extLst as
 * children in that fixed order, leaving dt out when it equals the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Comment extends OdfElementBase
{
    private long authorId;
    /**
     * The same object is kept for the life of the comment: parsing and initDefaults copy into it
     * instead of assigning a new one.
     */
    private DateFormats date = new DateFormats();
    private long index;
    private Offset position;
    private String text;
    private ModifiableExtensionList extLst;

    public Comment(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch ( ATTRIBUTES.indexOf(name) )
                {
                    case 0:
                        authorId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        DateFormats.parse(value, FontStyleFlags.getInvariantCulture(), 16).copyTo(date);
                        return true;
                    case 2:
                        index = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader __reader)
            {
                switch ( ATTRIBUTES.indexOf(reader.getLocalName()) )
                {
                    case 3:
                        position = new Offset(reader);
                        break;
                    case 4:
                        // The text may arrive in several pieces: the first readString result is
                        // kept, and unless the element is empty the reader advances and appends
                        // each further piece until it reaches the end element.
                        text = reader.readString();
                        // An empty text element has no further content, so text keeps only the
                        // first readString result.
                        if (reader.isEmpty())
                            break;
                        // node type 15 is the end element
                        while (reader.getNodeType() != 15) { reader.moveNext(); text = StringUtil.concat(text, reader.readString()); }
                        break;
                    case 5:
                        extLst = new ModifiableExtensionList(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public Comment()
    {
        initDefaults();
        // writeElement writes position without a null check, so the no-arg constructor supplies an
        // empty Offset.
        position = new Offset();
    }

    private void initDefaults()
    {
        defaultDate.copyTo(date);
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("authorId", ValueConverter.formatLong(authorId));
        // Leaving dt out when it matches defaultDate means a comment read without a dt attribute
        // is written back without one.
        if (!DateFormats.isSame(date, defaultDate))
            writer.writeAttribute("dt", ValueConverter.formatDate(date.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeAttribute("idx", ValueConverter.formatLong(index));
        // Children are written in the order pos, text, extLst, whatever their order was on
        // reading.
        position.writeElement("p", writer, "pos");
        writeText("p", writer, "text", text, false);
        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");
        writer.writeEndElement();
    }

    public final void setExtLst(ChildContainerElement extLst)
    {
        // The cast means any ChildContainerElement other than a ModifiableExtensionList fails with
        // ClassCastException; null passes the cast and drops extLst from the output.
        this.extLst = (ModifiableExtensionList) extLst;
    }

    public final long getAuthorId()
    {
        return authorId;
    }

    public final void setAuthorId(long authorId)
    {
        this.authorId = authorId;
    }

    public final DateFormats getDate()
    {
        // Returns the held object itself, so changes made through it change this comment;
        // copyDateTo fills a caller's object instead.
        return date;
    }

    public final void copyDateTo(DateFormats dest)
    {
        dest.copyFrom(date);
    }

    public final long getIndex()
    {
        return index;
    }

    public final void setIndex(long index)
    {
        this.index = index;
    }

    public final Offset getPosition()
    {
        return position;
    }

    public final String getText()
    {
        return text;
    }

    public final void setText(String text)
    {
        this.text = text;
    }

    public final ChildContainerElement getExtLst()
    {
        return extLst;
    }

    /**
     * A shared default that sets the initial date and decides whether dt is written; instances
     * copy from it rather than hold it.
     */
    public static final DateFormats defaultDate = DateFormats.DEFAULT.getValue();
    private static final NameIndex ATTRIBUTES = new NameIndex(
        "authorId", "dt", "idx", "pos", "text", "extLst");

}
