package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// 
/// Holds the Algorithm attribute.
/// 
public class AlgorithmElement2 extends OdfElementBase {
	
	private String algorithm;
	/**
	 * Table position 0 is the only case handled in the constructor's switch.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("Algorithm");
	
	/// 
	/// Initializes a new instance from the reader.
	/// 
	public AlgorithmElement2(final XmlReader reader) {
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
					{
						algorithm = value;
						return true;
					}
				}
				
				return false;
			}});
		
		// Child content is not stored; only the Algorithm attribute is kept.
		skipChildren(reader);
	}
	
	/// 
	/// Initializes a new empty instance.
	/// 
	public AlgorithmElement2() {
	}
	
	/// 
	/// Writes the element xml.
	/// 
	/// <param name="name">The qualified name.</param>
	/// <param name="writer">The destination writer.</param>
	/// <param name="relationship">Passed as the second argument of the start element.</param>
	@Override
	public void writeElement(String name, XmlWriter writer, String relationship) {
		writer.writeStartElement(name, relationship, null);
		// Always written; an empty instance holds a null algorithm until setAlgorithm is called.
		writer.writeAttribute("Algorithm", algorithm);
		writer.writeEndElement();
	}
	
	/// 
	/// Sets the algorithm.
	/// 
	/// <value>The algorithm.</value>
	public final void setAlgorithm(String value) {
		algorithm = value;
	}
}
