/*
 * Reads and writes a list of chart data labels. The reader constructor maps the pos attribute and
 * each known child element into single fields or two growing lists, and writeElement serializes
 * them back under the "cx" prefix. Single-valued children can be created once through their add
 * methods, which throw on a second call, while data labels and hidden-label entries can be added
 * repeatedly. Optional parts left unset stay null and are omitted from the output, and a position
 * of 0 suppresses the pos attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class DataLabelList extends OdfElementBase
{
	/**
	 * Label position as an int from LabelPositionEnum; 0 is the unset value and is never written
	 * as an attribute.
	 */
	private int position;
	private NumberFormat5 numFormat;
	private ShapeProperties5 shapeProperties;
	private TextProperties2 textProperties;
	private DataLabelFlags visibility;
	/**
	 * Separator text; null means no separator element is written.
	 */
	private String separator;
	private ItemList<DataLabels> dataLabels;
	private ItemList<ItemIndex> dataLabelHidden;
	private ExtensionListElement2 extensionList;

	/**
	 * Index 0 is the pos attribute and indexes 1 to 8 are child elements, matching the case labels
	 * in both parse handlers.
	 */
	private static final NameIndex NAMES = new NameIndex("pos", //$NON-NLS-1$
		"numFmt", //$NON-NLS-1$
		"spPr", //$NON-NLS-1$
		"txPr", //$NON-NLS-1$
		"visibility", //$NON-NLS-1$
		"separator", //$NON-NLS-1$
		"dataLabel", //$NON-NLS-1$
		"dataLabelHidden", //$NON-NLS-1$
		"extLst"); //$NON-NLS-1$

	public DataLabelList(final XmlReader reader)
	{
		// The lists must exist before child parsing, because dataLabel and dataLabelHidden
		// children are appended to them.
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						position = LabelPositionEnum.fromName(value);
						return true;
				}
				// Any other attribute is reported as unhandled back to parseAttributes.
				return false;
			}
		});

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 1:
						numFormat = new NumberFormat5(reader);
						break;
					case 2:
						shapeProperties = new ShapeProperties5(reader);
						break;
					case 3:
						textProperties = new TextProperties2(reader);
						break;
					case 4:
						visibility = new DataLabelFlags(reader);
						break;
					case 5:
						// The separator begins with reader.getText() at the start tag; an empty
						// element returns here with that value as the whole separator.
						separator = reader.getText();

						if (reader.isEmptyElement() ? true
							: false)
						{
							return true;
						}

						// Collect text until the closing tag (node type 15)
						while (reader.getNodeType() != 15)
						{
							// Each pass advances one node and appends its text, so content spread
							// over several nodes is joined into one string.
							reader.read();
							separator = StringUtil.concat(separator, reader.getText());
						}
						break;
					case 6:
					{
						DataLabels item = new DataLabels(reader);
						dataLabels.addItem(item);
					}
						break;
					case 7:
					{
						ItemIndex item = new ItemIndex(reader);
						dataLabelHidden.addItem(item);
					}
						break;
					case 8:
						extensionList = new ExtensionListElement2(reader);
						break;
					// Unknown children are reported as unhandled so parseChildren can deal with
					// them.
					default:
						return false;
				}

				return true;
			}
		});
	}

	public DataLabelList()
	{
		initFields();
	}

	private void initFields()
	{
		// Position 0 is the unset value, so a new instance writes no pos attribute.
		position = 0;
		dataLabels = new ItemList<DataLabels>();
		dataLabelHidden = new ItemList<ItemIndex>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		// Children are written in this fixed order whatever order they were read in.
		writer.writeStartElement(prefix, name, null);
		if (position != 0)
		{
			writer.writeAttribute("pos", //$NON-NLS-1$
				LabelPositionEnum.toName(position));
		}
		if (numFormat != null)
		{
			numFormat.writeElement("cx", writer, "numFmt"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (shapeProperties != null)
		{
			shapeProperties.writeElement("cx", writer, "spPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (textProperties != null)
		{
			textProperties.writeElement("cx", writer, "txPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (visibility != null)
		{
			visibility.writeElement("cx", writer, "visibility"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (separator != null)
		{
			writeText("cx", writer, "separator", separator, false); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Iterators that implement Disposable are disposed in finally, so they are released even
		// when writing an item throws; the hidden-label loop below does the same.
		Iterator<DataLabels> dataLabelsIterator = dataLabels.itemIterator();
		try
		{
			while (dataLabelsIterator.hasNext())
			{
				dataLabelsIterator.next().writeElement("cx", writer, "dataLabel"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		finally
		{
			if (TypeChecks.isInstanceOf(dataLabelsIterator, Disposable.class))
			{
				((Disposable) dataLabelsIterator).dispose();
			}
		}
		Iterator<ItemIndex> dataLabelHiddenIterator = dataLabelHidden.itemIterator();
		try
		{
			while (dataLabelHiddenIterator.hasNext())
			{
				dataLabelHiddenIterator.next().writeElement("cx", writer, "dataLabelHidden"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		finally
		{
			if (TypeChecks.isInstanceOf(dataLabelHiddenIterator, Disposable.class))
			{
				((Disposable) dataLabelHiddenIterator).dispose();
			}
		}
		if (extensionList != null)
		{
			extensionList.writeElement("cx", writer, "extLst"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		writer.writeEndElement();
	}

	/**
	 * Creates numFmt on the first call; a second call throws DuplicateElementException instead of
	 * replacing the existing child, and the other single-valued add methods follow the same rule.
	 */
	public final NumberFormat5 addNumFormat()
	{
		if (numFormat != null)
		{
			throw new DuplicateElementException("Only one <numFmt> element can be added."); //$NON-NLS-1$
		}
		numFormat = new NumberFormat5();
		return numFormat;
	}

	public final ShapeProperties5 addShapeProperties()
	{
		if (shapeProperties != null)
		{
			throw new DuplicateElementException("Only one <spPr> element can be added."); //$NON-NLS-1$
		}
		shapeProperties = new ShapeProperties5();
		return shapeProperties;
	}

	public final TextProperties2 addTextProperties()
	{
		if (textProperties != null)
		{
			throw new DuplicateElementException("Only one <txPr> element can be added."); //$NON-NLS-1$
		}
		textProperties = new TextProperties2();
		return textProperties;
	}

	public final DataLabelFlags addVisibility()
	{
		if (visibility != null)
		{
			throw new DuplicateElementException("Only one <visibility> element can be added."); //$NON-NLS-1$
		}
		visibility = new DataLabelFlags();
		return visibility;
	}

	/**
	 * May be called any number of times; each call appends a new empty label that is written as
	 * its own dataLabel element.
	 */
	public final DataLabels addDataLabel()
	{
		DataLabels item = new DataLabels();
		dataLabels.addItem(item);
		return item;
	}

	public final ItemIndex addDataLabelHidden()
	{
		ItemIndex item = new ItemIndex();
		dataLabelHidden.addItem(item);
		return item;
	}

	/**
	 * Passing null removes the extLst element from the output.
	 */
	public final void setExtensionList(ExtensionListElement2 value)
	{
		extensionList = value;
	}

	public final int getPosition()
	{
		return this.position;
	}

	/**
	 * Setting 0 clears the position so no pos attribute is written.
	 */
	public final void setPosition(int value)
	{
		this.position = value;
	}

	public final NumberFormat5 getNumFormat()
	{
		return numFormat;
	}

	public final ShapeProperties5 getShapeProperties()
	{
		return shapeProperties;
	}

	public final TextProperties2 getTextProperties()
	{
		return textProperties;
	}

	public final DataLabelFlags getVisibility()
	{
		return visibility;
	}

	public final String getSeparator()
	{
		return this.separator;
	}

	/**
	 * Setting null drops the separator element from the output.
	 */
	public final void setSeparator(String value)
	{
		this.separator = value;
	}

	public final DataLabels[] getDataLabels()
	{
		return dataLabels.toArray(new DataLabels[0]);
	}

	public final ItemIndex[] getDataLabelHidden()
	{
		return dataLabelHidden.toArray(new ItemIndex[0]);
	}

	public final ExtensionListElement2 getExtensionList()
	{
		return extensionList;
	}
}
