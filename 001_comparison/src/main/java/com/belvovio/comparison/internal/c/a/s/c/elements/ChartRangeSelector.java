/*
 * Holds at most one time-range child, wrapped in a NamedObject tagged with its element name,
 * charRg or pRg, so writeElement can emit that same name back. The range comes either from parsing
 * child elements or from createRange, which refuses a second range. Both names wrap a TimeRange,
 * and writing always uses the p prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

/** 
 <para>Holds a single range child, either charRg or pRg.</para>
*/
public class ChartRangeSelector extends OdfElementBase
{
    private NamedObject range;

    public final NamedObject getRange()
    {
        return this.range;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("charRg", "pRg");
    public ChartRangeSelector(final XmlReader reader)
    {
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Only one range field exists, so if both children appear in the input the later
                // one overwrites the earlier. Unknown children return false.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        NamedObject charRange = new NamedObject("charRg", new TimeRange(reader));
                        ChartRangeSelector.this.range = charRange;
                        break;
                    case 1:
                        NamedObject pRange = new NamedObject("pRg", new TimeRange(reader));
                        ChartRangeSelector.this.range = pRange;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartRangeSelector()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        if (this.range != null)
        {
            // The stored id is also used as the output element name, so a range created as pRg is
            // written back as a pRg element under the p prefix. An id outside the table writes
            // nothing.
            switch (ATTRIBUTES.indexOf(this.range.getId()))
            {
                case 0:
                    ((TimeRange)this.range.getValue()).writeElement("p", writer, this.range.getId());
                    break;
                case 1:
                    ((TimeRange)this.range.getValue()).writeElement("p", writer, this.range.getId());
                    break;
            }
        }
        writer.endElement();
    }

    /**
     * Throws DuplicateElementException if a range is already set, whether it came from parsing or
     * an earlier call. It also throws for any name other than charRg or pRg. Otherwise it returns
     * the new NamedObject, whose value is an empty TimeRange for the caller to fill in.
     */
    public final NamedObject createRange(String name)
    {
        if (this.range != null)
        {
            throw new DuplicateElementException("Range already is initialized.");
        }
        switch (ATTRIBUTES.indexOf(name))
        {
            case 0:
                this.range = new NamedObject("charRg", new TimeRange());
                break;
            case 1:
                this.range = new NamedObject("pRg", new TimeRange());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return this.range;
    }
}
