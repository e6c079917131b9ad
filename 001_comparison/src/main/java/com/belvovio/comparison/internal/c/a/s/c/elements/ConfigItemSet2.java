/*
 * Models a named configuration set whose children are items, nested sets, and named or indexed
 * maps, all kept in one ordered list. Parsing and writing both dispatch on the position of a name
 * in ATTR_KEYS: position 0 is the config:name attribute, and positions 1 to 4 are the four child
 * element names. Each child is wrapped in a NamedObject whose id is its element name. writeElement
 * uses that id to choose the cast and to write the child back, so list order, whether it comes
 * from parsing or from createItem, becomes output order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.engine.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlReader;

import java.util.Iterator;

public class ConfigItemSet2 extends OdfElementBase {

    // Fields
    private String name;
    /**
     * Children in document or creation order; an entry's id must be one of the four child names in
     * ATTR_KEYS for writeElement to emit it.
     */
    private ItemList<NamedObject> items;


    // ctors.
    public ConfigItemSet2(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        ConfigItemSet2.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Dispatches on the current element's local name; a name outside positions 1 to 4
                // returns false, so that element is not added to the list.
                switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                    case 1:
                        ConfigProperty item = new ConfigProperty(reader);
                        ConfigItemSet2.this.items.addItem(new NamedObject("config-item", item));
                        break;
                    case 2:
                        ConfigItemSet2 itemSet = new ConfigItemSet2(reader);
                        ConfigItemSet2.this.items.addItem(new NamedObject("config-item-set", itemSet));
                        break;
                    case 3:
                        ConfigMap dic = new ConfigMap(reader);
                        ConfigItemSet2.this.items.addItem(new NamedObject("config-item-map-named", dic));
                        break;
                    case 4:
                        IndexedConfigMap indexed = new IndexedConfigMap(reader);
                        ConfigItemSet2.this.items.addItem(new NamedObject("config-item-map-indexed", indexed));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ConfigItemSet2() {
        initDefaults();
    }

    private void initDefaults() {
        this.items = new ItemList<>();
    }


    @Override
    public void writeElement(String tag, XmlWriter writer, String prefix) {
        writer.startElement(tag, prefix, null);
        // The name has no default in initDefaults, so it is null here unless the attribute was
        // read or setName was called.
        writer.writeAttribute("config:name", this.name);
        Iterator it = this.items.iterator();
        try {
            while (it.hasNext()) {
                NamedObject item = (NamedObject) it.next();
                // An id matching none of positions 1 to 4 falls through the switch, and that entry
                // is skipped without error; a matching id whose value has another type raises
                // ClassCastException.
                switch (ATTR_KEYS.indexOf(item.getId())) {
                    case 1:
                        ((ConfigProperty) item.getValue()).writeElement("config", writer, item.getId());
                        break;
                    case 2:
                        ((ConfigItemSet2) item.getValue()).writeElement("config", writer, item.getId());
                        break;
                    case 3:
                        ((ConfigMap) item.getValue()).writeElement("config", writer, item.getId());
                        break;
                    case 4:
                        ((IndexedConfigMap) item.getValue()).writeElement("config", writer, item.getId());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally, so a child that fails to write still releases
            // it.
            if (TypeChecks.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        writer.endElement();
    }

    // Methods
    public final NamedObject createItem(String name) {
        NamedObject obj;
        // Appends a fresh empty child of the requested kind and returns its wrapper so the caller
        // can fill it; repeated calls with the same name add further entries rather than replacing
        // one. Any name other than the four child names, "config:name" included, throws
        // DuplicateElementException.
        switch (ATTR_KEYS.indexOf(name)) {
            case 1:
                obj = new NamedObject("config-item", new ConfigProperty());
                break;
            case 2:
                obj = new NamedObject("config-item-set", new ConfigItemSet2());
                break;
            case 3:
                obj = new NamedObject("config-item-map-named", new ConfigMap());
                break;
            case 4:
                obj = new NamedObject("config-item-map-indexed", new IndexedConfigMap());
                break;
            default:
                throw new DuplicateElementException(StringUtil.join("Wrong element: ", name));
        }
        this.items.addItem(obj);
        return obj;
    }

    public final void setName(String name) {
        this.name = name;
    }


    private static final NameIndex ATTR_KEYS = new NameIndex("config:name", "config-item", "config-item-set", "config-item-map-named", "config-item-map-indexed");

}
