/*
 * Carries ten optional shape attributes between XML and memory. The reader constructor applies
 * defaults, then maps each recognised attribute name to its field through the ATTRIBUTE_NAMES
 * index and skips any child content. writeElement emits only the attributes that are set. Strings
 * are kept exactly as read, and only draw:z-index is converted to a number. Absent strings stay
 * null and the z-index keeps its 0xFFFFFFFF marker, which is how writeElement tells set values
 * from unset ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// 
/// Holds the 3D shape attributes (dr3d:center, dr3d:size, dr3d:transform) together with
/// the common draw:* and presentation:* shape attributes.
/// 
public class DrawShapeElement2 extends OdfElementBase {
	
	private String center;
	private String size;
	private long zIndex;
	private String shapeId;
	private String layer;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private String transform;
	
	/**
	 * The position of each name in this index is the case number used in the parse switch, so
	 * reordering the names requires reordering the cases.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("dr3d:center", "dr3d:size", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform");

	/// 
	/// Initializes a new instance from the reader.
	/// 
	public DrawShapeElement2(final XmlReader reader) {
		// Defaults must be set before parsing so that an element without draw:z-index keeps the
		// unset marker rather than 0.
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
					{
						center = value;
						return true;
					}
					case 1:
					{
						size = value;
						return true;
					}
					case 2:
					{
						zIndex = parseUnsignedLong(value);
						return true;
					}
					case 3:
					{
						shapeId = value;
						return true;
					}
					case 4:
					{
						layer = value;
						return true;
					}
					case 5:
					{
						styleName = value;
						return true;
					}
					case 6:
					{
						classNames = value;
						return true;
					}
					case 7:
					{
						presentationStyleName = value;
						return true;
					}
					case 8:
					{
						presentationClassNames = value;
						return true;
					}
					case 9:
					{
						transform = value;
						return true;
					}
				}
				
				// Names outside the index are reported as not handled.
				return false;
			}});
		skipChildren(reader);
	}

	/// 
	/// Initializes a new empty instance.
	/// 
	public DrawShapeElement2() {
		initDefaults();
	}

	/// 
	/// Sets the default values; 0xFFFFFFFF marks an unset z-index.
	/// 
	private void initDefaults() {
		zIndex = 0xFFFFFFFFL;
	}

	/// 
	/// Writes the element xml.
	/// 
	/// <param name="name">The qualified name.</param>
	/// <param name="writer">The destination writer.</param>
	/// <param name="content">Passed as the second argument of the start element.</param>
	@Override
	public void writeElement(String name, XmlWriter writer, String content) {
		writer.writeStartElement(name, content, null);
		if (center != null) writer.writeAttribute("dr3d:center", center);
		if (size != null) writer.writeAttribute("dr3d:size", size);
		// Masking to the low 32 bits compares only the unsigned 32-bit value. The default
		// 0xFFFFFFFF equals the marker and is skipped. A z-index of 3 masks to 3, differs from the
		// marker and is written.
		if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) writer.writeAttribute("draw:z-index", XmlConvert.formatUnsigned(zIndex));
		if (shapeId != null) writer.writeAttribute("draw:id", shapeId);
		if (layer != null) writer.writeAttribute("draw:layer", layer);
		if (styleName != null) writer.writeAttribute("draw:style-name", styleName);
		if (classNames != null) writer.writeAttribute("draw:class-names", classNames);
		if (presentationStyleName != null) writer.writeAttribute("presentation:style-name", presentationStyleName);
		if (presentationClassNames != null) writer.writeAttribute("presentation:class-names", presentationClassNames);
		if (transform != null) writer.writeAttribute("dr3d:transform", transform);
		writer.writeEndElement();
	}
}
