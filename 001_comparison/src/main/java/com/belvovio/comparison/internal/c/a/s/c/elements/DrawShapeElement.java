/*
 * Reads and writes a drawing shape that carries geometry, style, anchoring and table-placement
 * attributes, with optional title, description, event-listener, glue-point and paragraph or list
 * children. The reading constructor sets the sentinel defaults, then one pass handles attributes
 * and a second handles child elements; both look names up in one shared table. writeElement writes
 * the attributes first, skipping unset ones, then writes the children in a fixed order. Each child
 * list is walked with an iterator that is disposed afterwards.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Conversions;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DrawShapeElement extends OdfElementBase
{
	private String points;
	private String x;
	private String y;
	private String width;
	private String height;
	private String viewBox;
	private long zIndex;
	private String id;
	private String layer;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private String transform;
	private String shapeName;
	private String endCellAddress;
	private String endX;
	private String endY;
	/**
	 * Three-state flag: -1 means not set, 1 means true, and any other value is written as false.
	 */
	private byte tableBackground;
	/**
	 * 0 means no anchor type was given, and writeElement then leaves text:anchor-type out.
	 */
	private int anchorType;
	private long anchorPageNumber;
	private String textStyleName;
	private String captionId;
	private String title;
	private String description;
	private EventListeners eventListeners;
	private ItemList<PositionedShape> gluePoints;
	/**
	 * Paragraphs and lists share one list, each tagged with its element name, so they form one
	 * sequence instead of two separate lists.
	 */
	private ItemList<NamedObject> paragraphsAndLists;
	/**
	 * One table serves both passes. Indices 0 to 22 are qualified attribute names matched in the
	 * attribute handler. Indices 23 to 28 are local element names matched in the child handler and
	 * again when writing. Inserting or reordering a name shifts every case number after it.
	 */
	private final static NameIndex childNames = new NameIndex("draw:points", "svg:x", "svg:y", "svg:width", "svg:height", "svg:viewBox", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");

	public DrawShapeElement(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch(childNames.indexOf(attrName))
				{
					case 0:
						points = attrValue;
						return true;
					case 1:
						x = attrValue;
						return true;
					case 2:
						y = attrValue;
						return true;
					case 3:
						width = attrValue;
						return true;
					case 4:
						height = attrValue;
						return true;
					case 5:
						viewBox = attrValue;
						return true;
					case 6:
						zIndex = parseUnsignedLong(attrValue);
						return true;
					case 7:
						id = attrValue;
						return true;
					case 8:
						layer = attrValue;
						return true;
					case 9:
						styleName = attrValue;
						return true;
					case 10:
						classNames = attrValue;
						return true;
					case 11:
						presentationStyleName = attrValue;
						return true;
					case 12:
						presentationClassNames = attrValue;
						return true;
					case 13:
						transform = attrValue;
						return true;
					case 14:
						shapeName = attrValue;
						return true;
					case 15:
						endCellAddress = attrValue;
						return true;
					case 16:
						endX = attrValue;
						return true;
					case 17:
						endY = attrValue;
						return true;
					case 18:
						tableBackground = parseBoolean(attrValue);
						return true;
					case 19:
						anchorType = AnchorType2.parseAnchor(attrValue);
						return true;
					case 20:
						anchorPageNumber = parseUnsignedLong(attrValue);
						return true;
					case 21:
						textStyleName = attrValue;
						return true;
					case 22:
						captionId = attrValue;
						return true;
					// Any attribute outside indices 0 to 22 returns false, reporting it as not
					// handled.
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader r)
			{
				switch(childNames.indexOf(reader.getLocalName()))
				{
					case 23:
						title = reader.readString();
						// This stops at the end of input, or at a self-closing title, before any
						// search for the end element.
						if (reader.isEof() || reader.isEmptyElement())
						{
							break;
						}
						// 15 is the end-element node type
						while (reader.getNodeType() != 15)
						{
							// Each step moves to the next node and appends its text, so a title
							// split over several text nodes is joined into one string.
							reader.read();
							title = StringUtil.concat(title, reader.readString());
						}
						break;
					// This is gathered the same way as title, with the same checks.
					case 24:
						description = reader.readString();
						if (reader.isEof() || reader.isEmptyElement())
						{
							break;
						}
						while (reader.getNodeType() != 15)
						{
							reader.read();
							description = StringUtil.concat(description, reader.readString());
						}
						break;
					case 25:
						eventListeners = new EventListeners(reader);
						break;
					// Each glue-point child becomes a PositionedShape appended to gluePoints;
					// repeated ones are all kept.
					case 26:
						PositionedShape shape = new PositionedShape(reader);
						gluePoints.addItem(shape);
						break;
					case 27:
						// A p child is stored under the id "p" and a list child under "list". That
						// id later chooses the cast and names the written element.
						TextParagraphElement paragraph = new TextParagraphElement(reader);
						paragraphsAndLists.addItem(new NamedObject("p", paragraph));
						break;
					case 28:
						ListStyle listStyle = new ListStyle(reader);
						paragraphsAndLists.addItem(new NamedObject("list", listStyle));
						break;
					// Unknown children return false; every handled case breaks to the shared
					// return true.
					default:
						return false;
				}
				return true;
			}
		});
	}

	public DrawShapeElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// 4294967295L and -1 mark values that are not set
		zIndex = 4294967295L;
		tableBackground = -1;
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		gluePoints = new ItemList<PositionedShape>();
		paragraphsAndLists = new ItemList<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		// points and viewBox are written with no null check; the other string attributes are
		// written only when set.
		writer.writeAttribute("draw:points", points);
		if (x != null)
		{
			writer.writeAttribute("svg:x", x);
		}
		if (y != null)
		{
			writer.writeAttribute("svg:y", y);
		}
		if (width != null)
		{
			writer.writeAttribute("svg:width", width);
		}
		if (height != null)
		{
			writer.writeAttribute("svg:height", height);
		}
		writer.writeAttribute("svg:viewBox", viewBox);
		// Only the low 32 bits are compared. The default 4294967295 matches and is skipped, while
		// a parsed 3 differs and is written as "3".
		if ((zIndex & 0xFFFFFFFFL) != 4294967295L)
		{
			writer.writeAttribute("draw:z-index", Conversions.formatLong(zIndex));
		}
		if (id != null)
		{
			writer.writeAttribute("draw:id", id);
		}
		if (layer != null)
		{
			writer.writeAttribute("draw:layer", layer);
		}
		if (styleName != null)
		{
			writer.writeAttribute("draw:style-name", styleName);
		}
		if (classNames != null)
		{
			writer.writeAttribute("draw:class-names", classNames);
		}
		if (presentationStyleName != null)
		{
			writer.writeAttribute("presentation:style-name", presentationStyleName);
		}
		if (presentationClassNames != null)
		{
			writer.writeAttribute("presentation:class-names", presentationClassNames);
		}
		if (transform != null)
		{
			writer.writeAttribute("draw:transform", transform);
		}
		if (shapeName != null)
		{
			writer.writeAttribute("draw:name", shapeName);
		}
		if (endCellAddress != null)
		{
			writer.writeAttribute("table:end-cell-address", endCellAddress);
		}
		if (endX != null)
		{
			writer.writeAttribute("table:end-x", endX);
		}
		if (endY != null)
		{
			writer.writeAttribute("table:end-y", endY);
		}
		if (tableBackground != -1)
		{
			// tableBackground 1 gives "true"; 0, or any value other than -1 and 1, gives "false".
			writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
		}
		if (anchorType != 0)
		{
			writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(anchorType));
		}
		if ((anchorPageNumber & 0xFFFFFFFFL) != 4294967295L)
		{
			writer.writeAttribute("text:anchor-page-number", Conversions.formatLong(anchorPageNumber));
		}
		if (textStyleName != null)
		{
			writer.writeAttribute("draw:text-style-name", textStyleName);
		}
		if (captionId != null)
		{
			writer.writeAttribute("draw:caption-id", captionId);
		}
		// Children follow the attributes in a fixed order: title and desc under svg,
		// event-listeners under office, glue points under draw, then paragraphs and lists under
		// text.
		if (title != null)
		{
			writeText("svg", writer, "title", title, false);
		}
		if (description != null)
		{
			writeText("svg", writer, "desc", description, false);
		}
		if (eventListeners != null)
		{
			eventListeners.writeElement("office", writer, "event-listeners");
		}
		Iterator<PositionedShape> iterator = gluePoints.iterate();
		try
		{
			while (iterator.hasNext())
			{
				PositionedShape shape = iterator.next();
				shape.writeElement("draw", writer, "glue-point");
			}
		}
		finally
		{
			// Disposes the iterator in finally when it implements Disposable, so it is released
			// even if writing a glue point throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		Iterator<NamedObject> contentIterator = paragraphsAndLists.iterate();
		try
		{
			while (contentIterator.hasNext())
			{
				NamedObject o = contentIterator.next();
				// The stored id is looked up again in childNames to pick the cast. "p" writes a
				// TextParagraphElement and "list" writes a ListStyle, and the id is passed on as
				// the element name. Any other id is passed over.
				switch(childNames.indexOf(o.getId()))
				{
					case 27:
						((TextParagraphElement)o.getValue()).writeElement("text", writer, o.getId());
						continue;
					case 28:
						((ListStyle)o.getValue()).writeElement("text", writer, o.getId());
						continue;
					default:
						continue;
				}
			}
		}
		finally
		{
			if (TypeChecks.isInstanceOf(contentIterator, Disposable.class))
			{
				((Disposable)contentIterator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
