/*
 * Reads and writes a form control element with button-type, image-data and link attributes. Both
 * constructors apply defaults first. The reader constructor then fills fields from attributes
 * matched by qualified name, and from properties and event-listeners children matched by local
 * name. writeTo emits form:id and form:value unconditionally. Every other attribute is written
 * only when it is set or differs from its default, and the two child elements follow under fixed
 * prefixes. A field left at its default therefore round-trips as an absent attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.runtime.support.ValueConverter;
import com.belvovio.comparison.internal.core.office.common.system.runtime.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class FormButtonControl extends OdfElementBase {
	private String formName;
	
	private String controlImplementation;
	
	private String controlId;
	
	private String bind;
	
	/**
	 * Holds the code returned by ButtonActionEnum.parse; writeTo omits it while it equals
	 * DEFAULT_BUTTON_TYPE.
	 */
	private int buttonType;
	
	private boolean disabled;
	
	private String imageData;
	
	private boolean printable;
	
	/**
	 * Stored as a long from an unsigned parse; only its low 32 bits decide whether it is written.
	 */
	private long tabIndex;
	
	private boolean tabStop;
	
	private String targetFrame;
	
	private String href;
	
	private String title;
	
	private String value;
	
	private PropertyListElement properties;
	
	private EventListeners eventListeners;

	public  FormButtonControl(final XmlReader reader) {
		// Defaults are set before parsing, so attributes present in the XML override them and
		// absent ones keep them.
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attributes use indices 0-13 of ELEMENT_NAMES; e.g. "form:tab-index" sits at 8
                // and is parsed as an unsigned long.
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
                        
                    case 4: //form:button-type
                    	buttonType = ButtonActionEnum.parse(value);
                        break;
                        
                    case 5: //form:disabled
                    	disabled = ValueConverter.parseBoolean(value);
                        break;
                        
                    case 6: //form:image-data
                    	imageData = value;
                        break;
                        
                    case 7: //form:printable
                    	printable = ValueConverter.parseBoolean(value);
                        break;
                        
                    case 8: //form:tab-index
                    	tabIndex = OdfElementBase.parseUnsignedLong(value);
                        break;
                        
                    case 9: //form:tab-stop
                    	tabStop = ValueConverter.parseBoolean(value);
                        break;
                        
                    case 10: //office:target-frame
                    	targetFrame = value;
                        break;
                        
                    case 11: //xlink:href
                    	href = value;
                        break;
                        
                    case 12: //form:title
                    	title = value;
                        break;
                        
                    case 13: //form:value
                    	// The qualifier is needed because the handler's value parameter shadows
                    	// the field.
                    	FormButtonControl.this.value = value; //called with qualified name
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
                // Children are looked up by local name at indices 14 and 15; any other index
                // returns false.
                switch(ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 14: //properties
                    	properties = new PropertyListElement(reader);
                        break;
                    case 15: //event-listeners
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }
            
            return true;
            }
        });
	}
	
	public FormButtonControl() {
		initDefaults();
	}
	
	private void initDefaults() {
		// These values mirror the tests in writeTo; changing one here without its matching test
		// there changes which values are dropped on output.
		buttonType = DEFAULT_BUTTON_TYPE;
		disabled = false;
		printable = true;
		tabIndex = 0;
		tabStop = true;
		targetFrame = "_blank";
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
        
    	// form:id is written even when controlId was never set.
    	writer.writeAttribute("form:id", controlId);
    	
    	if (bind != null) {
    		writer.writeAttribute("xforms:bind", bind);
    	}
    	
    	if (buttonType != DEFAULT_BUTTON_TYPE) {
    		writer.writeAttribute("form:button-type", ButtonActionEnum.format(buttonType));
    	}
    	
    	if (disabled) {
    		writer.writeAttribute("form:disabled", disabled?"true":"false");
    	}
    	
    	if (imageData != null) {
    		writer.writeAttribute("form:image-data", imageData);
    	}
    	
    	if (!printable) {
    		writer.writeAttribute("form:printable", printable?"true":"false");
    	}
    	
    	// Only the low 32 bits are tested: 5 writes "5", while 0x100000000L masks to 0 and is not
    	// written.
    	if ((tabIndex & 0xFFFFFFFFL) != 0) {
    		writer.writeAttribute("form:tab-index", ValueConverter.formatUnsigned(tabIndex));
    	}
    	
    	if (!tabStop) {
    		writer.writeAttribute("form:tab-stop", tabStop?"true":"false");
    	}
    	
    	// Because the default is "_blank", the attribute appears only for another frame name.
    	if (!"_blank".equals(targetFrame)) {
    		writer.writeAttribute("office:target-frame", targetFrame);
    	}
    	
    	if (href != null) {
    		writer.writeAttribute("xlink:href", href);
    	}
    	
    	if (title != null) {
    		writer.writeAttribute("form:title", title);
    	}
    	
    	// form:value, like form:id, is written on every call.
    	writer.writeAttribute("form:value", value);
    	
        if (properties != null) {
            properties.writeTo("form", writer, "properties"); //$NON-NLS-1$ //$NON-NLS-2$
        }
   
        if (eventListeners != null) {
            eventListeners.writeTo("office", writer, "event-listeners"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        writer.writeEndElement();    	 
    }

    /**
     * Computed once at class load from the "push" keyword; initDefaults assigns it and writeTo
     * compares against it.
     */
    public static final int DEFAULT_BUTTON_TYPE = ButtonActionEnum.parse("push");
    
    /**
     * Positions are the case numbers in both handlers: 0-13 are attributes and 14-15 are child
     * elements.
     */
    private static final NameIndex ELEMENT_NAMES =
            new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:button-type", 
            		"form:disabled", "form:image-data", "form:printable", "form:tab-index", "form:tab-stop",
            		"office:target-frame", "xlink:href", "form:title", "form:value", "properties", "event-listeners");
}
