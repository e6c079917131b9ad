/*
 * Keeps an ordered list of variable-decl children, filled from a reader or starting empty, and
 * writes them back inside a single wrapping element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class VariableDeclList extends ElementBase
{
    private com.belvovio.comparison.internal.engine.core.office.collections.generic.ItemList<NamedValueElement> items;
    private static final com.belvovio.comparison.internal.holder.NameIndex variableDeclNames = new com.belvovio.comparison.internal.holder.NameIndex("variable-decl");

    public VariableDeclList(com.belvovio.comparison.internal.engine.core.office.system.array.xml.XmlReader reader)
    {
        // The list must exist before parseChildren runs, because the handler appends to it.
        this.initItems();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.engine.core.office.system.array.xml.XmlReader current)
            {
                // Every variable-decl child is appended in document order, repeats included; other
                // children are reported as not handled.
                switch ((VariableDeclList.variableDeclNames.indexOf(reader.getLocalName())))
                {
                    case 0:
                    {
                        NamedValueElement item = new NamedValueElement(reader);
                        VariableDeclList.this.items.addItem(item);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    public VariableDeclList()
    {
        this.initItems();
    }

    private void initItems()
    {
        this.items = new com.belvovio.comparison.internal.engine.core.office.collections.generic.ItemList<NamedValueElement>();
    }

    @Override
    public void writeElement(String nspace, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        // With no items, only the start and end of the wrapper are written.
        writer.writeStartElement(nspace, name, null);

        Iterator<NamedValueElement> iterator = this.items.getItemIterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each item is written with the text prefix and the name variable-decl, whatever
                // nspace was passed in.
                iterator.next().writeContent("text", writer, "variable-decl");
            }
        }
        finally
        {
            // This runs in finally, so an iterator that is Disposable is released even when
            // writing an item throws.
            if (com.belvovio.comparison.internal.holder.TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                (Disposable.class.cast(iterator)).dispose();
            }
        }

        writer.writeEndElement();
    }
}
