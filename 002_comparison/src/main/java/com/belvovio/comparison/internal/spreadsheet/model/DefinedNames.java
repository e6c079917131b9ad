/*
 * Collects definedName child elements into a list of DefinedName objects in the order they appear,
 * and writes them back out in that order. readContent builds each item by handing the reader to
 * the DefinedName constructor, which consumes that child, and it skips any other child. The
 * container reads no attributes of its own, so parseAttributes does nothing. initChildren creates
 * the nested factory and handler objects for the item type.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlWriter;

import java.util.Iterator;

public class DefinedNames extends FormElementBase
{
    /**
     * Created only in resetDefaults; readContent's addItem and write both need this list to exist
     * already.
     */
    private ItemList<DefinedName> items;

    private DefinedName.DefinedNameFactory itemFactory;
    private DefinedName.DefinedNameHandler itemHandler;

    private static final NameIndex childNames = new NameIndex("definedName");

    @Override
    protected void readContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // skip marks that reader.skip() has already moved the reader on, so the next pass tests
        // the current node instead of calling read().
        boolean skip = false;
        // read child elements up to the matching end element
        while ((skip && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // The DefinedName constructor reads this whole child element starting from
                        // the reader's current position.
                        DefinedName item = new DefinedName(reader);
                        items.addItem(item);
                        break;
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        
    }

    public DefinedNames(XmlReader reader)
    {
        readElement(reader);
    }

    public DefinedNames()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        items = new ItemList<DefinedName>();
    }

    @Override
    protected void initChildren()
    {
        itemFactory = new DefinedName.DefinedNameFactory() {};

        itemHandler = new DefinedName.DefinedNameHandler() {};
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        
        // Each item is written with the fixed prefix "ssml" and element name "definedName",
        // whatever prefix this container was given.
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
        {
            ((DefinedName) iterator.next()).write("ssml", writer, "definedName");
        }

        writer.writeEndElement();
    }

    public DefinedName[] getItems()
    {
        // Returns the list's items as a DefinedName array.
        return items.toArray(new DefinedName[0]);
    }

    public static abstract class DefinedNamesHandler extends ElementBase
    {
        /**
         * Implementers receive a whole DefinedNames object through visit.
         */
        public abstract void visit(DefinedNames definedNames);
    }

    public static abstract class DefinedNamesFactory extends ElementBase
    {
    }
}
