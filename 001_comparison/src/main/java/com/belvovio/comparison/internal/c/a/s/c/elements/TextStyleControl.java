/*
 * Reads and writes an element whose only content is an optional text:style-name attribute. The
 * reader constructor keeps that attribute, returns false for any other, and skips all child
 * elements, so writeTo always produces an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.runtime.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TextStyleControl extends OdfElementBase {
	private String styleName;
	
	public TextStyleControl(final XmlReader reader) {
		
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch(ELEMENT_NAMES.indexOf(name)) {
	                case 0: //text:style-name
	                	styleName = value;
	                    break;
	                    
	                default:
	                    return false;
	            }
				
				return true;
			}			
		});
		
		// Children are not stored, so they are lost on a read-then-write round trip.
		skipChildren(reader);
	}
	
	public TextStyleControl() {
		
	}
	
    @Override
	public void writeTo(String prefix, XmlWriter writer, String elementName) {
    	writer.writeStartElement(prefix, elementName, null);
    	// With no style name, the element is written with no attributes.
    	if (styleName != null) {
    		writer.writeAttribute("text:style-name", styleName);
    	}
    	
    	
    	writer.writeEndElement();    	
	}

	private static final NameIndex ELEMENT_NAMES =
			new NameIndex("text:style-name");
}
