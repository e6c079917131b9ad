/*
 * Keeps an ordered list of two kinds of cut-off entries, each wrapped in a NamedObject tagged with
 * its element name so writeElement knows which type to cast to. Parsing appends entries in the
 * order they appear. Writing walks the list in that same order under the table prefix, so mixed
 * insertion and movement entries keep their interleaving.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

/** 
 <para>Cutoff positions list: insertion-cut-off and movement-cut-off entries kept in document order.</para>
*/
public class CutOffList extends OdfElementBase
{
    /**
     * Both constructors create the list before anything else, so it is never null during parsing
     * or writing. An empty list writes an empty element.
     */
    private ItemList<NamedObject> items;

    private void initItems()
    {
        this.items = new ItemList<NamedObject>();
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("insertion-cut-off", "movement-cut-off");
    public CutOffList(final XmlReader reader)
    {
        this.initItems();
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // An insertion-cut-off wraps a TableReference and a movement-cut-off wraps
                        // a TablePosition. The id string chosen here must match the table entries,
                        // because writeElement uses it both to pick the cast and as the element
                        // name.
                        NamedObject insertionItem = new NamedObject("insertion-cut-off", new TableReference(reader));
                        CutOffList.this.items.addItem(insertionItem);
                        break;
                    case 1:
                        NamedObject movementItem = new NamedObject("movement-cut-off", new TablePosition(reader));
                        CutOffList.this.items.addItem(movementItem);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public CutOffList()
    {
        this.initItems();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            Iterator iterator = this.items.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    NamedObject namedObject = (NamedObject)iterator.next();
                    // An id outside the table matches no case and is skipped without output. Only
                    // entries tagged with one of the two names are written.
                    switch (ATTRIBUTES.indexOf(namedObject.getId()))
                    {
                        case 0:
                            ((TableReference)namedObject.getValue()).writeElement("table", writer, namedObject.getId());
                            break;
                        case 1:
                            ((TablePosition)namedObject.getValue()).writeElement("table", writer, namedObject.getId());
                            break;
                    }
                }
            }
            finally
            {
                // The iterator is disposed in the finally block, and only if it implements
                // Disposable. It is therefore released even when writing an entry throws.
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }
        }
        writer.endElement();
    }
}
