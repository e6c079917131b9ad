/*
 * Collects the config-item-set children of an element in an ItemList and writes each one back
 * under the config prefix. The reading constructor hands each config-item-set child to
 * ConfigItemSetElement and reports other children to parseChildren as unhandled. addConfigItemSet
 * appends a new empty entry that the caller fills.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;

import java.util.Iterator;

public class ConfigurationSet extends OdfElementBase {
    private ItemList<ConfigItemSetElement> configItemSets;
    private static final NameIndex ELEMENT_NAMES;
    
    public ConfigurationSet(final XmlReader xmlReader) {
        // init must run before parseChildren, since the handler appends to configItemSets during
        // parsing.
        this.init();
        this.parseChildren(xmlReader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(final XmlReader childReader) {
                switch (ConfigurationSet.ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        final ConfigItemSetElement configItemSet = new ConfigItemSetElement(xmlReader);
                        ConfigurationSet.this.configItemSets.addItem(configItemSet);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public ConfigurationSet() {
        this.init();
    }
    
    private void init() {
        this.configItemSets = new ItemList<ConfigItemSetElement>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // With no entries the loop does nothing, and only the start and end tags are written.
        final Iterator<ConfigItemSetElement> iterator = this.configItemSets.itemIterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("config", xmlWriter, "config-item-set");
            }
        }
        finally {
            // The iterator is disposed in finally when it implements Disposable, so an exception
            // from a child's writeElement still releases it.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    public final ConfigItemSetElement addConfigItemSet() {
        final ConfigItemSetElement configItemSet = new ConfigItemSetElement();
        this.configItemSets.addItem(configItemSet);
        return configItemSet;
    }
    
    static {
        ELEMENT_NAMES = new NameIndex(new String[] { "config-item-set" });
    }
}
