/*
 * Holds a single spacing child, either spcPct stored as a PercentValueElement or spcPts stored as
 * a PercentValue. It is filled by the reading constructor or by createSpacing, and write emits it
 * under the "a" prefix inside the element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>
/// Represents a spacing element holding either a spcPct or a spcPts child.
/// </summary>
public class TextSpacing2 extends OdfElementBase
{
    // Fields
    private NamedObject spacing;

    // Constructors
    public TextSpacing2()
    {
    }

    public TextSpacing2(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // Both cases assign the single spacing field, so a later matching child replaces
                // an earlier one.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        spacing = new NamedObject("spcPct", new PercentValueElement(reader));
                        break;
                    case 1:
                        spacing = new NamedObject("spcPts", new PercentValue(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    // Public members
    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (spacing != null)
        {
            // The stored id maps back to 0 or 1 to choose the cast, and it is also used as the
            // child's tag name.
            switch (ATTRIBUTES.indexOf(spacing.getId()))
            {
                case 0:
                    ((PercentValueElement) spacing.getValue()).write("a", writer, spacing.getId());
                    break;
                case 1:
                    ((PercentValue) spacing.getValue()).write("a", writer, spacing.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Only one spacing may exist, and only for the names "spcPct" or "spcPts". A second call, or a
     * call after the reader constructor has already stored a spacing, throws
     * DuplicateElementException, and so does any other name.
     */
    public final NamedObject createSpacing(String name)
    {
        if (spacing != null)
        {
            throw new DuplicateElementException("TextSpacing already is initialized.");
        }
        switch (ATTRIBUTES.indexOf(name))
        {
            case 0:
                spacing = new NamedObject("spcPct", new PercentValueElement());
                break;
            case 1:
                spacing = new NamedObject("spcPts", new PercentValue());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concatValues("Wrong element: ", name));
        }
        return spacing;
    }

    public final NamedObject getSpacing()
    {
        return spacing;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("spcPct", "spcPts");
}
