/*
 * Reads and writes an element with a "type" attribute, optional "f" and "nf" formula children, and
 * any number of "lvl" children. The type string is mapped to an integer through AxisTypeMapper on
 * read and mapped back on write. Each formula is a single field, while the levels form an ordered
 * list. All children are written under the "cx" prefix in the order f, nf, then each lvl. Callers
 * building an element from scratch use newFormula, setFormula and addLevel, and can read it back
 * through the getters.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.io.XmlReader;

import java.util.Iterator;

public class NumberingLevelElement extends ElementBase {
	private int type;
	private DirectionElement3 formula;
	/**
	 * No method here changes nfFormula; it is set only while parsing.
	 */
	private DirectionElement3 nfFormula;
	private com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList<NumberingLevelItem> levels;
	private static final com.belvovio.comparison.internal.holder.NameIndex NAMES = new com.belvovio.comparison.internal.holder.NameIndex(
			"type", "f", "nf", "lvl");

	public NumberingLevelElement(final XmlReader reader) {
		initialize();
		this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
			@Override
            public boolean handleAttribute(final String name, final String value) {
				switch (NumberingLevelElement.NAMES.indexOf(name)) {
				case 0: {
					NumberingLevelElement.this.type = AxisTypeMapper.parse(value);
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
				// A repeated "f" or "nf" child replaces the earlier one, while each "lvl" child is
				// appended, so every level is kept in input order.
				switch (NumberingLevelElement.NAMES.indexOf(reader.getLocalName())) {
				case 1: {
					NumberingLevelElement.this.formula = new DirectionElement3(reader);
					break;
				}
				case 2: {
					NumberingLevelElement.this.nfFormula = new DirectionElement3(reader);
					break;
				}
				case 3: {
					final NumberingLevelItem numberingLevelItem = new NumberingLevelItem(reader);
					NumberingLevelElement.this.levels.addItem(numberingLevelItem);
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

	public NumberingLevelElement() {
		this.initialize();
	}

	private void initialize() {
		// type starts at 0 for both constructors and is used as-is when the input has no "type"
		// attribute.
		this.type = 0;
		this.levels = new com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList<NumberingLevelItem>();
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
		xmlWriter.writeStartElement(prefix, localName, null);
		// Unlike the children, type is always written, even if it was never read; AxisTypeMapper
		// supplies the name for 0 in that case.
		xmlWriter.writeAttribute("type", AxisTypeMapper.format(this.type));
		if (this.formula != null) {
			this.formula.writeElement("cx", xmlWriter, "f");
		}
		if (this.nfFormula != null) {
			this.nfFormula.writeElement("cx", xmlWriter, "nf");
		}
		final Iterator iterator = this.levels.iterateItems();
		try {
			while (iterator.hasNext()) {
				((NumberingLevelItem) iterator.next()).writeElement("cx", xmlWriter, "lvl");
			}
		} finally {
			if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(iterator,
					com.belvovio.comparison.internal.system.array.Disposable.class)) {
				((com.belvovio.comparison.internal.system.array.Disposable) iterator).dispose();
			}
		}
		xmlWriter.writeEndElement();
	}

	/**
	 * Throws DuplicateElementException if a formula already exists, whether it came from parsing
	 * or from an earlier call; setFormula has no such check and can replace the formula or set it
	 * to null.
	 */
	public final DirectionElement3 newFormula() {
		if (this.formula != null) {
			throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <f> element can be added.");
		}
		this.formula = new DirectionElement3();
		return this.formula;
	}

	public final void setFormula(final DirectionElement3 formula) {
		this.formula = formula;
	}

	/**
	 * Appends a blank level after any parsed ones and returns it for the caller to fill in.
	 */
	public final NumberingLevelItem addLevel() {
		final NumberingLevelItem numberingLevelItem = new NumberingLevelItem();
		this.levels.addItem(numberingLevelItem);
		return numberingLevelItem;
	}

	public final int getType() {
		return this.type;
	}

	public final void setType(final int type) {
		this.type = type;
	}

	public final DirectionElement3 getFormula() {
		return this.formula;
	}

	public final NumberingLevelItem[] getLevels() {
		return this.levels.toArray(new NumberingLevelItem[0]);
	}

}
