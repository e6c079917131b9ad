package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Element with drawing shape attributes, creator and date metadata and text
 * children.
 * 
 */
public class DrawShapeElement4 extends OdfElementBase
{

	/**
	 * Value of office:display: 1 means true, -1 means the attribute is not set.
	 * 
	 */
	private byte displayFlag;
	/**
	 * Represents x-position of the caption of the drawing object.
	 * 
	 */
	private String captionPointX;
	/**
	 * Represents y-position of the caption of the drawing object.
	 * 
	 */
	private String captionPointY;
	/**
	 * Represents corner radius.
	 * 
	 */
	private String cornerRadius;
	/**
	 * Represents x-position of the drawing object.
	 * 
	 */
	private String svgX;
	/**
	 * Represents y-position of the drawing object.
	 * 
	 */
	private String svgY;
	/**
	 * Represents width of the drawing object.
	 * 
	 */
	private String svgWidth;
	/**
	 * Represents height of the drawing object.
	 * 
	 */
	private String svgHeight;
	/**
	 * Stacking order (draw:z-index); 4294967295 when not set.
	 * 
	 */
	private long zIndex;
	/**
	 * Id of draw object.
	 * 
	 */
	private String drawId;
	/**
	 * Represents layer to which the object is assigned.
	 * 
	 */
	private String layer;
	/**
	 * Represents style of drawing object.
	 * 
	 */
	private String styleName;
	/**
	 * Represents class name.
	 * 
	 */
	private String classNames;
	/**
	 * Value of presentation:style-name.
	 * 
	 */
	private String presentationStyleName;
	/**
	 * Value of presentation:class-names.
	 * 
	 */
	private String presentationClassNames;
	/**
	 * Represents transformations applied to the drawing object.
	 * 
	 */
	private String transform;
	/**
	 * Represents name of drawing object.
	 * 
	 */
	private String shapeName;
	/**
	 * Value of table:end-cell-address.
	 * 
	 */
	private String endCellAddress;
	/**
	 * Value of table:end-x.
	 * 
	 */
	private String endX;
	/**
	 * Value of table:end-y.
	 * 
	 */
	private String endY;
	/**
	 * Value of table:table-background: 1 means true, -1 means the attribute is
	 * not set.
	 * 
	 */
	private byte tableBackground;
	/**
	 * Represents anchor type of draw shape element; 0 when not set.
	 * 
	 */
	private int anchorType;
	/**
	 * Represents number of page on which this draw shape element is anchored;
	 * 4294967295 when not set.
	 * 
	 */
	private long anchorPageNumber;
	/**
	 * Value of draw:text-style-name.
	 * 
	 */
	private String textStyleName;
	/**
	 * Represents text content of the element creator.
	 * 
	 */
	private String creator;
	/**
	 * Represents text content of the element date.
	 * 
	 */
	private String date;
	/**
	 * Represents text content of the element date-string.
	 * 
	 */
	private String dateString;
	/**
	 * Represents list of children of the element.
	 * 
	 */
	private ItemList<NamedObject> children;

	static {
		// Positions 0 to 23 are attribute names and 24 to 28 are child element names; the
		// constructor and writeElement use these positions as case labels, so inserting a name
		// shifts every later case.
		ATTRIBUTE_NAMES = new NameIndex("office:display",
				"draw:caption-point-x", "draw:caption-point-y",
				"draw:corner-radius", "svg:x", "svg:y", "svg:width",
				"svg:height", "draw:z-index", "draw:id", "draw:layer",
				"draw:style-name", "draw:class-names",
				"presentation:style-name", "presentation:class-names",
				"draw:transform", "draw:name", "table:end-cell-address",
				"table:end-x", "table:end-y", "table:table-background",
				"text:anchor-type", "text:anchor-page-number",
				"draw:text-style-name", "creator", "date", "date-string", "p",
				"list");

	};

