/*
 * Reads and writes an element holding a tm string, a fmla string and at most one val child of type
 * ValueElement19. The defaults are "indefinite" for tm and an empty formula, and writeElement
 * leaves either attribute out while it still equals its default. The val child comes either from
 * parsing or from addValue, and both paths fill the same single slot.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FormulaValue extends OdfElementBase {
	private String timeMark;
	private String formula;
	private ValueElement19 value;

	/**
	 * val has index 2 but is looked up only among child element names, never among attributes.
	 */
	private static final NameIndex ATTRIBUTES = new NameIndex("tm", "fmla", "val");

	public FormulaValue(XmlReader reader) {
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String attributeValue) {
				switch (ATTRIBUTES.indexOf(attributeName)) {
				case 0:
					timeMark = attributeValue;
					return true;
				case 1:
					formula = attributeValue;
					return true;
				default:
					return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader child) {
				switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
				case 2:
					value = new ValueElement19(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public FormulaValue() {
		initDefaults();
	}

	private void initDefaults() {
		timeMark = "indefinite";
		formula = "";
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);

		if (!"indefinite".equals(timeMark))
			writer.writeAttributeString("tm", timeMark);
		if (!"".equals(formula))
			writer.writeAttributeString("fmla", formula);
		// The child is written under the p prefix, not the prefix passed to this element.
		if (value != null)
			value.writeElement("p", writer, "val");

		writer.writeEndElement();
	}

	public final ValueElement19 addValue() {
		// A val already read from XML counts too, so calling addValue on a parsed element that had
		// one throws.
		if (value != null)
			throw new InvalidOperationException("Only one <val> element can be added.");
		value = new ValueElement19();
		return value;
	}

	public final String getTimeMark() {
		return timeMark;
	}

	public final void setTimeMark(String value) {
		timeMark = value;
	}

	public final String getFormula() {
		return formula;
	}

	public final void setFormula(String value) {
		formula = value;
	}

	public final ValueElement19 getValue() {
		return value;
	}
}
