/*
 * Reads and writes an element holding a relationship id (r:id) and a collapse flag, with getters
 * and setters for both; child content is skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RelationshipCollapse extends OdfElementBase {
	/**
	 * Null until r:id is read or set.
	 */
	private String relationshipId;
	/**
	 * false by default; only true is written.
	 */
	private boolean collapse;

	public RelationshipCollapse(XmlReader reader) {
		this.initDefaults();
		
		this.parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
					{
						relationshipId = value;
						return true;
					}
					case 1:
					{
						collapse = Convert.toBoolean(value);
						return true;
					}
					default:
					{
						return false;
					}
				}
			}
		});
		this.skipChildren(reader);
	}

	public RelationshipCollapse() {
		this.initDefaults();
	}

	private void initDefaults() {
		this.collapse = false;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r:id", "collapse");

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// xmlns:r is added only when the writer reports no prefix for the relationships namespace.
		if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		// r:id is written without a null check, unlike collapse.
		writer.writeAttribute("r:id", relationshipId);
		if (collapse) {
			// Reached only when collapse is true, so the value written is "1"; false is left to
			// the default.
			writer.writeAttribute("collapse", this.collapse ? "1" : "0");
		}
		writer.writeEndElement();
	}

	public final String getRelationshipId() {
		return relationshipId;
	}

	public final void setRelationshipId(String value) {
		relationshipId = value;
	}

	public final boolean isCollapse() {
		return collapse;
	}

	public final void setCollapse(boolean value) {
		collapse = value;
	}
}
