/*
 * Reads and writes an element with two attributes, trans and detail, which default to 0.03 and 3;
 * child elements are skipped. trans accepts either a percent string or a number in thousandths.
 * writeTo picks the output form from the writer's usePercent flag and omits each attribute while
 * it equals its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.runtime.support.ValueConverter;
import com.belvovio.comparison.internal.core.office.common.system.runtime.support.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class TransitionControl extends OdfElementBase {
	private float transparency;
	
	private int detail;
	
	public TransitionControl(final XmlReader reader) {
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {			
			@Override
			public boolean handleAttribute(String name, String value) {
				switch(ELEMENT_NAMES.indexOf(name)) {
	                case 0: //trans
	                	// The value must be non-empty, since charAt(length - 1) throws on an empty
	                	// string. "5%" is stored as 5.0, the number before the sign, while "30"
	                	// becomes 30 / 1000 = 0.03.
	                	if (value.charAt(value.length() - 1) == '%') {
	        	            transparency = (float) ValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1));
	        	        }
	        	        // without a percent sign the value is given in thousandths
	        	        else
	        	        {
	        	        	transparency = ValueConverter.parseFloat(value) / 1000.0f;
	        	        }
	                    break;
	                
	                case 1: //detail
	                	detail = ValueConverter.parseInt(value);
	                    break;            
	                    
	                default:
	                    return false;
	            }
				
				return true;
			}
		});
		
		skipChildren(reader);
	}
	
	public TransitionControl() {
		initDefaults();
	}
	
	private void initDefaults() {
		transparency = .03f;
		detail = 3;
	}
	
    @Override
	public void writeTo(String prefix, XmlWriter writer, String elementName) {
    	writer.writeStartElement(prefix, elementName, null);
    	

		// This is an exact float comparison against the default .03f; e.g. 0.25 without usePercent
		// is written as round(250.0), giving "250".
		if (transparency != 0.03f) {
            if (writer.usePercent) {
                writer.writeAttribute("trans", StringUtil.concat(ValueConverter.formatFloat(transparency), "%")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else {
                writer.writeAttribute("trans", ValueConverter.formatInt(TypeChecks.truncate(MathUtil.round(transparency * 1000.0f), 14))); //$NON-NLS-1$
            }
        }
    	
		// Only the low 16 bits are compared, so 65539 (0x10003) counts as 3 and is omitted.
		if ((detail & 0xFFFF) != 3) {
            writer.writeAttribute("detail", ValueConverter.formatUnsignedShort(detail)); //$NON-NLS-1$
        }
    	
    	writer.writeEndElement();   	  	
	}

	private static final NameIndex ELEMENT_NAMES =
			new NameIndex("trans", "detail");

}
