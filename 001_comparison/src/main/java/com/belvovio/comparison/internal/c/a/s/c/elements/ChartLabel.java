package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

/// <summary>
/// Represents a chart label element with c:layout, c:tx, c:spPr and c:txPr children.
/// </summary>
public class ChartLabel extends OdfElementBase {
	private ManualLayoutSection layout;
	private TextElement text;
	private ShapeProperties5 shapeProperties;
	private TextProperties2 textProperties;

	/**
	 * Starts with no children, and each add method creates at most one.
	 */
	public ChartLabel() {
	}

	public ChartLabel(final XmlReader reader) {
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Each child kind is kept once: a repeated child while parsing replaces the
				// earlier one, whereas the add methods throw DuplicateElementException. Unknown
				// names are reported as not handled.
				switch (ChartLabel.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					ChartLabel.this.layout = new ManualLayoutSection(reader);
					break;

				case 1:
					ChartLabel.this.text = new TextElement(reader);
					break;

				case 2:
					ChartLabel.this.shapeProperties = new ShapeProperties5(reader);
					break;

				case 3:
					ChartLabel.this.textProperties = new TextProperties2(reader);
					break;

				default:
					return false;
				}

				return true;
			}
		});
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName) {
		// Children are written in the fixed order layout, tx, spPr, txPr, whatever the order in
		// the source. Absent ones are left out.
		writer.writeStartElement(prefix, elementName, null);

		if (layout != null) {
			layout.writeElement("c", writer, "layout");
		}

		if (text != null) {
			text.writeElement("c", writer, "tx");
		}

		if (shapeProperties != null) {
			shapeProperties.writeElement("c", writer, "spPr");
		}

		if (textProperties != null) {
			textProperties.writeElement("c", writer, "txPr");
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Adds c:layout element.
	/// </summary>
	public final ManualLayoutSection addLayout() {
		// Throws whether the layout came from parsing or from an earlier call. The other add
		// methods follow the same rule.
		if (layout != null) {
			throw new DuplicateElementException("Only one <layout> element can be added.");
		}

		layout = new ManualLayoutSection();
		return layout;
	}

	/// <summary>
	/// Adds c:tx element to the document.
	/// </summary>
	public final TextElement addText() {
		if (text != null) {
			throw new DuplicateElementException("Only one <tx> element can be added.");
		}

		text = new TextElement();
		return text;
	}

	/// <summary>
	/// Adds c:spPr element to the document.
	/// </summary>
	public final ShapeProperties5 addShapeProperties() {
		if (shapeProperties != null) {
			throw new DuplicateElementException("Only one <spPr> element can be added.");
		}

		shapeProperties = new ShapeProperties5();
		return shapeProperties;
	}

	/// <summary>
	/// Adds c:txPr element to the document.
	/// </summary>
	public final TextProperties2 addTextProperties() {
		if (textProperties != null) {
			throw new DuplicateElementException("Only one <txPr> element can be added.");
		}

		textProperties = new TextProperties2();
		return textProperties;
	}

	/// <summary>
	/// The layout applied to the label.
	/// </summary>
	public final ManualLayoutSection getLayout() {
		return layout;
	}

	/// <summary>
	/// The c:tx element of the label.
	/// </summary>
	public final TextElement getText() {
		return text;
	}

	/// <summary>
	/// Shape properties for the label.
	/// </summary>
	public final ShapeProperties5 getShapeProperties() {
		return shapeProperties;
	}

	/// <summary>
	/// Text properties applied to label.
	/// </summary>
	public final TextProperties2 getTextProperties() {
		return textProperties;
	}

	/**
	 * Positions 0 to 3 are the case numbers in the constructor.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("layout", "tx", "spPr", "txPr");
}
