/*
 * Reads and writes a drawing shape element that carries many draw, svg, table, text and
 * presentation attributes, plus title, description, event listener, glue point, paragraph and list
 * children. One name table serves both passes: its first 24 entries are attribute names and its
 * last six are child names. The reading constructor sets the unset markers first and then fills
 * fields from attributes and children. writeElement emits the attributes, then title, desc, event
 * listeners, glue points, and finally paragraphs and lists. Paragraphs and lists share one tagged
 * list, so their original interleaving is kept on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.NumberFormatter;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.XmlReader;

import java.util.Iterator;

public class ShapeElement extends OdfElementBase
{
	/**
	 * Holds a BooleanCodec code and is always written, even when the input had no such attribute.
	 */
	private int concave;
	private String sharpness;
	/**
	 * initDefaults never assigns this field, so it starts at the long default of 0 and is always
	 * written.
	 */
	private long corners;
	private String svgX;
	private String svgY;
	private String svgWidth;
	private String svgHeight;
	private long zIndex;
	private String drawId;
	private String layer;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private String transform;
	private String drawName;
	private String endCellAddress;
	private String endX;
	private String endY;
	/**
	 * A tri-state byte in which 255 means absent; the write step turns any other value into true
	 * or false.
	 */
	private byte tableBackground;
	/**
	 * A value of 0 means no anchor type; only non-zero codes are written, through AnchorType2.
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
	 * Each entry pairs a child's local name with its parsed object, and that name later selects
	 * the cast when writing.
	 */
	private ItemList<NamedObject> children;
	/**
	 * Indices 0 to 23 are qualified attribute names matched by the attribute handler; indices 24
	 * to 29 are element local names matched by the child handler.
	 */
	private static final NameIndex SHAPE_TAGS = new NameIndex("draw:concave", "draw:sharpness", "draw:corners", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
	
	public ShapeElement(XmlReader reader)
	{
		// Defaults must be set before parsing, so that attributes present in the input overwrite
		// the markers and both lists exist for the child handler.
		initDefaults();
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ShapeElement.SHAPE_TAGS.indexOf(name))
				{
					case 0:
					{
						concave = BooleanCodec.parse(value);
						return true;
					}
					case 1:
					{
						sharpness = value;
						return true;
					}
					case 2:
					{
						corners = OdfElementBase.parseUnsignedLong(value);
						return true;
					}
					case 3:
					{
						svgX = value;
						return true;
					}
					case 4:
					{
						svgY = value;
						return true;
					}
					case 5:
					{
						svgWidth = value;
						return true;
					}
					case 6:
					{
						svgHeight = value;
						return true;
					}
					case 7:
					{
						// A parsed value equal to the marker 4294967295 cannot be told apart from
						// unset and is later left out on write.
						zIndex = OdfElementBase.parseUnsignedLong(value);
						return true;
					}
					case 8:
					{
						drawId = value;
						return true;
					}
					case 9:
					{
						layer = value;
						return true;
					}
					case 10:
					{
						styleName = value;
						return true;
					}
					case 11:
					{
						classNames = value;
						return true;
					}
					case 12:
					{
						presentationStyleName = value;
						return true;
					}
					case 13:
					{
						presentationClassNames = value;
						return true;
					}
					case 14:
					{
						transform = value;
						return true;
					}
					case 15:
					{
						drawName = value;
						return true;
					}
					case 16:
					{
						endCellAddress = value;
						return true;
					}
					case 17:
					{
						endX = value;
						return true;
					}
					case 18:
					{
						endY = value;
						return true;
					}
					case 19:
					{
						tableBackground = OdfElementBase.parseBoolean(value);
						return true;
					}
					case 20:
					{
						anchorType = AnchorType2.parseAnchor(value);
						return true;
					}
					case 21:
					{
						anchorPageNumber = OdfElementBase.parseUnsignedLong(value);
						return true;
					}
					case 22:
					{
						textStyleName = value;
						return true;
					}
					case 23:
					{
						captionId = value;
						return true;
					}
					default:
					{
						// Any name outside the first 24 entries lands here, including a child name
						// used as an attribute, and is not stored.
						return false;
					}
				}
			}
		});
		parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader inner)
			{
				switch (ShapeElement.SHAPE_TAGS.indexOf(reader.getLocalName()))
				{
					case 24:
					{
						// For an empty element the gathering loop is skipped, and title keeps
						// whatever this first readText returned.
						title = reader.readText();
						if (reader.isEmptyElement())
						{
							break;
						}
						// Collect the remaining text up to the end element (node type 15)
						while (reader.getNodeType() != 15)
						{
							reader.advance();
							title = StringUtil.concat(title, reader.readText());
						}
						break;
					}
					case 25:
					{
						// Text is gathered the same way as for title.
						description = reader.readText();
						if (reader.isEmptyElement())
						{
							break;
						}
						while (reader.getNodeType() != 15)
						{
							reader.advance();
							description = StringUtil.concat(description, reader.readText());
						}
						break;
					}
					case 26:
					{
						// A second event-listeners child replaces the first.
						eventListeners = new EventListeners(reader);
						break;
					}
					case 27:
					{
						PositionedShape point = new PositionedShape(reader);
						// Glue points keep their document order in their own list.
						gluePoints.addItem(point);
						break;
					}
					case 28:
					{
						TextParagraphElement paragraph = new TextParagraphElement(reader);
						// Paragraphs and lists go into the one children list, so a p, list, p
						// sequence is written back in that same order.
						children.addItem(new NamedObject("p", paragraph));
						break;
					}
					case 29:
					{
						ListStyle listStyle = new ListStyle(reader);
						children.addItem(new NamedObject("list", listStyle));
						break;
					}
					default:
					{
						return false;
					}
				}
				// Every handled case breaks to here, which reports the child as consumed.
				return true;
			}
		});
	}
	
	public ShapeElement()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		// 4294967295L and (byte)255 mark values that were not set
		concave = 0;
		zIndex = 4294967295L;
		tableBackground = (byte)255;
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		gluePoints = new ItemList<PositionedShape>();
		children = new ItemList<NamedObject>();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// concave and corners are written unconditionally; every attribute after them is optional.
		writer.writeAttribute("draw:concave", BooleanCodec.format(concave));
		if (sharpness != null)
		{
			writer.writeAttribute("draw:sharpness", sharpness);
		}
		writer.writeAttribute("draw:corners", NumberFormatter.formatLong(corners));
		if (svgX != null)
		{
			writer.writeAttribute("svg:x", svgX);
		}
		if (svgY != null)
		{
			writer.writeAttribute("svg:y", svgY);
		}
		if (svgWidth != null)
		{
			writer.writeAttribute("svg:width", svgWidth);
		}
		if (svgHeight != null)
		{
			writer.writeAttribute("svg:height", svgHeight);
		}
		// Masking to the low 32 bits compares only those bits with the marker, so the default
		// 4294967295 leaves z-index out while a parsed 3 is written.
		if ((long)(zIndex & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttribute("draw:z-index", NumberFormatter.formatLong(zIndex));
		}
		if (drawId != null)
		{
			writer.writeAttribute("draw:id", drawId);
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
		if (drawName != null)
		{
			writer.writeAttribute("draw:name", drawName);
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
		// Example: 255 writes nothing, 1 writes true, and 0 or any other byte writes false.
		if ((byte)tableBackground != (byte)255)
		{
			writer.writeAttribute("table:table-background", (byte)tableBackground == 1 ? "true" : "false");
		}
		if (anchorType != 0)
		{
			writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(anchorType));
		}
		if ((long)(anchorPageNumber & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttribute("text:anchor-page-number", NumberFormatter.formatLong(anchorPageNumber));
		}
		if (textStyleName != null)
		{
			writer.writeAttribute("draw:text-style-name", textStyleName);
		}
		if (captionId != null)
		{
			writer.writeAttribute("draw:caption-id", captionId);
		}
		if (title != null)
		{
			// Title and desc are written as svg text elements after all the attributes.
			writeText("svg", writer, "title", title, false);
		}
		if (description != null)
		{
			writeText("svg", writer, "desc", description, false);
		}
		if (eventListeners != null)
		{
			// Output order is fixed as title, desc, event listeners, glue points and then
			// children, whatever the order in the input.
			eventListeners.writeElement("office", writer, "event-listeners");
		}
		Iterator<PositionedShape> iterator = gluePoints.iterator();
		try
		{
			while (iterator.hasNext())
			{
				PositionedShape item = iterator.next();
				item.writeTo("draw", writer, "glue-point");
			}
		}
		finally
		{
			// Disposal in finally releases an iterator that is Disposable even when writing a glue
			// point throws.
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		Iterator<NamedObject> iterator2 = children.iterator();
		try
		{
			while (iterator2.hasNext())
			{
				NamedObject item_0 = iterator2.next();
				// The stored id picks the cast, and ids other than p and list match neither case
				// and are skipped.
				switch (ShapeElement.SHAPE_TAGS.indexOf(item_0.getId()))
				{
					case 28:
					{
						TextParagraphElement paragraph = (TextParagraphElement)item_0.getValue();
						// The stored id is reused as the local name, with the text prefix.
						paragraph.writeElement("text", writer, item_0.getId());
						break;
					}
					case 29:
					{
						ListStyle listStyle = (ListStyle)item_0.getValue();
						listStyle.writeElement("text", writer, item_0.getId());
						break;
					}
				}
			}
		}
		finally
		{
			if (TypeChecks.isInstance(iterator2, Disposable.class))
			{
				((Disposable)iterator2).dispose();
			}
		}
		writer.writeEndElement();
	}
}
