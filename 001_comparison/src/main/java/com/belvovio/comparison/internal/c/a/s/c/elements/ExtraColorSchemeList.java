/*
 * Keeps an ordered list of ColorOverride entries read from extraClrScheme children, and writes
 * them back as "a"-prefixed extraClrScheme elements inside the element the caller names. Entries
 * come from parsing, one per matching child, or from addExtraColorScheme, and both append to the
 * same list. Parsed entries are therefore written first, followed by added ones in call order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ExtraColorSchemeList extends OdfElementBase {
	private ItemList<ColorOverride> extraColorSchemes;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("extraClrScheme");

	public ExtraColorSchemeList(final XmlReader reader) {
		// The list is created before parsing because the child handler appends to it.
		this.initFields();
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				switch (ExtraColorSchemeList.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0: {
					ColorOverride colorScheme = new ColorOverride(reader);
					ExtraColorSchemeList.this.extraColorSchemes.addItem(colorScheme);
					return true;
				}
				}
				// Any other child name returns false and is left to parseChildren.
				return false;
			}
		});
	}

	public ExtraColorSchemeList() {
		this.initFields();
	}

	private void initFields() {
		this.extraColorSchemes = new ItemList<ColorOverride>();
	}

	@Override
	public void writeTo(String xmlns, XmlWriter writer, String localName) {
		writer.writeStartElement(xmlns, localName, null);
		Iterator<ColorOverride> iter = (Iterator<ColorOverride>) this.extraColorSchemes.iterator();
		try {
			while (iter.hasNext()) {
				iter.next().writeTo("a", writer, "extraClrScheme");
			}
		} finally {
			if (TypeChecks.isInstance(iter, Disposable.class)) {
				((Disposable) iter).dispose();
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Appends an empty entry and returns it so the caller can fill it in place; it is written last
	 * on the next writeTo.
	 */
	public final ColorOverride addExtraColorScheme() {
		ColorOverride colorScheme = new ColorOverride();
		this.extraColorSchemes.addItem(colorScheme);
		return colorScheme;
	}

	/**
	 * Returns the entries as an array in list order.
	 */
	public final ColorOverride[] getExtraColorSchemes() {
		return this.extraColorSchemes.toArray(new ColorOverride[] {});
	}
}