	/**
	 * reads from source element
	 * 
	 * @param reader
	 *            reader positioned on the element
	 * 
	 */
	public DrawShapeElement4(XmlReader reader)
	{
		// Sets the sentinels and creates the children list that cases 27 and 28 add to.
		resetFields();
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() { @Override public boolean handleAttribute(String name, String val) {
			
			switch (ATTRIBUTE_NAMES.indexOf(name))
			{
			case 0:
				displayFlag = OdfElementBase.parseBoolean(val);
				return true;
			case 1:
				captionPointX = val;
				return true;
			case 2:
				captionPointY = val;
				return true;
			case 3:
				cornerRadius = val;
				return true;
			case 4:
				svgX = val;
				return true;
			case 5:
				svgY = val;
				return true;
			case 6:
				svgWidth = val;
				return true;
			case 7:
				svgHeight = val;
				return true;
			case 8:
				// 4294967295 (0xFFFFFFFF) means not set, so a parsed z-index of exactly that value
				// is treated as absent and not written.
				zIndex = OdfElementBase
						.parseUnsignedLong(val);
				return true;
			case 9:
				drawId = val;
				return true;
			case 10:
				layer = val;
				return true;
			case 11:
				styleName = val;
				return true;
			case 12:
				classNames = val;
				return true;
			case 13:
				presentationStyleName = val;
				return true;
			case 14:
				presentationClassNames = val;
				return true;
			case 15:
				transform = val;
				return true;
			case 16:
				shapeName = val;
				return true;
			case 17:
				endCellAddress = val;
				return true;
			case 18:
				endX = val;
				return true;
			case 19:
				endY = val;
				return true;
			case 20:
				tableBackground = OdfElementBase.parseBoolean(val);
				return true;
			case 21:
				// 0 means not set; a value parsing to 0 is left out on write.
				anchorType = AnchorType2.parseAnchor(val);
				return true;
			case 22:
				anchorPageNumber = OdfElementBase
						.parseUnsignedLong(val);
				return true;
			case 23:
				textStyleName = val;
				return true;
			default:
				return false;
			}
		} });
		parseChildren(reader, new OdfElementBase.ElementHandler() { @Override public boolean handleElement(XmlReader current) {
			
			// Attribute names at 0 to 23 fall to the default branch, so they are not accepted as
			// children.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
			// Text is gathered from successive readString calls until the reader reaches node type
			// 15; an empty element stops after the first read. Cases 25 and 26 do the same.
			case 24:
				creator = reader.readString();
				if (reader.isEmptyElement())
					return true;
				while (reader.getNodeType() != 15)
				{
					reader.read();
					creator = StringUtil.concat(creator, reader.readString());
				}
				break;
			case 25:
				date = reader.readString();
				if (reader.isEmptyElement())
					return true;
				while (reader.getNodeType() != 15)
				{
					reader.read();
					date = StringUtil.concat(date, reader.readString());
				}
				break;
			case 26:
				dateString = reader.readString();
				if (reader.isEmptyElement())
					return true;
				while (reader.getNodeType() != 15)
				{
					reader.read();
					dateString = StringUtil.concat(dateString,
							reader.readString());
				}
				break;
			case 27:
				TextParagraphElement textParagraph = new TextParagraphElement(
						reader);
				// Children keep document order and carry their local name, which writeElement uses
				// to pick the cast.
				children.addItem(new NamedObject("p", textParagraph));
				break;
			case 28:
				ListStyle listStyle = new ListStyle(reader);
				children.addItem(new NamedObject("list", listStyle));
				break;
			default:
				// Returning false hands unrecognised children back to parseChildren.
				return false;
			}
			return true;
		} });
	}

	/**
	 * Initializes a new instance of the {@link DrawShapeElement4}
	 * class.
	 * 
	 */
	public DrawShapeElement4()
	{
		resetFields();
	}

	/**
	 * Sets the attribute defaults and creates an empty list of children.
	 * 
	 */
	private void resetFields()
	{
		// writeElement compares against these same sentinels: -1 for the byte flags, 4294967295
		// for the unsigned numbers, 0 for the anchor type.
		displayFlag = ((byte) -1);
		zIndex = 4294967295L;
		tableBackground = ((byte) -1);
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		children = new ItemList<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Any stored value other than 1 is written as "false".
		if (displayFlag != ((byte) -1))
			writer.writeAttribute("office:display",
					displayFlag == 1 ? "true" : "false");
		if (captionPointX != null)
			writer.writeAttribute("draw:caption-point-x", captionPointX);
		if (captionPointY != null)
			writer.writeAttribute("draw:caption-point-y", captionPointY);
		if (cornerRadius != null)
			writer.writeAttribute("draw:corner-radius", cornerRadius);
		if (svgX != null)
			writer.writeAttribute("svg:x", svgX);
		if (svgY != null)
			writer.writeAttribute("svg:y", svgY);
		if (svgWidth != null)
			writer.writeAttribute("svg:width", svgWidth);
		if (svgHeight != null)
			writer.writeAttribute("svg:height", svgHeight);
		// Only the low 32 bits are compared, so 8589934591 (0x1FFFFFFFF) masks to 4294967295 and
		// is also treated as not set.
		if ((zIndex & 0xffffffffL) != 4294967295L)
			writer.writeAttribute("draw:z-index", Convert.toString(zIndex));
		if (drawId != null)
			writer.writeAttribute("draw:id", drawId);
		if (layer != null)
			writer.writeAttribute("draw:layer", layer);
		if (styleName != null)
			writer.writeAttribute("draw:style-name", styleName);
		if (classNames != null)
			writer.writeAttribute("draw:class-names", classNames);
		if (presentationStyleName != null)
			writer.writeAttribute("presentation:style-name", presentationStyleName);
		if (presentationClassNames != null)
			writer.writeAttribute("presentation:class-names", presentationClassNames);
		if (transform != null)
			writer.writeAttribute("draw:transform", transform);
		if (shapeName != null)
			writer.writeAttribute("draw:name", shapeName);
		if (endCellAddress != null)
			writer.writeAttribute("table:end-cell-address", endCellAddress);
		if (endX != null)
			writer.writeAttribute("table:end-x", endX);
		if (endY != null)
			writer.writeAttribute("table:end-y", endY);
		if (tableBackground != ((byte) -1))
			writer.writeAttribute("table:table-background",
					tableBackground == 1 ? "true" : "false");
		if (anchorType != 0)
			writer.writeAttribute("text:anchor-type",
					AnchorType2.formatAnchor(anchorType));
		if ((anchorPageNumber & 0xffffffffL) != 4294967295L)
			writer.writeAttribute("text:anchor-page-number", Convert.toString(
					anchorPageNumber));
		if (textStyleName != null)
			writer.writeAttribute("draw:text-style-name", textStyleName);
		// Creator and date metadata are written as dc and meta child elements ahead of the p and
		// list children, whatever order they were read in.
		if (creator != null)
			writeText("dc", writer, "creator", creator, false);
		if (date != null)
			writeText("dc", writer, "date", date, false);
		if (dateString != null)
			writeText("meta", writer, "date-string", dateString,
					false);
		Iterator<NamedObject> childIterator = children.iterator();
		try
		{
			while (childIterator.hasNext())
			{
				NamedObject item = (NamedObject) childIterator.next();
				
				// An id other than "p" or "list" matches no case and that child is not written.
				switch (ATTRIBUTE_NAMES.indexOf(item.getId()))
				{
				// Children are always written with the "text" prefix.
				case 27:
					((TextParagraphElement) item.getValue())
					.writeElement("text", writer,
							item.getId());
					break;
				case 28:
					((ListStyle) item.getValue()).writeElement(
							"text", writer, item.getId());
					break;
				}
			}
		}
		finally
		{
			// The iterator is disposed even when writing a child throws.
			if (TypeChecks.isInstanceOf(childIterator, Disposable.class))
				((Disposable) childIterator).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * Adds specified child into the list of children.
	 * 
	 * @param item
	 *            child to add to the list of children
	 * 
	 */

	public final void addChild(NamedObject item)
	{
		// Items must have id "p" with a TextParagraphElement value or "list" with a ListStyle
		// value; other ids are not written, and a mismatched value fails the cast in writeElement.
		this.children.addItem(item);
	}

	/**
	 * Represents x-position of the drawing element.
	 * 
	 * @return value of {@link String}
	 * 
	 */
	public final String getSvgX()
	{
		return this.svgX;
	}

	/**
	 * Represents x-position of the drawing element.
	 * 
	 */

	public final void setSvgX(String value)
	{
		this.svgX = value;
	}

	/**
	 * Represents y-position of the drawing element.
	 * 
	 * @return value of {@link String}
	 * 
	 */
	public final String getSvgY()
	{
		return this.svgY;
	}

	/**
	 * Represents y-position of the drawing element.
	 * 
	 */

	public final void setSvgY(String value)
	{
		this.svgY = value;
	}

	/**
	 * Represents text content of the element creator.
	 * 
	 * @return value of {@link String}
	 * 
	 */
	public final String getCreator()
	{
		return this.creator;
	}

	/**
	 * Represents text content of the element creator.
	 * 
	 */

	public final void setCreator(String value)
	{
		this.creator = value;
	}

	/**
	 * Represents text content of the element date.
	 * 
	 * @return value of {@link String}
	 * 
	 */
	public final String getDate()
	{
		return this.date;
	}

	/**
	 * Represents text content of the element date.
	 * 
	 */

	public final void setDate(String value)
	{
		this.date = value;
	}

	/**
	 * Represents list of children of the element.
	 * 
	 */
	public final ItemList<NamedObject> getChildren()
	{
		// Returns the field itself, so changes made through it are written out.
		return this.children;
	}

	private static final NameIndex ATTRIBUTE_NAMES;
}
