/*
 * Reads and writes one data label element. The reading constructor takes idx and pos as attributes
 * and the rest as child elements, the add methods build each optional child once for new labels,
 * and writeElement emits everything back in a fixed order. One NameIndex serves both passes:
 * attribute names hold slots 0 and 1 and child element names hold slots 2 to 7, so reordering that
 * list shifts every case label in both handlers.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringExtensions;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/// <summary>
/// A data label with an index and optional formatting.
/// </summary>
public class DataLabels extends OdfElementBase
{
	/**
	 * initDefaults does not set this field, so a new or unparsed label keeps 0 and still writes
	 * idx="0".
	 */
	private long index;

	/**
	 * 0 means no position, and writeElement leaves pos out in that case. If
	 * LabelPositionEnum.fromName returns 0 for a parsed value, pos is dropped on the next write.
	 */
	private int position;

	private NumberFormat5 numberFormat;

	private ShapeProperties5 shapeProperties;

	private TextProperties2 textProperties;

	private DataLabelFlags visibility;

	/**
	 * Kept as plain text rather than an element object; when it is null, no separator child is
	 * written.
	 */
	private String separator;

	private ExtensionListElement2 extensionList;

	private static final NameIndex childNames = new NameIndex("idx", "pos", "numFmt", "spPr", "txPr", "visibility", "separator", "extLst");

	public DataLabels(final XmlReader reader)
	{
		this.initDefaults();
		// Only the names in slots 0 and 1 are taken as attributes; returning false reports any
		// other attribute as unhandled.
		this.parseAttributes(reader, new AttributeValueHandler() { @Override
		public boolean handleAttribute(final String name, final String value) { switch (DataLabels.childNames.indexOf(name)) { case 0:
			index = parseUnsignedLong(value);
			return true;
		case 1:
			position = LabelPositionEnum.fromName(value);
			return true;
		default:
			return false;
	} } });
		// Each recognised child replaces any earlier child of the same name, so when a child is
		// repeated the last occurrence wins.
		this.parseChildren(reader, new ElementHandler() { @Override
		public boolean handleElement(final XmlReader element) { switch (DataLabels.childNames.indexOf(reader.getCurrentName())) { case 2:
			numberFormat = new NumberFormat5(reader);
			break;
		case 3:
			shapeProperties = new ShapeProperties5(reader);
			break;
		case 4:
			textProperties = new TextProperties2(reader);
			break;
		case 5:
			visibility = new DataLabelFlags(reader);
			break;
		case 6:
			// The separator text can span several reader nodes, so the first part is read here and
			// later parts are appended until the end element is reached.
			separator = reader.readText();

			// An empty element such as <separator/> has no separate end node, so the loop below,
			// which waits for one, is skipped.
			if (reader.isEmptyElement())
			{
				break;
			}

			// 15 is the end element node type
			while (reader.getNodeType() != 15)
			{
				// The reader advances before each read, so every pass appends the text at the next
				// node instead of re-reading the first part.
				reader.next();
				separator = StringExtensions.concat(separator, reader.readText());
			}

			break;
		case 7:
			extensionList = new ExtensionListElement2(reader);
			break;
		default:
			return false;
	} return true; } });
	}

	public DataLabels()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		position = 0;
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("idx", ValueConverter.formatLong(index));

		if (this.position != 0)
		{
			writer.writeAttribute("pos", LabelPositionEnum.toName(this.position));
		}

		if (this.numberFormat != null)
		{
			// Children always use the fixed cx prefix, whatever prefix the caller passed, and are
			// written in the order numFmt, spPr, txPr, visibility, separator, extLst.
			this.numberFormat.writeElement("cx", writer, "numFmt");
		}

		if (this.shapeProperties != null)
		{
			this.shapeProperties.writeElement("cx", writer, "spPr");
		}

		if (this.textProperties != null)
		{
			this.textProperties.writeElement("cx", writer, "txPr");
		}

		if (this.visibility != null)
		{
			this.visibility.writeElement("cx", writer, "visibility");
		}

		if (this.separator != null)
		{
			this.writeText("cx", writer, "separator", this.separator, false);
		}

		if (this.extensionList != null)
		{
			this.extensionList.writeElement("cx", writer, "extLst");
		}

		writer.writeEndElement();
	}

	/**
	 * Each add method creates its child only when it is absent and returns it for the caller to
	 * fill in. A second call throws DuplicateElementException instead of replacing the first
	 * child.
	 */
	public final NumberFormat5 addNumberFormat()
	{
		if (this.numberFormat != null)
		{
			throw new DuplicateElementException("Only one <numFmt> element can be added.");
		}

		this.numberFormat = new NumberFormat5();
		return this.numberFormat;
	}

	public final ShapeProperties5 addShapeProperties()
	{
		if (this.shapeProperties != null)
		{
			throw new DuplicateElementException("Only one <spPr> element can be added.");
		}

		this.shapeProperties = new ShapeProperties5();
		return this.shapeProperties;
	}

	public final TextProperties2 addTextProperties()
	{
		if (this.textProperties != null)
		{
			throw new DuplicateElementException("Only one <txPr> element can be added.");
		}

		this.textProperties = new TextProperties2();
		return this.textProperties;
	}

	public final DataLabelFlags addVisibility()
	{
		if (this.visibility != null)
		{
			throw new DuplicateElementException("Only one <visibility> element can be added.");
		}

		this.visibility = new DataLabelFlags();
		return this.visibility;
	}

	/**
	 * Unlike the add methods, this replaces any existing extension list without a check and
	 * accepts null to remove it.
	 */
	public final void setExtensionList(final ExtensionListElement2 g)
	{
		this.extensionList = g;
	}

	///	<summary>
	///	Gets or sets an index corresponding to a position in a series.
	///	</summary>
	public final long getIndex()
	{
		return this.index;
	}

	public final void setIndex(final long l)
	{
		this.index = l;
	}

	///	<summary>
	///	Gets or sets an enumerated value to represent data label position.
	///	</summary>
	public final int getPosition()
	{
		return this.position;
	}

	public final void setPosition(final int value)
	{
		this.position = value;
	}

	///	<summary>
	///	Gets an optional number format for the label text.
	///	</summary>
	public final NumberFormat5 getNumberFormat()
	{
		return this.numberFormat;
	}

	///	<summary>
	///	Gets an optional shape properties of the data labels.
	///	</summary>
	public final ShapeProperties5 getShapeProperties()
	{
		return this.shapeProperties;
	}

	///	<summary>
	///	Gets optional text properties for the data labels.
	///	</summary>
	public final TextProperties2 getTextProperties()
	{
		return this.textProperties;
	}

	///	<summary>
	///	Gets an optional information for the visibility of the data labels.
	///	</summary>
	public final DataLabelFlags getVisibility()
	{
		return this.visibility;
	}

	///	<summary>
	///	Gets or sets an optional literal string separator for the data labels.
	///	</summary>
	public final String getSeparator()
	{
		return this.separator;
	}

	public final void setSeparator(final String s)
	{
		this.separator = s;
	}

	public final ExtensionListElement2 getExtensionList()
	{
		return this.extensionList;
	}
}
