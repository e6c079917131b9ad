/*
 * Reads and writes an XML element with seven optional attributes and up to two children: adjLst,
 * kept as an AdjustList, and extLst, kept as an ExtensionList3. readContent runs readAttributes
 * and then walks the child nodes to the element's own end tag. write mirrors it and leaves out
 * attributes that hold their resetDefaults values. Besides parsing, extLst can be filled through
 * extLstFactory, whose create calls createExtLst, and through extLstSetter, whose copyFrom calls
 * setExtLst.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.InvalidElementException;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlWriter;

public class DiagramShapeProperties extends FormElementBase
{
	private double rotation;

	private String type;

	private String blipId;

	private int zOrderOff;

	private boolean hideGeom;

	private boolean lkTxEntry;

	private boolean blipPhldr;

	private AdjustList adjLst;

	private ExtensionList3 extLst;

	private AdjustList.AdjustListFactory adjLstChildA;

	private AdjustList.AdjustListSetter adjLstChildB;

	private EffectContainer.EffectContainerFactory extLstFactory;

	private EffectContainer.EffectContainerBase extLstSetter;

	@Override
	protected void resetDefaults()
	{
		this.rotation = 0;
		// write compares type against "none" to decide whether to emit it, so this default and
		// that check must stay in step.
		this.type = "none";
		this.zOrderOff = 0;
		this.hideGeom = false;
		this.lkTxEntry = false;
		this.blipPhldr = false;
	}

	@Override
	protected void initChildren()
	{
		this.adjLstChildA = new AdjustList.AdjustListFactory()
		{
		};
		this.adjLstChildB = new AdjustList.AdjustListSetter()
		{
		};
		// Both anonymous objects route back into this instance, so an extLst created or set
		// through them is the same one write emits.
		this.extLstFactory = new EffectContainer.EffectContainerFactory()
		{
			@Override
			public EffectContainer create()
			{
				return DiagramShapeProperties.this.createExtLst();
			}
		};
		this.extLstSetter = new EffectContainer.EffectContainerBase()
		{
			@Override
			public void copyFrom(EffectContainer element)
			{
				DiagramShapeProperties.this.setExtLst(element);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	protected void readContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();
		readAttributes(reader);
		if(reader.isEmptyElement())
		{
			return;
		}
		boolean ignoreContent = false;
		while((ignoreContent && !reader.isEof()) || reader.read())
		{
			// 15: end of element
			if(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			ignoreContent = false;
			switch(reader.getNodeType())
			{
				// 1: start of element
				case 1:
					// Positions 0 and 1 are the child names. A repeated adjLst or extLst replaces
					// the earlier one, and any other child is skipped with its subtree.
					switch(shapeAttrKeys.indexOf(reader.getLocalName()))
					{
						case 0:
							adjLst = new AdjustList(reader);
							break;
						case 1:
							extLst = new ExtensionList3(reader);
							break;
						default:
							reader.skip();
							// skip has already moved the reader on, so this flag stops the next
							// pass from reading past that node.
							ignoreContent = true;
							break;
					}
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while(reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			// Positions 0 and 1 have no case here, so attributes named adjLst or extLst are
			// ignored.
			switch(shapeAttrKeys.indexOf(getAttributeName(reader)))
			{
				case 2:
					// Uses the inherited parseDouble. For example, rot="0" leaves rotation at 0,
					// which write then omits.
					rotation = parseDouble(reader.getValue());
					break;
				case 3:
					type = reader.getValue();
					break;
				case 4:
					blipId = reader.getValue();
					break;
				case 5:
					zOrderOff = ValueConverter.parseInt(reader.getValue());
					break;
				case 6:
					hideGeom = ValueConverter.parseBoolean(reader.getValue());
					break;
				case 7:
					lkTxEntry = ValueConverter.parseBoolean(reader.getValue());
					break;
				case 8:
					blipPhldr = ValueConverter.parseBoolean(reader.getValue());
					break;
				default:
					break;
			}
		}
		reader.moveToElement();
	}

	private static final NameIndex shapeAttrKeys = new NameIndex(
		"adjLst",
		"extLst",
		"rot",
		"type",
		"r:blip",
		"zOrderOff",
		"hideGeom",
		"lkTxEntry",
		"blipPhldr");

	public DiagramShapeProperties(XmlReader reader)
	{
		readElement(reader);
	}


	public DiagramShapeProperties()
	{
		init();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		if(this.rotation != 0)
		{
			writer.writeAttribute("rot", ValueConverter.doubleToString(this.rotation));
		}
		if(!"none".equals(this.type))
		{
			writer.writeAttribute("type", this.type);
		}
		if(this.blipId != null)
		{
			writer.writeAttribute("r:blip", this.blipId);
		}
		if(this.zOrderOff != 0)
		{
			writer.writeAttribute("zOrderOff", ValueConverter.intToString(this.zOrderOff));
		}
		if(this.hideGeom)
		{
			// Each flag is written as "1" only when true; false, the default, is left out.
			writer.writeAttribute("hideGeom", this.hideGeom ? "1" : "0");
		}
		if(this.lkTxEntry)
		{
			writer.writeAttribute("lkTxEntry", this.lkTxEntry ? "1" : "0");
		}
		if(this.blipPhldr)
		{
			writer.writeAttribute("blipPhldr", this.blipPhldr ? "1" : "0");
		}
		if(this.adjLst != null)
		{
			this.adjLst.write("dgm", writer, "adjLst");
		}
		if(this.extLst != null)
		{
			this.extLst.write("dgm", writer, "extLst");
		}
		writer.writeEndElement();
	}

	private EffectContainer createExtLst()
	{
		if(this.extLst != null)
		{
			// Fails if an extLst already exists, whether parsed or created earlier, so at most one
			// is held.
			throw new InvalidElementException("Only one <extLst> element can be added.");
		}
		this.extLst = new ExtensionList3();
		return this.extLst;
	}

	private void setExtLst(EffectContainer extLst)
	{
		// The cast throws ClassCastException if the container is not an ExtensionList3.
		this.extLst = (ExtensionList3)extLst;
	}



	public double getRotation()
	{
		return this.rotation;
	}

	/**
	 * Returns "none" when no type attribute was read after resetDefaults.
	 */
	public String getType()
	{
		return this.type;
	}

	public int getZOrderOff()
	{
		return zOrderOff;
	}

	public boolean isHideGeom()
	{
		return hideGeom;
	}

	public boolean isBlipPhldr()
	{
		return blipPhldr;
	}

	public AdjustList getAdjLst()
	{
		return adjLst;
	}
}
