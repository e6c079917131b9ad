/*
 * Wraps an optional single fillRect child, reading it from XML, writing it back under prefix "a"
 * and creating it in code through a factory. readContent stores the child when its local name
 * after any prefix is "fillRect" and skips every other child. createFillRect fills the same field
 * and refuses a second child.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.InvalidElementException;

public class FillRect extends FormElementBase {
	/**
	 * The only child; null until it is read or created, and write leaves it out while it is null.
	 */
	private Insets2 fillRect;
	private Insets2.InsetsFactory fillRectFactory;
	private Insets2.InsetsBase fillRectBase;

	private static final NameIndex attributeNames = new NameIndex("fillRect");

	@Override
	protected void readContent(XmlReader reader) {
		String startTagName = reader.getName();

		readAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean skip = false;
		// node type 1 is a start element, 15 an end element
		while ((skip && !reader.isEof()) || reader.read()) {
			skip = false;

			if (reader.getNodeType() == 1) {
				String childName = reader.getName();
				// Drops everything up to the first colon, so "a:fillRect" and "fillRect" both map
				// to index 0; with no colon, indexOf returns -1 and the whole name is kept.
				switch (attributeNames.indexOf(childName.substring(childName.indexOf(':') + 1))) {
				case 0:
					fillRect = new Insets2(reader);
					break;
				default:
					reader.skip();
					skip = true;
					break;
				}
			} else if (reader.getNodeType() == 15) {
				if (StringUtil.areEqual(reader.getName(), startTagName)) {
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public FillRect(XmlReader reader) {
		readElement(reader);
	}

	public FillRect() {
		init();
	}

	@Override
	protected void resetDefaults() {

	}

	@Override
	protected void initChildren() {
		// Exposes createFillRect to callers without making that method public.
		fillRectFactory = new Insets2.InsetsFactory() {
			@Override
			public Insets2 create() {
				return createFillRect();
			}
		};

		fillRectBase = new Insets2.InsetsBase() {
		};
	}

	@Override
	protected void initLinks() {

	}

	@Override
	public void write(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		if (fillRect != null)
			fillRect.write("a", writer,
					"fillRect");

		writer.writeEndElement();
	}

	public Insets2.InsetsFactory getFillRectFactory() {
		return fillRectFactory;
	}

	/**
	 * Guards against a second child whether the first came from XML or from an earlier call.
	 */
	private Insets2 createFillRect() {
		if (fillRect != null)
			throw new InvalidElementException("Only one <fillRect> element can be added.");

		fillRect = new Insets2();
		return fillRect;
	}

	public Insets2 getFillRect() {
		return fillRect;
	}

}
