/*
 * Reads a named configuration set: the "config:name" attribute and any number of
 * "config-item-map-entry" children. Each child is parsed into a ConfigItemsElement and kept in
 * document order. writeElement emits the name, then every entry under the "config" prefix, walking
 * the list with its enumerator. The list is created before any parsing, so it exists, possibly
 * empty, after either constructor.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

import java.util.Iterator;

/**
 * This class represents a set of configuration items.
 */
public class ConfigItemSet extends OdfElementBase
{
    private String configName;
    private ItemList<ConfigItemsElement> configItems;

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "config:name",
        "config-item-map-entry"
    );

    public ConfigItemSet(XmlReader reader)
    {
        // Must run before parseChildren, which appends into this list.
        initConfigItems();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0: // ConfigName
                        configName = attrValue;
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
                // Index 1 is the entry element. For example, three entries in the source give
                // three list items in the same order.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 1: // ConfigItem
                        ConfigItemsElement item = new ConfigItemsElement(reader);
                        configItems.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ConfigItemSet()
    {
        initConfigItems();
    }

    private void initConfigItems()
    {
        configItems = new ItemList<ConfigItemsElement>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Written unconditionally, unlike the null-checked attributes of the other element
        // classes.
        writer.writeAttribute("config:name", configName);
        // getEnumerator returns a raw Iterator, hence the cast on each item below.
        Iterator iterator = this.configItems.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ((ConfigItemsElement)iterator.next()).writeElement("config", writer, "config-item-map-entry");
            }
        }
        finally
        {
            // The finally block releases the iterator if it implements Disposable, even when
            // writing an entry throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
