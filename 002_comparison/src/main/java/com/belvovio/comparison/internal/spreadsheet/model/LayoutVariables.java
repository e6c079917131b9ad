/*
 * Holds the presentation variables of a layout node: twenty-eight attributes plus an optional
 * presLayoutVars child and an optional style child. readContent calls parseAttributes, which
 * stores strings as read, parses integers with ValueConverter.parseInt and flags with
 * parseBoolean, then reads the two known children and skips the rest. resetDefaults sets the
 * numeric and flag defaults that write uses to decide what to omit: strings are written when
 * non-null, integers when non-zero and flags when not -1. write uses one fixed attribute order,
 * followed by presLayoutVars and then style, whatever order the source used.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.drawing.xml.collections.NameIndex;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.ElementBase;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.InvalidElementException;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.StringUtil;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.io.ValueConverter;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.io.XmlReader;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.io.XmlWriter;

public class LayoutVariables extends FormElementBase
{
	public abstract static class Factory extends ElementBase
	{
		public abstract LayoutVariables create();
	}

	public abstract static class Handler extends ElementBase
	{
	}

	/**
	 * String attributes are not touched by resetDefaults; they start as null, which write treats
	 * as absent.
	 */
	private String presAssocId;
	private String presName;
	private String presStyleLbl;
	/**
	 * presStyleIdx and presStyleCnt use 0 as the unset value, so an explicit 0 in the source is
	 * read but not written back.
	 */
	private int presStyleIdx;
	private int presStyleCnt;
	private String loTypeId;

	private String loCatId;

	private String qsTypeId;

	private String qsCatId;

	private String csTypeId;

	private String csCatId;

	/**
	 * Flags are tri-state bytes: -1 means absent, 1 is written as "1" and any other value as "0".
	 */
	private byte coherent3DOff;

	private String phldrT;

	private byte phldr;

	/**
	 * Integer attributes also treat 0 as unset: custAng="0" parses to 0 and write then omits it.
	 */
	private int custAng;

	private byte custFlipVert;

	private byte custFlipHor;

	private int custSzX;

	private int custSzY;

	private int custScaleX;

	private int custScaleY;

	private byte custT;

	private int custLinFactX;

	private int custLinFactY;

	private int custLinFactNeighborX;

	private int custLinFactNeighborY;

	private int custRadScaleRad;

	private int custRadScaleInc;

	/**
	 * Null until a presLayoutVars child is read; write emits it again under that name.
	 */
	private LayoutDef layoutVariables;

	/**
	 * Null until a style child is read or createStyle makes one.
	 */
	private StyleReference style;

	private LayoutDef.Factory layoutVarsFactory;
	private LayoutDef.Handler layoutVarsHandler;

	private StyleReference.Factory styleFactory;
	private StyleReference.Handler styleHandler;

	@Override
	protected void readContent(XmlReader reader)
	{
		String endTagName = reader.getLocalName();

		parseAttributes(reader);
		if (reader.isEmptyElement())
			return;

		// node type 15 closes this element, node type 1 opens a child element
		boolean skipped = false;
		while (((skipped && !reader.isEof()) || reader.read()) &&
			(reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), endTagName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				// Element names share ATTRIBUTE_NAMES with the attributes: only positions 0 and 1
				// are children, and any other local name, including an attribute name such as
				// "custAng", is skipped.
				int attrIndex = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
				switch (attrIndex)
				{
					case 0:
					{
						// A second presLayoutVars child replaces the first, which is lost.
						layoutVariables = new LayoutDef(reader);
						break;
					}
					case 1:
					{
						// Reading does not go through createStyle, so a later style child replaces
						// an earlier one without the single-style check.
						style = new StyleReference(reader);
						break;
					}
					default:
					{
						reader.skip();
						skipped = true;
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
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			// Positions 0 and 1 are element names with no case here, so attributes with those
			// names are ignored.
			int attrIndex = ATTRIBUTE_NAMES.indexOf(getAttributeName(reader));
			switch (attrIndex)
			{
				case 2:
				{
					// The XML name is spelled "presAssocID" with a capital D, and write uses the
					// same spelling.
					presAssocId = reader.getValue();
					break;
				}
				case 3:
				{
					presName = reader.getValue();
					break;
				}
				case 4:
				{
					presStyleLbl = reader.getValue();
					break;
				}
				case 5:
				{
					// The text goes straight to ValueConverter.parseInt, and this code adds no
					// handling around a failed parse.
					presStyleIdx = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 6:
				{
					presStyleCnt = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 7:
				{
					loTypeId = reader.getValue();
					break;
				}
				case 8:
				{
					loCatId = reader.getValue();
					break;
				}
				case 9:
				{
					qsTypeId = reader.getValue();
					break;
				}
				case 10:
				{
					qsCatId = reader.getValue();
					break;
				}
				case 11:
				{
					csTypeId = reader.getValue();
					break;
				}
				case 12:
				{
					csCatId = reader.getValue();
					break;
				}
				case 13:
				{
					coherent3DOff = parseBoolean(reader.getValue());
					break;
				}
				case 14:
				{
					phldrT = reader.getValue();
					break;
				}
				case 15:
				{
					phldr = parseBoolean(reader.getValue());
					break;
				}
				case 16:
				{
					custAng = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 17:
				{
					custFlipVert = parseBoolean(reader.getValue());
					break;
				}
				case 18:
				{
					custFlipHor = parseBoolean(reader.getValue());
					break;
				}
				case 19:
				{
					custSzX = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 20:
				{
					custSzY = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 21:
				{
					custScaleX = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 22:
				{
					custScaleY = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 23:
				{
					custT = parseBoolean(reader.getValue());
					break;
				}
				case 24:
				{
					custLinFactX = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 25:
				{
					custLinFactY = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 26:
				{
					custLinFactNeighborX = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 27:
				{
					custLinFactNeighborY = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 28:
				{
					custRadScaleRad = ValueConverter.parseInt(reader.getValue());
					break;
				}
				case 29:
				{
					custRadScaleInc = ValueConverter.parseInt(reader.getValue());
					break;
				}
			}
		}
		// Returns from the last attribute to the element so readContent can test isEmptyElement.
		reader.moveToElement();
	}

	public LayoutVariables(XmlReader reader)
	{
		readElement(reader);
	}

	public LayoutVariables()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// These exact values are the ones write leaves out, so changing a default here changes
		// which attributes are emitted.
		presStyleIdx = 0;
		presStyleCnt = 0;
		coherent3DOff = -1;
		phldr = -1;
		custAng = 0;
		custFlipVert = -1;
		custFlipHor = -1;
		custSzX = 0;
		custSzY = 0;
		custScaleX = 0;
		custScaleY = 0;
		custT = -1;
		custLinFactX = 0;
		custLinFactY = 0;
		custLinFactNeighborX = 0;
		custLinFactNeighborY = 0;
		custRadScaleRad = 0;
		custRadScaleInc = 0;
	}

	@Override
	protected void initChildren()
	{
		// LayoutDef.Factory and both handlers are created without overrides; only styleFactory
		// routes create() to a method here, createStyle.
		layoutVarsFactory = new LayoutDef.Factory()
		{
		};
		layoutVarsHandler = new LayoutDef.Handler()
		{
		};
		styleFactory = new StyleReference.Factory()
		{
			@Override
			public StyleReference create()
			{
				return createStyle();
			}
		};
		styleHandler = new StyleReference.Handler()
		{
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
		if (presAssocId != null)
			writer.writeAttribute("presAssocID", presAssocId);
		if (presName != null)
			writer.writeAttribute("presName", presName);
		if (presStyleLbl != null)
			writer.writeAttribute("presStyleLbl", presStyleLbl);
		if (presStyleIdx != 0)
			writer.writeAttribute("presStyleIdx", ValueConverter.formatInt(presStyleIdx));
		if (presStyleCnt != 0)
			writer.writeAttribute("presStyleCnt", ValueConverter.formatInt(presStyleCnt));
		if (loTypeId != null)
			writer.writeAttribute("loTypeId", loTypeId);
		if (loCatId != null)
			writer.writeAttribute("loCatId", loCatId);
		if (qsTypeId != null)
			writer.writeAttribute("qsTypeId", qsTypeId);
		if (qsCatId != null)
			writer.writeAttribute("qsCatId", qsCatId);
		if (csTypeId != null)
			writer.writeAttribute("csTypeId", csTypeId);
		if (csCatId != null)
			writer.writeAttribute("csCatId", csCatId);
		// Only byte value 1 becomes "1"; any other value except -1, for example 0 or 2, is written
		// as "0".
		if (coherent3DOff != -1)
			writer.writeAttribute("coherent3DOff", coherent3DOff == 1 ? "1" : "0");
		if (phldrT != null)
			writer.writeAttribute("phldrT", phldrT);
		if (phldr != -1)
			writer.writeAttribute("phldr", phldr == 1 ? "1" : "0");
		if (custAng != 0)
			writer.writeAttribute("custAng", ValueConverter.formatInt(custAng));
		if (custFlipVert != -1)
			writer.writeAttribute("custFlipVert", custFlipVert == 1 ? "1" : "0");
		if (custFlipHor != -1)
			writer.writeAttribute("custFlipHor", custFlipHor == 1 ? "1" : "0");
		if (custSzX != 0)
			writer.writeAttribute("custSzX", ValueConverter.formatInt(custSzX));
		if (custSzY != 0)
			writer.writeAttribute("custSzY", ValueConverter.formatInt(custSzY));
		if (custScaleX != 0)
			writer.writeAttribute("custScaleX", ValueConverter.formatInt(custScaleX));
		if (custScaleY != 0)
			writer.writeAttribute("custScaleY", ValueConverter.formatInt(custScaleY));
		if (custT != -1)
			writer.writeAttribute("custT", custT == 1 ? "1" : "0");
		if (custLinFactX != 0)
			writer.writeAttribute("custLinFactX", ValueConverter.formatInt(custLinFactX));
		if (custLinFactY != 0)
			writer.writeAttribute("custLinFactY", ValueConverter.formatInt(custLinFactY));
		if (custLinFactNeighborX != 0)
			writer.writeAttribute("custLinFactNeighborX", ValueConverter.formatInt(custLinFactNeighborX));
		if (custLinFactNeighborY != 0)
			writer.writeAttribute("custLinFactNeighborY", ValueConverter.formatInt(custLinFactNeighborY));
		if (custRadScaleRad != 0)
			writer.writeAttribute("custRadScaleRad", ValueConverter.formatInt(custRadScaleRad));
		if (custRadScaleInc != 0)
			writer.writeAttribute("custRadScaleInc", ValueConverter.formatInt(custRadScaleInc));
		// Child names are fixed here, so a child's source prefix is not kept; both children are
		// written with the "dgm" prefix.
		if (layoutVariables != null)
			layoutVariables.write("dgm", writer, "presLayoutVars");
		if (style != null)
			style.write("dgm", writer, "style");
		writer.writeEndElement();
	}

	/**
	 * Throws InvalidElementException when a style is already present, whether it was read or
	 * created earlier; otherwise stores and returns a new empty StyleReference.
	 */
	private StyleReference createStyle()
	{
		if (style != null)
		{
			throw new InvalidElementException("Only one <style> element can be added.");
		}
		style = new StyleReference();
		return this.style;
	}

	/**
	 * Gets the value of the presAssocId property.
	 */
	public String getPresAssocId()
	{
		return presAssocId;
	}

	/**
	 * Sets the value of the presAssocId property.
	 */
	public void setPresAssocId(String presAssocId)
	{
		this.presAssocId = presAssocId;
	}

	/**
	 * Gets the value of the presName property.
	 */
	public String getPresName()
	{
		return presName;
	}

	/**
	 * Sets the value of the presName property.
	 */
	public void setPresName(String presName)
	{
		this.presName = presName;
	}

	/**
	 * Gets the value of the presStyleLbl property.
	 */
	public String getPresStyleLbl()
	{
		return presStyleLbl;
	}

	/**
	 * Sets the value of the presStyleLbl property.
	 */
	public void setPresStyleLbl(String presStyleLbl)
	{
		this.presStyleLbl = presStyleLbl;
	}

	/**
	 * Gets the value of the presStyleIdx property.
	 */
	public int getPresStyleIdx()
	{
		return presStyleIdx;
	}

	/**
	 * Sets the value of the presStyleIdx property.
	 */
	public void setPresStyleIdx(int presStyleIdx)
	{
		this.presStyleIdx = presStyleIdx;
	}

	/**
	 * Gets the value of the presStyleCnt property.
	 */
	public int getPresStyleCnt()
	{
		return presStyleCnt;
	}

	/**
	 * Sets the value of the presStyleCnt property.
	 */
	public void setPresStyleCnt(int presStyleCnt)
	{
		this.presStyleCnt = presStyleCnt;
	}

	/**
	 * Gets the value of the loTypeId property.
	 */
	public String getLoTypeId()
	{
		return loTypeId;
	}

	/**
	 * Sets the value of the phldr property.
	 */
	public void setPhldr(byte phldr)
	{
		// Accepts any byte: -1 removes phldr from the output, 1 writes "1", and any other value,
		// for example 2, writes "0".
		this.phldr = phldr;
	}

	/**
	 * Gets the value of the custAng property.
	 */
	public int getCustAng()
	{
		return custAng;
	}

	/**
	 * Gets the value of the custFlipVert property.
	 */
	public byte getCustFlipVert()
	{
		// Returns -1 when the attribute was absent, not 0.
		return custFlipVert;
	}

	/**
	 * Gets the value of the custFlipHor property.
	 */
	public byte getCustFlipHor()
	{
		return custFlipHor;
	}

	/**
	 * Gets the value of the custScaleX property.
	 */
	public int getCustScaleX()
	{
		return custScaleX;
	}

	/**
	 * Gets the value of the custScaleY property.
	 */
	public int getCustScaleY()
	{
		return custScaleY;
	}

	/**
	 * Sets the value of the custT property.
	 */
	public void setCustT(byte custT)
	{
		// Same encoding as phldr: -1 omits custT on write.
		this.custT = custT;
	}

	/**
	 * Gets the value of the custLinFactX property.
	 */
	public int getCustLinFactX()
	{
		return custLinFactX;
	}

	/**
	 * Gets the value of the custLinFactY property.
	 */
	public int getCustLinFactY()
	{
		return custLinFactY;
	}

	/**
	 * Gets the value of the custLinFactNeighborX property.
	 */
	public int getCustLinFactNeighborX()
	{
		return custLinFactNeighborX;
	}

	/**
	 * Gets the value of the custLinFactNeighborY property.
	 */
	public int getCustLinFactNeighborY()
	{
		return custLinFactNeighborY;
	}

	/**
	 * Gets the value of the custRadScaleRad property.
	 */
	public int getCustRadScaleRad()
	{
		return custRadScaleRad;
	}

	/**
	 * Gets the value of the custRadScaleInc property.
	 */
	public int getCustRadScaleInc()
	{
		return custRadScaleInc;
	}

	/**
	 * Gets the value of layoutVariables.
	 */
	public LayoutDef getLayoutVariables()
	{
		// Null when the source had no presLayoutVars child.
		return layoutVariables;
	}

	/**
	 * Gets the value of style.
	 */
	public StyleReference getStyle()
	{
		return style;
	}

	/**
	 * Indices 0 and 1 are child element names and 2 to 29 are attribute names; readContent and
	 * parseAttributes depend on these positions, so inserting a name shifts every later case.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("presLayoutVars", "style", "presAssocID",
		"presName", "presStyleLbl", "presStyleIdx", "presStyleCnt", "loTypeId", "loCatId", "qsTypeId", "qsCatId",
		"csTypeId", "csCatId", "coherent3DOff", "phldrT", "phldr", "custAng", "custFlipVert", "custFlipHor", "custSzX",
		"custSzY", "custScaleX", "custScaleY", "custT", "custLinFactX", "custLinFactY", "custLinFactNeighborX",
		"custLinFactNeighborY", "custRadScaleRad", "custRadScaleInc");
}
