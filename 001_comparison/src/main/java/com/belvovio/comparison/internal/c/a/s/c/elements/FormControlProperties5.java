/*
 * Holds a form control's attributes plus two optional child elements, a property list and event
 * listeners. The reading constructor sets defaults, reads attributes by qualified name, then reads
 * children by local name. writeElement writes back mostly values that differ from those defaults,
 * so a read and write of default values leaves them absent. form:id and form:value are the
 * exceptions and are always passed to the writer.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.docs.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.docs.shared.system.array.xml.XmlReader;

public class FormControlProperties5 extends OdfElementBase
{
	private String formName;
	private String controlImplementation;
	private String formId;
	private String xformsBind;
	private boolean disabled; //default false;
	private String label;
	private boolean printable; //default true;
	private long tabIndex; //default 0L;
	private boolean tabStop; //default true;
	private String title;
	private String value;
	private String dataField;
	private int visualEffect; //default 0;
	private int imagePosition; //default 0;
	private int imageAlign;
	private int currentState; //default 0;
	private boolean tristate; //default false;
	private int state;
	private PropertyListElement properties;
	private EventListeners eventListeners;
	
	/**
	 * Computed once at class load from the enum lookups; used both as the initial value and as the
	 * test for omitting the attribute on output.
	 */
	public static final int ALIGN_CENTER = AlignmentEnumIndex.indexOfName("center");
	public static final int STATE_UNCHECKED =  CheckStateType.parseCheckState("unchecked");

	/**
	 * Indices 0 to 17 are attribute names matched by the attribute switch; 18 and 19 are child
	 * element names matched by the child switch. Both switches use these numbers, so the order
	 * here must not change.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"form:name",
			"form:control-implementation",
			"form:id",
			"xforms:bind",
			"form:disabled",
			"form:label",
			"form:printable",
			"form:tab-index",
			"form:tab-stop",
			"form:title",
			"form:value",
			"form:data-field",
			"form:visual-effect",
			"form:image-position",
			"form:image-align",
			"form:current-state",
			"form:is-tristate",
			"form:state",
			"properties",
			"event-listeners");

	public FormControlProperties5(XmlReader reader)
	{
		// Defaults go first so absent attributes keep printable and tabStop true, imageAlign
		// centered and state unchecked.
		initDefaults();
		parseAttributes( reader, new AttributeValueHandler()
		{
			@Override public boolean handleAttribute(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						formName = value;
						break;
					case 1:
						controlImplementation = value;
						break;
					case 2:
						formId = value;
						break;
					case 3:
						xformsBind = value;
						break;
					case 4:
						disabled = XmlConvert.toBoolean( value);
						break;
					case 5:
						label = value;
						break;
					case 6:
						printable = XmlConvert.toBoolean(value);
						break;
					case 7:
						// Parsed as unsigned and held in a long.
						tabIndex = parseUnsignedLong(value);
						break;
					case 8:
						tabStop = XmlConvert.toBoolean( value);
						break;
					case 9:
						title = value;
						break;
					case 10:
						// The qualified this is needed because the parameter named value shadows
						// the field.
						FormControlProperties5.this.value = value;
						break;
					case 11:
						dataField = value;
						break;
					case 12:
						visualEffect = SceneType.indexOf(value);
						break;
					case 13:
						imagePosition = AlignmentEnum2.parse(value);
						break;
					case 14:
						imageAlign = AlignmentEnumIndex.indexOfName(value);
						break;
					case 15:
						currentState = CheckStateType.parseCheckState(value);
						break;
					case 16:
						tristate = XmlConvert.toBoolean(value);
						break;
					case 17:
						state = CheckStateType.parseCheckState( value);
						break;
					default:
						return false;
				}
				return true;
			}
		} );
		// Children are read after all attributes; if a child appears twice, the later one replaces
		// the earlier.
		parseChildren( reader, new ElementHandler()
		{
			@Override public boolean handleElement( XmlReader input )
			{
				switch ( ATTRIBUTE_NAMES.indexOf( reader.getLocalName() ) )
				{
					case 18:
						properties = new PropertyListElement( reader );
						break;
					case 19:
						eventListeners = new EventListeners( reader );
						break;
					default:
						return false;
				}
				return true;
			}

		} );
	}

	/**
	 * Builds an instance in code with defaults and no children.
	 */
	public FormControlProperties5()
	{
		initDefaults();
	}	
	
	/**
	 * Each value here matches the omission test in writeElement, keeping reading and writing in
	 * step.
	 */
	private void initDefaults()
	{
		disabled = false;
		printable = true;
		tabIndex = 0L;
		tabStop = true;
		visualEffect = 0;
		imagePosition = 0;
		imageAlign = ALIGN_CENTER;
		currentState = 0;
		tristate = false;
		state = STATE_UNCHECKED;
	}

	@Override public void writeElement(String defNs, XmlWriter writer, String elementName)
	{
		writer.writeStartElement( defNs, elementName, null );
		
		// String attributes that were never set are left out.
		if (formName != null)
			writer.writeAttribute(  "form:name", formName );
		
		if (controlImplementation != null)
			writer.writeAttribute(  "form:control-implementation", controlImplementation );
		
		// Unlike the other strings, form:id has no null check.
		writer.writeAttribute(  "form:id", formId );
		
		if (xformsBind != null)
			writer.writeAttribute(  "xforms:bind", xformsBind );
		
		// Booleans are written only when they differ from their default, so the written text is
		// always the non-default literal, e.g. disabled gives "true".
		if (disabled)
			writer.writeAttribute(  "form:disabled", disabled ? "true" : "false" );
		
		if (label != null)
			writer.writeAttribute(  "form:label", label );
		
		if (!printable)
			writer.writeAttribute(  "form:printable", printable ? "true" : "false" );
		
		// Only the low 32 bits are tested; tabIndex 3 writes "3", while 0 is omitted as the
		// default.
		if ((tabIndex & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute(  "form:tab-index", XmlConvert.toString( tabIndex ));
		
		if (!tabStop )
			writer.writeAttribute(  "form:tab-stop", tabStop ? "true" : "false" );
		
		if ( title != null )
			writer.writeAttribute(  "form:title", title );
		
		// Like form:id, form:value is written without a null check.
		writer.writeAttribute(  "form:value", value );
		
		if ( dataField != null )
			writer.writeAttribute(  "form:data-field", dataField );
		
		// Enumerated values are omitted at their default and otherwise turned back into their
		// names.
		if ( visualEffect != 0 )
			writer.writeAttribute(  "form:visual-effect", SceneType.nameOf(visualEffect) );
		
		if (imagePosition != 0  )
			writer.writeAttribute(  "form:image-position", AlignmentEnum2.format(imagePosition) );
		
		if (imageAlign != ALIGN_CENTER  )
			writer.writeAttribute(  "form:image-align", AlignmentEnumIndex.nameOfIndex(imageAlign) );
		
		if (currentState != 0  )
			writer.writeAttribute(  "form:current-state", CheckStateType.formatCheckState(currentState) );
		
		if (tristate )
			writer.writeAttribute(  "form:is-tristate", tristate ? "true" : "false" );
		
		if (state != STATE_UNCHECKED  )
			writer.writeAttribute(  "form:state", CheckStateType.formatCheckState(state) );
		
		// Children follow the attributes in a fixed order, using prefixes "form" and "office".
		if ( properties != null )
			properties.writeElement( "form", writer, "properties" );
		
		if ( eventListeners != null )
			eventListeners.writeElement( "office", writer, "event-listeners" );
		
		writer.writeEndElement();
	}
}
