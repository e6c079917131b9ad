/*
 * Reads and writes a settings container with an optional "config:name" attribute and a mixed,
 * ordered list of child entries. Each recognized child is parsed into one of four types
 * (ConfigProperty, ConfigItemSet2, ConfigItemSet, ConfigMap) and wrapped in a NamedObject that
 * keeps its element name, so one list can hold all four. On write, that stored name is looked up
 * in the same NAMES table to choose the cast and is reused as the local name, which keeps each
 * child's kind and position.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

import java.util.Iterator;

public class ConfigItemsElement extends ElementBase {
	private String name;
	private com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList<NamedObject> items;
	/**
	 * Index 0 is an attribute name, while indices 1 to 4 are child element names and also the ids
	 * stored in each NamedObject, so the switch in writeElement depends on this order.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"config:name", "config-item", "config-item-set", "config-item-map-named", "config-item-map-indexed");

	public ConfigItemsElement(final XmlReader reader) {
		initialize();
		this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
			@Override
            public boolean handleAttribute(final String name, final String value) {
				switch (ConfigItemsElement.NAMES.indexOf(name)) {
				case 0: {
					ConfigItemsElement.this.name = value;
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		this.parseChildren(reader, new ElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader childReader) {
				// Each case stores the element name together with the parsed value; that name must
				// match a NAMES entry or writeElement cannot pick the type for it.
				switch (ConfigItemsElement.NAMES.indexOf(reader.getLocalName())) {
				case 1: {
					final ConfigProperty configProperty = new ConfigProperty(reader);
					ConfigItemsElement.this.items
							.addItem(new NamedObject("config-item", configProperty));
					break;
				}
				case 2: {
					final ConfigItemSet2 configItemSet2 = new ConfigItemSet2(reader);
					ConfigItemsElement.this.items
							.addItem(new NamedObject("config-item-set", configItemSet2));
					break;
				}
				case 3: {
					final ConfigItemSet configItemSet = new ConfigItemSet(reader);
					ConfigItemsElement.this.items
							.addItem(new NamedObject("config-item-map-named", configItemSet));
					break;
				}
				case 4: {
					final ConfigMap configMap = new ConfigMap(reader);
					ConfigItemsElement.this.items
							.addItem(new NamedObject("config-item-map-indexed", configMap));
					break;
				}
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	public ConfigItemsElement() {
		this.initialize();
	}

	private void initialize() {
		this.items = new com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList<NamedObject>();
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		xmlWriter.writeStartElement(prefix, localName, null);
		// config:name is optional and is written only when one was read.
		if (this.name != null) {
			xmlWriter.writeAttribute("config:name", this.name);
		}
		final Iterator iterator = this.items.iterateItems();
		try {
			while (iterator.hasNext()) {
				final NamedObject namedObject = (NamedObject) iterator.next();
				// The id recorded at read time selects the cast; for example, an id of
				// "config-item-set" gives index 2 and a ConfigItemSet2, which is then written
				// under the "config" prefix with that same id as its name.
				switch (ConfigItemsElement.NAMES.indexOf(namedObject.getId())) {
				case 1: {
					((ConfigProperty) namedObject.getValue()).writeElement("config",
							xmlWriter, namedObject.getId());
					continue;
				}
				case 3: {
					((ConfigItemSet) namedObject.getValue()).writeElement("config",
							xmlWriter, namedObject.getId());
					continue;
				}
				case 2: {
					((ConfigItemSet2) namedObject.getValue()).writeElement("config",
							xmlWriter, namedObject.getId());
					continue;
				}
				case 4: {
					((ConfigMap) namedObject.getValue()).writeElement("config",
							xmlWriter, namedObject.getId());
					continue;
				}
				}
			}
		} finally {
			// The iterator is disposed when it implements Disposable, even if a child's
			// writeElement throws.
			if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(iterator,
					com.belvovio.comparison.internal.system.array.Disposable.class)) {
				((com.belvovio.comparison.internal.system.array.Disposable) iterator).dispose();
			}
		}
		xmlWriter.writeEndElement();
	}

}
