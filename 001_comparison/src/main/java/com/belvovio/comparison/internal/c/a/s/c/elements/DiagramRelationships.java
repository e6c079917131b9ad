package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.documents.model.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Element in the DrawingML diagram namespace that stores the relationship ids
 * of the diagram data model, layout, quick style and colors parts
 * ({@code r:dm}, {@code r:lo}, {@code r:qs} and {@code r:cs}).
 * <p>
 * It has no child elements.
 */
public class DiagramRelationships extends OdfElementBase
{
    /**
     * The {@code r:dm} attribute: id of the diagram data model part.
     */
	private String dataModelId;

    /**
     * The {@code r:lo} attribute: id of the diagram layout part.
     */
	private String layoutId;

    /**
     * The {@code r:qs} attribute: id of the diagram quick style part.
     */
	private String quickStyleId;

    /**
     * The {@code r:cs} attribute: id of the diagram colors part.
     */
	private String colorsId;
    /**
     * Constructs the instance from deserialized data.
     * @param reader Deserialized element data.
     */
	public DiagramRelationships(XmlReader reader) {
		// Attributes are matched by their qualified names, so the order of attributeKeys fixes the
		// case numbers below.
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (attributeKeys.indexOf(name)) {
				case 0:
					dataModelId = value;
					return true;
				case 1:
					layoutId = value;
					return true;
				case 2:
					quickStyleId = value;
					return true;
				case 3:
					colorsId = value;
					return true;
				}
				// Any other attribute is reported as not handled by this element.
				return false;
			}
		});
		// The element has no children, so any nested content is skipped rather than kept.
		skipChildren(reader);
	}
    /**
     * Constructs an empty instance.
     */
	public DiagramRelationships() {
	}
    /**
     * Saves the element to the target document with the {@code dgm} prefix,
     * declaring the {@code r} namespace where it is not yet in scope.
     * @param prefix Namespace prefix (not used; {@code dgm} is always written).
     * @param writer Output destination.
     * @param localName The element name.
     */
	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName) {
		// The dgm prefix and the diagram namespace are fixed, whatever prefix the caller passes.
		writer.writeStartElement("dgm", localName,
				"http://schemas.openxmlformats.org/drawingml/2006/diagram");
		// The r namespace is declared on this element only when no enclosing element has already
		// bound it. This keeps a second xmlns:r declaration out of the output.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeAttributeString("xmlns", "r",
					null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeAttributeString("xmlns", "r",
					null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		// Attributes are written in the order dm, lo, qs, cs, which matches attributeKeys.
		writer.writeAttribute("r:dm", dataModelId);
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeAttributeString("xmlns", "r",
					null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:lo", layoutId);
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeAttributeString("xmlns", "r",
					null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:qs", quickStyleId);
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeAttributeString("xmlns", "r",
					null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:cs", colorsId);
		writer.writeEndElement();
	}
    /**
     * @return The {@code r:dm} attribute value.
     */
	public final String getDataModelId() {
		return dataModelId;
	}
    /**
     * @param value Value to be set to the {@code r:dm} attribute.
     */
	public final void setDataModelId(String value) {
		dataModelId = value;
	}
    /**
     * @return The {@code r:lo} attribute value.
     */
	public final String getLayoutId() {
		return layoutId;
	}
    /**
     * @param value Value to be set to the {@code r:lo} attribute.
     */
	public final void setLayoutId(String value) {
		layoutId = value;
	}
    /**
     * @return The {@code r:qs} attribute value.
     */
	public final String getQuickStyleId() {
		return quickStyleId;
	}
    /**
     * @param value Value to be set to the {@code r:qs} attribute.
     */
	public final void setQuickStyleId(String value) {
		quickStyleId = value;
	}
    /**
     * @return The {@code r:cs} attribute value.
     */
	public final String getColorsId() {
		return colorsId;
	}
    /**
     * @param value Value to be set to the {@code r:cs} attribute.
     */
	public final void setColorsId(String value) {
		colorsId = value;
	}

	/**
	 * Positions 0 to 3 are the case labels in the reading constructor. Reordering this list
	 * changes which field each attribute fills.
	 */
	private static final NameIndex attributeKeys = new NameIndex(
			"r:dm", "r:lo", "r:qs", "r:cs");
}
