/*
 * Models a list style: three attributes plus an ordered list of level children, each of one of
 * three kinds. Parsing reads the attributes, then wraps each level child in a NamedObject tagged
 * with its element name. write and addLevel switch on that tag through NAMES to pick the concrete
 * type, so each tag must match the type of its stored value. init has to run before any reading,
 * since the child handler adds into levels.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ListStyle2 extends OdfElementBase {
	private String styleName;
	private String displayName;
	private boolean consecutiveNumbering;
	/**
	 * Indexes 0 to 2 are attribute names and 3 to 5 are level element names; the switches rely on
	 * this split.
	 */
	private ItemList<NamedObject> levels;
	private static final NameIndex NAMES = new NameIndex("style:name", "style:display-name", "text:consecutive-numbering",
			"list-level-style-number", "list-level-style-bullet", "list-level-style-image");

	public ListStyle2(XmlReader reader) {
		init();
		readAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String element, String value) {
				switch (ListStyle2.NAMES.indexOf(element)) {
				case 0:
					ListStyle2.this.styleName = value;
					return true;
				case 1:
					ListStyle2.this.displayName = value;
					return true;
				case 2:
					ListStyle2.this.consecutiveNumbering = Convert.toBoolean(value);
					return true;
				}
				return false;
			}
		});
		readChildElements(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader element) {
				// Levels are appended in document order, so mixed number, bullet and image levels
				// keep their sequence on write.
				switch (ListStyle2.NAMES.indexOf(reader.getLocalName())) {
				case 3: {
					ListLevelStyle2 level = new ListLevelStyle2(reader);
					ListStyle2.this.levels.addItem(new NamedObject("list-level-style-number", level));
					break;
				}
				case 4: {
					ListLevel3 level = new ListLevel3(reader);
					ListStyle2.this.levels.addItem(new NamedObject("list-level-style-bullet", level));
					break;
				}
				case 5: {
					ImageElement level = new ImageElement(reader);
					ListStyle2.this.levels.addItem(new NamedObject("list-level-style-image", level));
					break;
				}
				default:
					return false;
				}
				return true;
			}
		});
	}

	public ListStyle2() {
		init();
	}

	private void init() {
		this.consecutiveNumbering = false;
		this.levels = new ItemList<NamedObject>();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// style:name is written whatever its value, while display-name is skipped when null.
		writer.writeAttribute("style:name", this.styleName);
		if (this.displayName != null) {
			writer.writeAttribute("style:display-name", this.displayName);
		}
		// Only true reaches this attribute, so false is expressed by leaving the attribute out.
		if (this.consecutiveNumbering) {
			writer.writeAttribute("text:consecutive-numbering", (this.consecutiveNumbering) ? "true" : "false");
		}
		Iterator iterator = this.levels.getIterator();
		try {
			while(iterator.hasNext()) {
				NamedObject level = (NamedObject) iterator.next();
				// An entry whose id is not one of the three level names matches no case and is
				// passed over without output.
				switch (ListStyle2.NAMES.indexOf(level.getId())) {
				case 3: {
					((ListLevelStyle2) level.getValue()).write("text", writer, level.getId());
					continue;
				}
				case 4: {
					((ListLevel3) level.getValue()).write("text", writer, level.getId());
					continue;
				}
				case 5: {
					((ImageElement) level.getValue()).write("text", writer, level.getId());
					continue;
				}
				}
			}
		} finally {
			// The iterator is disposed even when a level's write throws.
			if (TypeChecks.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final NamedObject addLevel(String elementName) {
		NamedObject level;
		// Any other name throws, including the attribute names at indexes 0 to 2; for example,
		// addLevel("style:name") fails instead of adding an entry.
		switch (ListStyle2.NAMES.indexOf(elementName)) {
		case 3: {
			level = new NamedObject("list-level-style-number", new ListLevelStyle2());
			break;
		}
		case 4: {
			level = new NamedObject("list-level-style-bullet", new ListLevel3());
			break;
		}
		case 5: {
			level = new NamedObject("list-level-style-image", new ImageElement());
			break;
		}
		default: {
			throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
		}
		}
		// The new level is appended after the existing ones and returned, so the caller can fill
		// in its properties.
		this.levels.addItem(level);
		return level;
	}

	public final String getStyleName() {
		return this.styleName;
	}

	public final void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	/**
	 * Returns the list field itself, so changes made through it show up in write.
	 */
	public final ItemList<NamedObject> getLevels() {
		return this.levels;
	}

}
