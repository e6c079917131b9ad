/*
 * Holds an optional type and ctrlPr child, filling them from an XmlReader by matching child local
 * names. It writes each child that is present under the m prefix, with type first.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlReader;

public class MathControlElement extends OdfElementBase {
	private ComparisonCondition type;
	private ControlProperties ctrlPr;

	private static final NameIndex knownNames = new NameIndex("type", "ctrlPr");

	public MathControlElement(XmlReader reader) {
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Unrecognised children return false so they are reported as not handled here; a
				// repeated type or ctrlPr child replaces the earlier one.
				switch (knownNames.indexOf(reader.getLocalName())) {
					case 0: type = new ComparisonCondition(reader); break;
					case 1: ctrlPr = new ControlProperties(reader); break;
					default: return false;
				}
				return true;
			}
		});
	}

	public MathControlElement() {}

	@Override
	public void write(String ns, XmlWriter writer, String name) {
		writer.writeStartElement(ns, name, null);

		if (type != null) type.write("m", writer, "type");
		if (ctrlPr != null) ctrlPr.write("m", writer, "ctrlPr");

		writer.writeEndElement();
	}

	public final void setType(ComparisonCondition value) {
		this.type = value;
	}

	/**
	 * Unlike setType, which simply replaces the value, this throws DuplicateElementException when
	 * a ctrlPr already exists.
	 */
	public final ControlProperties addCtrlPr() {
		if (ctrlPr != null) {
			throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
		}
		ctrlPr = new ControlProperties();
		return ctrlPr;
	}

	public final ComparisonCondition getType() {
		return this.type;
	}

	public final ControlProperties getCtrlPr() {
		return this.ctrlPr;
	}
}
