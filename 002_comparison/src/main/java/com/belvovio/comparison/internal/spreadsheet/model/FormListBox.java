/*
 * Models a list box form control. It has the shared control attributes plus selection flags,
 * label, tab order, title, value, data field and three enumerated image settings, with optional
 * properties and event-listeners children. readContent reads the attributes first, then the
 * children up to this element's end tag. VisualEffect, ImagePosition and ImageAlign turn the
 * enumerated attributes into ints and turn them back into text in write. resetDefaults sets the
 * values that write treats as defaults; most attributes are written only when their field differs
 * from that value or, for strings, is non-null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.common.xml.XmlWriter;

public class FormListBox extends FormElementBase
{
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private boolean currentSelected;
	private boolean disabled;
	private String label;
	private boolean printable;
	private boolean selected;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;
	private String dataField;
	private int visualEffect;
	private int imagePosition;
	private int imageAlign;
	private PropertiesElement properties;
	private EventListeners eventListeners;
	private PropertiesElement.PropertyMarker propertiesFactory;
	private PropertiesElement.PropertyContent propertiesListener;
	private EventListeners.EventListenersFactory eventListenersFactory;
	private EventListeners.EventListenerBase eventListenersListener;

	/**
	 * Entries 0 and 1 are child element names, and entries 2 to 18 are attribute names. The case
	 * labels below are positions in this array, so any insertion shifts every later case.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-selected", "form:disabled", "form:label", "form:printable", "form:selected", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:data-field", "form:visual-effect", "form:image-position", "form:image-align" });

	@Override
	protected void readContent(XmlReader r)
	{
		// The start name is kept so that only this element's own end tag stops the loop.
		String startName = r.getLocalName();
		readAttributes(r);
		if (r.isEmptyElement()) return;

		// After a skipped element the reader already stands on the next node, so no further read is needed.
		boolean needsRead = false;
		// Because of the short-circuit, a pass that follows a skip runs on the current node
		// without calling hasNext first.
		while (needsRead || r.hasNext())
		{
			// Node type 15 is an end element, 1 a start element.
			if (r.getNodeType() == 15 && StringUtil.isSameName(r.getLocalName(), startName))
				break;
			needsRead = false;
			if (r.getNodeType() == 1)
			{
				// Any child other than properties or event-listeners is skipped whole.
				switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName()))
				{
					case 0:
					{
						properties = new PropertiesElement(r);
						break;
					}
					case 1:
					{
						eventListeners = new EventListeners(r);
						break;
					}
					default:
					{
						r.skipElement();
						needsRead = true;
						break;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader r)
	{
		while (r.moveToNextAttribute())
		{
			if ("xmlns".equals(r.getAttributePrefix())) continue;
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(r)))
			{
				case 2:
				{
					name = r.getAttributeValue();
					break;
				}
				case 3:
				{
					controlImplementation = r.getAttributeValue();
					break;
				}
				case 4:
				{
					id = r.getAttributeValue();
					break;
				}
				case 5:
				{
					bind = r.getAttributeValue();
					break;
				}
				case 6:
				{
					currentSelected = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 7:
				{
					disabled = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 8:
				{
					label = r.getAttributeValue();
					break;
				}
				case 9:
				{
					printable = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 10:
				{
					selected = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 11:
				{
					// The parsed long goes through BitOps.toUnsigned before it is stored.
					tabIndex = BitOps.toUnsigned(ValueConverter.parseLong(r.getAttributeValue()), 11);
					break;
				}
				case 12:
				{
					tabStop = ValueConverter.parseBoolean(r.getAttributeValue());
					break;
				}
				case 13:
				{
					title = r.getAttributeValue();
					break;
				}
				case 14:
				{
					value = r.getAttributeValue();
					break;
				}
				case 15:
				{
					dataField = r.getAttributeValue();
					break;
				}
				case 16:
				{
					// The three enumerated attributes are stored as the ints their parse methods
					// return, and write converts them back with the matching format methods.
					visualEffect = VisualEffect.parse(r.getAttributeValue());
					break;
				}
				case 17:
				{
					imagePosition = ImagePosition.parse(r.getAttributeValue());
					break;
				}
				case 18:
				{
					imageAlign = ImageAlign.parse(r.getAttributeValue());
					break;
				}
			}
		}
		r.finishAttributes();
	}

	public FormListBox(XmlReader r)
	{
		super();
		readElement(r);
	}

	public FormListBox()
	{
		super();
		init();
	}

	@Override
	protected void resetDefaults()
	{
		currentSelected = false;
		disabled = false;
		printable = true;
		selected = false;
		tabIndex = 0L;
		tabStop = true;
		visualEffect = 0;
		imagePosition = 0;
		// The image-align default is CENTER, the parsed form of "center", not a literal 0 as for
		// the other two enumerated fields.
		imageAlign = CENTER;
	}

	@Override
	protected void initChildren()
	{
		propertiesFactory = new PropertiesElement.PropertyMarker()
		{
		};
		propertiesListener = new PropertiesElement.PropertyContent()
		{
		};
		eventListenersFactory = new EventListeners.EventListenersFactory()
		{
		};
		eventListenersListener = new EventListeners.EventListenerBase()
		{
		};
	}

	@Override
	protected void initLinks()
	{
		
	}

	

	@Override
	public void write(String ns, XmlWriter w, String elementName)
	{
		w.writeStartElement(ns, elementName, null);
		if (name != null)
			w.writeAttribute("form:name", name);
		if (controlImplementation != null)
			w.writeAttribute("form:control-implementation", controlImplementation);
		w.writeAttribute("form:id", id);
		if (bind != null)
			w.writeAttribute("xforms:bind", bind);
		// Example: with currentSelected true and selected false, only form:current-selected="true"
		// is written for the two selection flags.
		if (currentSelected)
			w.writeAttribute("form:current-selected", currentSelected ? "true" : "false");
		if (disabled)
			w.writeAttribute("form:disabled", disabled ? "true" : "false");
		if (label != null)
			w.writeAttribute("form:label", label);
		if (!printable)
			w.writeAttribute("form:printable", printable ? "true" : "false");
		if (selected)
			w.writeAttribute("form:selected", selected ? "true" : "false");
		// The same BitOps conversion is applied to both sides. The attribute appears only when the
		// converted tabIndex differs from the converted default 0.
		if (BitOps.toUnsigned(tabIndex, 10) != BitOps.toUnsigned(0L, 10))
			w.writeAttribute("form:tab-index", ValueConverter.formatLong(tabIndex));
		if (!tabStop)
			w.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
		if (title != null)
			w.writeAttribute("form:title", title);
		w.writeAttribute("form:value", value);
		if (dataField != null)
			w.writeAttribute("form:data-field", dataField);
		// visual-effect and image-position are left out at 0, and image-align is left out at
		// CENTER, matching resetDefaults.
		if (visualEffect != 0)
			w.writeAttribute("form:visual-effect", VisualEffect.format(visualEffect));
		if (imagePosition != 0)
			w.writeAttribute("form:image-position", ImagePosition.format(imagePosition));
		if (imageAlign != CENTER)
			w.writeAttribute("form:image-align", ImageAlign.format(imageAlign));
		// Children follow the attributes. Properties use "form" and listeners use "office".
		if (properties != null)
			properties.write("form", w, "properties");
		if (eventListeners != null)
			eventListeners.write("office", w, "event-listeners");
		w.writeEndElement();
	}

	/**
	 * Set once at class initialisation by parsing "center", so the default follows whatever int
	 * ImageAlign assigns to that text.
	 */
	public static final int CENTER;

	static
	{
		CENTER = ImageAlign.parse("center");
	}
}
