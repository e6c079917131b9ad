/*
 * Reads and writes a form control element with range, step-size, repeat-delay and orientation
 * attributes. Both constructors apply defaults first. The reader constructor then overrides them
 * from attributes matched by qualified name, and from properties and event-listeners children
 * matched by local name. writeTo emits form:id, form:value, form:max-value and form:min-value on
 * every call. Each other attribute is written only when it is set or differs from its default,
 * followed by the child elements under fixed prefixes. The delay lives in a single Duration2
 * object that defaults and parsing copy into.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.runtime.support.ValueConverter;
import com.belvovio.comparison.internal.core.office.common.system.runtime.support.XmlReader;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ScrollBarControl extends OdfElementBase {
	private String formName;
	
	private String controlImplementation;
	
	private String controlId;
	
	private String bind;
	
	private boolean disabled;
	
	private boolean printable;
	
	private long tabIndex;
	
	private boolean tabStop;
	
	private String title;
	
	private String value;
	
	/**
	 * maxValue and minValue keep the raw attribute strings and are not parsed as numbers.
	 */
	private String maxValue;
	
	private String minValue;
	
	/**
	 * Defaults to 4294967295, the largest unsigned 32-bit value, which writeTo treats as the
	 * unwritten default.
	 */
	private long stepSize;
	
	private long pageStepSize;
	
	/**
	 * The field is never reassigned: initDefaults and the parser call copyTo with this object as
	 * the target.
	 */
	private Duration2 delayForRepeat = new Duration2();
	
	private int orientation;
	
	private PropertyListElement properties;
	
	private EventListeners eventListeners;
	
	public ScrollBarControl(final XmlReader reader) {
		// Defaults are applied first, so attributes missing from the XML keep them.
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attribute indices run 0-15; e.g. "form:step-size" sits at 12 and is parsed as an
                // unsigned long.
                switch(ELEMENT_NAMES.indexOf(name)) {
                    case 0: //form:name
                    	formName = value;
                        break; 
                                            
                    case 1: //form:control-implementation
                    	controlImplementation = value;
                        break;
                        
                    case 2: //form:id
                    	controlId = value;
                        break;
                        
                    case 3: //xforms:bind
                    	bind = value;
                        break;
                        
                    case 4: //form:disabled
                    	disabled = ValueConverter.parseBoolean(value);
                        break;
                        
                    case 5: //form:printable
                    	printable = ValueConverter.parseBoolean(value);
                        break;
                        
                    case 6: //form:tab-index
                    	tabIndex = OdfElementBase.parseUnsignedLong(value);
                        break;
                        
                    case 7: //form:tab-stop
                    	tabStop = ValueConverter.parseBoolean(value);
                        break;
                        
                    case 8: //form:title
                    	title = value;
                        break;
                        
                    case 9: //form:value
                    	// Qualified to reach the field, since the parameter named value shadows
                    	// it.
                    	ScrollBarControl.this.value = value; //called with qualified name
                        break;
                        
                    case 10: //form:max-value
                    	maxValue = value;
                        break;
                        
                    case 11: //form:min-value
                    	minValue = value;
                        break;
                        
                    case 12: //form:step-size
                    	stepSize = OdfElementBase.parseUnsignedLong(value);
                        break;
                        
                    case 13: //form:page-step-size
                    	pageStepSize = OdfElementBase.parseUnsignedLong(value);
                        break;
                        
                    case 14: //form:delay-for-repeat
                    	// The parsed Duration2 is copied into the existing field object rather
                    	// than assigned to it.
                    	OdfElementBase.parseDuration(value).copyTo(delayForRepeat);
                        break;
                        
                    case 15: //form:orientation
                    	orientation = Orientation2.parseOrientation(value);
                        break;

                    default:
                        return false;
                }
                
                return true;
            }
        });
		
		parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Child elements use indices 16 and 17, matched by local name; any other index
                // returns false.
                switch(ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 16: //properties
                    	properties = new PropertyListElement(reader);
                        break;
                    case 17: //event-listeners
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }

            return true;
            }
        });
	}
	
	public ScrollBarControl() {
		initDefaults();
	}	

	private void initDefaults() {
		disabled = false;
		printable = true;
		tabIndex = 0;
		tabStop = true;
		// 4294967295 masked with 0xFFFFFFFF stays 4294967295, so writeTo omits these defaults.
		stepSize = 4294967295L; //max uint
		pageStepSize = 4294967295L; //max uint
		// Resets the delay by copying the default into the field's own instance.
		DEFAULT_DELAY_FOR_REPEAT.copyTo(delayForRepeat);
		// Orientation 0 is the default and is never written.
		orientation = 0;
	}
	
    @Override
	public void writeTo(String prefix, XmlWriter writer, String elementName) {
    	writer.writeStartElement(prefix, elementName, null);
    	
        if (formName != null) {
        	writer.writeAttribute("form:name", formName);
        }
        
    	if (controlImplementation != null) {
    		writer.writeAttribute("form:control-implementation", controlImplementation);
    	}
        
    	// form:id is written even if it was never set.
    	writer.writeAttribute("form:id", controlId);
    	
    	if (bind != null) {
    		writer.writeAttribute("xforms:bind", bind);
    	}
    	    	
    	if (disabled) {
    		writer.writeAttribute("form:disabled", disabled?"true":"false");
    	}

    	if (!printable) {
    		writer.writeAttribute("form:printable", printable?"true":"false");
    	}
    	
    	if ((tabIndex & 0xFFFFFFFFL) != 0) {
    		writer.writeAttribute("form:tab-index", ValueConverter.formatUnsigned(tabIndex));
    	}
    	
    	if (!tabStop) {
    		writer.writeAttribute("form:tab-stop", tabStop?"true":"false");
    	}

    	if (title != null) {
    		writer.writeAttribute("form:title", title);
    	}
    	
    	// These three range attributes are written on every call, whether set or not.
    	writer.writeAttribute("form:value", value);
    	writer.writeAttribute("form:max-value", maxValue);
    	writer.writeAttribute("form:min-value", minValue);
    	
    	// Only the low 32 bits count: stepSize 10 writes "10", while 4294967295, or any value
    	// whose low 32 bits are all ones, is omitted.
    	if ((stepSize & 0xFFFFFFFFL) != 4294967295L) { //max value
    		writer.writeAttribute("form:step-size", ValueConverter.formatUnsigned(stepSize));
    	}
    	
    	if ((pageStepSize & 0xFFFFFFFFL) != 4294967295L) { //max value
    		writer.writeAttribute("form:page-step-size", ValueConverter.formatUnsigned(pageStepSize));
    	}
    	
    	// Written only when the delay differs from DEFAULT_DELAY_FOR_REPEAT, and formatted from a
    	// copy of the field.
    	if (Duration2.notEqual(delayForRepeat, DEFAULT_DELAY_FOR_REPEAT)) {
            writer.writeAttribute("form:delay-for-repeat", formatDuration(delayForRepeat.copy()));
        }
    	
    	if (orientation != 0) {
    		writer.writeAttribute("form:orientation", Orientation2.formatOrientation(orientation));
    	}

    	if (properties != null) {
            properties.writeTo("form", writer, "properties"); //$NON-NLS-1$ //$NON-NLS-2$
        }
       
        if (eventListeners != null) {
            eventListeners.writeTo("office", writer, "event-listeners"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        writer.writeEndElement();   
    }
    
    /**
     * The zero-duration default: initDefaults copies it into each instance, and writeTo compares
     * against it.
     */
    public static final Duration2 DEFAULT_DELAY_FOR_REPEAT = Duration2.ZERO.copy();

    /**
     * Positions here are the switch case numbers, 0-15 for attributes and 16-17 for children, so
     * reordering shifts both handlers.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind",
    		"form:disabled", "form:printable", "form:tab-index", "form:tab-stop",
    		"form:title", "form:value", "form:max-value", "form:min-value", "form:step-size",
    		"form:page-step-size", "form:delay-for-repeat", "form:orientation", "properties", "event-listeners");
}
