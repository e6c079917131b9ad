/*
 * Reads a named configuration map: a config:name attribute and a sequence of config-item-map-entry
 * children, each parsed into a ConfigItemsElement and appended in document order. writeTo replays
 * the same structure, emitting the name and then each entry under the config prefix in the order
 * it was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.base.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.base.core.system.array.io.XmlReader;

import java.util.Iterator;

public class ConfigMap extends OdfElementBase {

    private ItemList<ConfigItemsElement> items;
    private String configName;

    /**
     * Index 0 is compared against full attribute names with the prefix included, while index 1 is
     * compared against the reader's local name; each handler ignores the other's index.
     */
    private static final NameIndex attributeNames = new NameIndex("config:name", "config-item-map-entry");

    public ConfigMap() {
        resetFields();
    }

    public ConfigMap(XmlReader r) {
        resetFields();
        parseAttributes(r, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        configName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(r, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(r.getLocalName())) {
                    case 1:
                        ConfigItemsElement configElement = new ConfigItemsElement(r);
                        items.addItem(configElement);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void resetFields() {
        // Starting with an empty list lets both constructors and writeTo use it without a null
        // check; configName stays null until the attribute is seen.
        items = new ItemList<ConfigItemsElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter w, String elementName) {
        w.writeStartElement(prefix, elementName, null);
        // The name attribute is written on every call, even for an instance built with the
        // no-argument constructor.
        w.writeAttribute("config:name", configName);
        Iterator<ConfigItemsElement> entries = items.iterator();
        try {
            while (entries.hasNext()) {
                ConfigItemsElement configElement = entries.next();
                configElement.writeTo("config", w, "config-item-map-entry");
            }
        } finally {
            // The iterator is disposed in the finally block only when it implements Disposable, so
            // an exception thrown while writing an entry still releases it.
            if (TypeChecks.isInstanceOf(entries, Disposable.class)) {
                ((Disposable) entries).dispose();
            }
        }
        w.writeEndElement();
    }

}
