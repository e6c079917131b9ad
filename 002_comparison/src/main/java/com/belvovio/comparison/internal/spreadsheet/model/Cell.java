/*
 * Holds one spreadsheet cell element and converts it between XML and fields. parseAttributes reads
 * the r, s, t, cm, vm and ph attributes first. readContent then turns the child elements f, v, is
 * and extLst into the formula, value text, inline string and extension list, and skips any other
 * child. write emits the same attributes, leaving out each one that still holds its default, then
 * the children in the fixed order f, v, is, extLst. The no-argument constructor calls init instead
 * of reading XML.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.ooxml.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.ooxml.common.util.BitOps;
import com.belvovio.comparison.internal.core.office.ooxml.common.util.NameIndex;

public class Cell extends FormElementBase
{
	private String reference;
	private long styleIndex;
	private byte cellType;
	private CellFormula formula;
	private String value;
	private SharedStringItem inlineString;
	private ExtensionList extensionList;
	private long cellMetadataIndex;
	private long valueMetadataIndex;
	private boolean showPhonetic;

	private CellFormula.CellFormulaFactory formulaFactory;
	private CellFormula.CellFormulaHandler formulaListener;
	private SharedStringItem.SharedStringFactory inlineStringFactory;
	private SharedStringItem.RichTextFactory inlineStringListener;
	private ExtensionList.ExtensionProvider extensionListFactory;
	private ExtensionList.ExtensionVisitor extensionListListener;

	public abstract static class CellListener extends ElementBase
	{
	}

	public abstract static class CellFactory extends ElementBase
	{
		public abstract Cell createCell();
	}

	static
	{
		defaultCellType = CellTypeLookup.toIndex("n");
	}
	/**
	 * Index of the type name "n", set in the static block above; resetDefaults assigns it, and
	 * write leaves out the t attribute while the cell type equals it.
	 */
	public static final byte defaultCellType;

	/**
	 * One table serves both elements and attributes. Indices 0 to 3 are the child elements handled
	 * in readContent, and 4 to 9 are the attributes handled in parseAttributes, so the case
	 * numbers in both switches depend on this order.
	 */
	private static final NameIndex childNames = new NameIndex("f", "v", "is", "extLst", "r", "s", "t", "cm", "vm", "ph");

	@Override
	protected void readContent(XmlReader reader)
	{
		// Kept so the loop stops at this cell's own end tag rather than at the end tag of a nested
		// child.
		final String startName = reader.getLocalName();

		parseAttributes(reader);

		// A self-closing cell carries only attributes, so no child loop runs.
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean skip = false;
		// After skipElement the reader already sits on the next node, so a set skip flag reuses
		// that position instead of calling readNext; only when that position is an end element
		// does readNext advance past it.
		while ((skip && !reader.isEndElement()) || reader.readNext())
		{
			skip = false;
			// node type 15 is an end element, 1 a start element
			if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getLocalName(), startName))
			{
				break;
			}

			if (reader.getNodeType() == 1)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							formula = new CellFormula(reader);
							continue;
						}
					case 1:
					{
						// Takes the first text of v. For a non-empty v, each later text read is
						// passed with the current value to StringUtil.append until an end element
						// is reached.
						value = reader.readValue();
						if (reader.isEmptyElement())
						{
							continue;
						}
						while (reader.getNodeType() != 15)
						{
							reader.readNext();
							value = StringUtil.append(value, reader.readValue());
						}
						continue;
					}
					case 2:
						{
							inlineString = new SharedStringItem(reader);
							continue;
						}
					case 3:
						{
							extensionList = new ExtensionList(reader);
							continue;
						}
					// Names 4 to 9 are attributes, so if they appear as child elements they fall
					// through to the default and are skipped like unknown elements.
					case 4:

					case 5:

					case 6:

					case 7:

					case 8:

					case 9:

					default:
						{
							reader.skipElement();
							skip = true;
							break;
						}
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are passed over so they are not matched against the attribute
			// names.
			if ("xmlns".equals(reader.getCurrentAttributeName()))
			{
				continue;
			}
			switch (childNames.indexOf(getAttributeName(reader)))
			{
				case 4:
				{
					reference = reader.getAttributeValue();
					continue;
				}
				case 5:
				{
					// s, cm and vm are all stored the same way: the attribute text is normalized,
					// passed to BitOps.convert with 11, and kept as a long.
					styleIndex = BitOps.convert(ValueConverter.normalize(reader.getAttributeValue()), 11);
					continue;
				}
				case 6:
				{
					// The type is stored as its CellTypeLookup index, not as text.
					cellType = CellTypeLookup.toIndex(reader.getAttributeValue());
					continue;
				}
				case 7:
				{
					cellMetadataIndex = BitOps.convert(ValueConverter.normalize(reader.getAttributeValue()), 11);
					continue;
				}
				case 8:
				{
					valueMetadataIndex = BitOps.convert(ValueConverter.normalize(reader.getAttributeValue()), 11);
					continue;
				}
				case 9:
				{
					showPhonetic = ValueConverter.parseBool(reader.getAttributeValue());
					continue;
				}
				default:
				{
					continue;
				}
			}
		}
		// Returns the reader from the last attribute to the element node, so readContent can test
		// isEmptyElement and read children from there.
		reader.moveToElement();
	}

	public Cell(XmlReader reader)
	{
		readElement(reader);
	}

	public Cell()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// Zero indices, the "n" type and a false phonetic flag are exactly the values write omits.
		styleIndex = 0L;
		cellType = defaultCellType;
		cellMetadataIndex = 0L;
		valueMetadataIndex = 0L;
		showPhonetic = false;
	}

	@Override
	protected void initChildren()
	{
		// Of the six objects built here, only formulaListener and extensionListListener do work,
		// forwarding to setFormula and setExtensionList. Within this class, only formulaListener
		// is exposed, through getFormulaListener.
		formulaFactory = new CellFormula.CellFormulaFactory()
				{
				};
		formulaListener = new CellFormula.CellFormulaHandler()
				{
					@Override
					public void onParsed(CellFormula e)
					{
						setFormula(e);
					}
				};
		inlineStringFactory = new SharedStringItem.SharedStringFactory()
				{
				};
		inlineStringListener = new SharedStringItem.RichTextFactory()
				{
				};
		extensionListFactory = new ExtensionList.ExtensionProvider()
				{
				};
		extensionListListener = new ExtensionList.ExtensionVisitor()
				{
					@Override
					public void apply(ExtensionList e)
					{
						setExtensionList(e);
					}
				};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		if (reference != null)
		{
			writer.writeAttribute("r", reference);
		}
		// The index and its default are both passed through BitOps.convert with 10, and s is
		// written only when the two results differ.
		if (BitOps.convert(styleIndex, 10) != BitOps.convert(0L, 10))
		{
			writer.writeAttribute("s", ValueConverter.toString(styleIndex));
		}
		if (cellType != defaultCellType)
		{
			writer.writeAttribute("t", CellTypeLookup.toName(cellType));
		}
		if (BitOps.convert(cellMetadataIndex, 10) != BitOps.convert(0L, 10))
		{
			writer.writeAttribute("cm", ValueConverter.toString(cellMetadataIndex));
		}
		if (BitOps.convert(valueMetadataIndex, 10) != BitOps.convert(0L, 10))
		{
			writer.writeAttribute("vm", ValueConverter.toString(valueMetadataIndex));
		}
		if (showPhonetic)
		{
			// The guard means this always writes "1"; a false flag produces no attribute at all.
			writer.writeAttribute("ph", (showPhonetic ? "1" : "0"));
		}

		if (formula != null)
		{
			// Children always use the "ssml" prefix; the prefix argument applies only to the
			// cell's own start element.
			formula.write("ssml", writer, "f");
		}

		if (value != null)
		{
			writeTextNode("ssml", writer, "v", value, true);
		}

		if (inlineString != null)
		{
			inlineString.write("ssml", writer, "is");
		}

		if (extensionList != null)
		{
			extensionList.write("ssml", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public CellFormula.CellFormulaHandler getFormulaListener()
	{
		return formulaListener;
	}

	/**
	 * Private; code outside the class reaches it through formulaListener's onParsed.
	 */
	private void setFormula(CellFormula value)
	{
		formula = value;
	}

	private void setExtensionList(ExtensionList value)
	{
		extensionList = value;
	}

	public String getReference()
	{
		return reference;
	}

	public void setReference(String value)
	{
		reference = value;
	}

	public long getStyleIndex()
	{
		return styleIndex;
	}

	public void setStyleIndex(long value)
	{
		styleIndex = value;
	}

	public byte getCellType()
	{
		return cellType;
	}

	public void setCellType(byte value)
	{
		cellType = value;
	}

	public CellFormula getFormula()
	{
		return formula;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
