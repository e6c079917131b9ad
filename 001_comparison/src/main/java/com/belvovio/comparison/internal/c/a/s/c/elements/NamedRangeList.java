/*
 * Keeps one ordered list of named-range and named-expression children, each wrapped in a
 * NamedObject that pairs the element name with the parsed object. Parsing tags each child with its
 * local name. writeElement looks that tag up in the same NameIndex, casts the value back to its
 * type and writes it under 'table' with that name. Because one list holds both kinds, their order
 * relative to each other survives a round trip.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.core.impl.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

import java.util.Iterator;

public class NamedRangeList extends OdfElementBase
{
    private ItemList<NamedObject> namedRanges;

    public NamedRangeList(XmlReader reader)
    {
        this.initFields();
        this.parseChildren(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                DatabaseRange2 element;
                switch(NamedRangeList.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        element = new DatabaseRange2(reader);
                        // The tag string must match an entry in attributeNames, because
                        // writeElement dispatches on it.
                        NamedRangeList.this.namedRanges.addItem(new NamedObject("named-range", element));
                        break;
                    case 1:
                        TableSourceElement source = new TableSourceElement(reader);
                        // Stored as a TableSourceElement, because the cast at write time expects
                        // that type for index 1.
                        NamedRangeList.this.namedRanges.addItem(new NamedObject("named-expression", source));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public NamedRangeList()
    {
        this.initFields();
    }

    private void initFields()
    {
        this.namedRanges = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        Iterator iterator = this.namedRanges.iterateItems();
        try
        {
            while(iterator.hasNext())
            {
                NamedObject namedObject = (NamedObject) iterator.next();
                // An id that is not found in attributeNames matches no case, and that entry is not
                // written.
                switch(NamedRangeList.attributeNames.indexOf(namedObject.getId()))
                {
                    case 0:
                        ((DatabaseRange2) namedObject.getValue()).writeElement("table", writer, namedObject.getId());
                        break;
                    case 1:
                        ((TableSourceElement) namedObject.getValue()).writeElement("table", writer, namedObject.getId());
                        break;
                }
            }
        }
        finally
        {
            if(TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    static
    {
        // Indices 0 and 1 drive both the read switch and the write switch.
        attributeNames = new NameIndex("named-range", "named-expression");
    }

    private static final NameIndex attributeNames;
}
