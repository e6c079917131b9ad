/*
 * Reads and writes a font list element: an optional "count" attribute plus any number of "font"
 * children, each parsed into RunProperties and stored in document order. writeElement emits count
 * only when it holds something other than the 0xffffffffL marker, then writes each stored font
 * under the "ssml" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.base.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class FontCollection extends OdfElementBase
{
    private long count;
    private ItemList<RunProperties> fonts;
    /**
     * One index serves both lookups. Position 0 is matched only as an attribute and position 1
     * only as a child, so a child named "count" or an attribute named "font" is not handled.
     */
    private static final NameIndex childNames = new NameIndex("count", "font");

    public FontCollection(XmlReader reader)
    {
        initFields();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String n, String v)
            {
                switch (childNames.indexOf(n))
                {
                    case 0:
                        // The parsed count is stored as given and is not compared with how many
                        // font children follow.
                        count = parseUnsignedLong(v);
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader c)
            {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                    {
                        RunProperties font = new RunProperties(reader);
                        fonts.addItem(font);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public FontCollection()
    {
        initFields();
    }

    private void initFields()
    {
        // 0xffffffffL marks count as unset. With the masked test in writeElement, a count of 3
        // writes count="3", while the marker writes no attribute.
        count = 0xffffffffL;
        fonts = new ItemList<RunProperties>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name)
    {
        xmlWriter.writeStartElement(prefix, name, null);
        if ((this.count & 0xffffffffL) != 0xffffffffL)
        {
            xmlWriter.writeAttribute("count", XmlValueConverter.formatLong(this.count));
        }
        Iterator<RunProperties> iterator = this.fonts.iterator();
        try {
		while (iterator.hasNext()) 
		{
		    RunProperties font = iterator.next();
		    font.writeElement("ssml", xmlWriter, "font");
		}
		} finally {
			// The iterator is disposed in finally when it implements Disposable, so this also runs
			// if a font fails to write.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
        xmlWriter.writeEndElement();
    }
}
