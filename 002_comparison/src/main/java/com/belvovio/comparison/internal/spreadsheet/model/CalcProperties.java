/*
 * Holds a workbook's calculation settings and converts them between XML attributes and typed
 * fields. readContent hands the attributes to readAttributes and then skips any child elements.
 * write emits only the attributes whose values differ from the ones resetDefaults sets, so those
 * defaults, the checks in write and the order of attributeNames must stay in step. Unsigned 32-bit
 * attributes are kept in long fields, where 4294967295 marks an unspecified value, and
 * forceFullCalc is a byte where -1 means unset.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.XmlWriter;

public class CalcProperties extends FormElementBase
{
	/**
	 * Unsigned 32-bit value held in a long, so values above Integer.MAX_VALUE stay positive;
	 * iterateCount and concurrentManualCount are handled the same way.
	 */
	private long calcId;

	/// The calculation mode for the workbook.
	private int calcMode;

	private boolean fullCalcOnLoad;

	/// The reference mode used for the workbook
	private int refMode;

	private boolean iterate;

	private long iterateCount;

	private double iterateDelta;

	private boolean fullPrecision;

	private boolean calcCompleted;

	private boolean calcOnSave;

	private boolean concurrentCalc;

	private long concurrentManualCount;

	/**
	 * Tri-state flag: -1 leaves the attribute out on write, 1 writes "1" and any other value
	 * writes "0".
	 */
	private byte forceFullCalc;

	public static final int DEFAULT_CALC_MODE;

	public static final int DEFAULT_REF_MODE;

	@Override
	protected void readContent(XmlReader reader)
	{
		// The element's own name is kept so the loop stops at its matching end tag and not at the
		// end tag of a nested child.
		String r = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean flag = false;
		// flag is set right after skip, which has already moved the reader, so the next pass
		// examines the current node (unless the input has ended) instead of calling read and
		// passing over a node.
		while (flag && !reader.isEof() || reader.read())
		{
			flag = false;
			// node type 1: start element
			if (reader.getNodeType() == 1)
			{
				// This switch has no cases, so every child element falls through to skip and only
				// attributes are kept.
				switch (CalcProperties.attributeNames.indexOf(reader.getName()))
				{
				}
				reader.skip();
				flag = true;
				continue;
			}

			// node type 15: end element
			if (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), r))
			{
				continue;
			}
			break;
		}
	}

	private void readAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlReader.getPrefix()))
			{
				continue;
			}
			// Case numbers are positions in attributeNames (0 is calcId, 12 is forceFullCalc), so
			// reordering that list means renumbering these cases; an index that matches no case
			// leaves the attribute unread.
			switch (CalcProperties.attributeNames.indexOf(getAttributeName(xmlReader)))
			{
				case 0:
				{
					calcId = BitOps.castToUInt32(ValueConverter.toUInt32(xmlReader.getValue()), 11);
					continue;
				}
				case 1:
				{
					calcMode = CalcMode.parse(xmlReader.getValue());
					continue;
				}
				case 2:
				{
					fullCalcOnLoad = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 3:
				{
					refMode = ReferenceStyle.parse(xmlReader.getValue());
					continue;
				}
				case 4:
				{
					iterate = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 5:
				{
					iterateCount = BitOps.castToUInt32(ValueConverter.toUInt32(xmlReader.getValue()), 11);
					continue;
				}
				case 6:
				{
					iterateDelta = parseDouble(xmlReader.getValue());
					continue;
				}
				case 7:
				{
					fullPrecision = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 8:
				{
					calcCompleted = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 9:
				{
					calcOnSave = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 10:
				{
					concurrentCalc = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 11:
				{
					concurrentManualCount = BitOps.castToUInt32(ValueConverter.toUInt32(xmlReader.getValue()), 11);
					continue;
				}
				case 12:
				{
					forceFullCalc = parseBoolean(xmlReader.getValue());
					continue;
				}
			}
		}
		// Moves the reader from the last attribute back to the element, so readContent's
		// isEmptyElement check and child reading start from the element itself.
		xmlReader.moveToElement();
	}

	@Override
	protected void resetDefaults()
	{
		// These are exactly the values write leaves out: iterateCount 100 and iterateDelta 0.001
		// produce no attribute, while iterateCount 50 is written as "50".
		calcId = 4294967295L;
		calcMode = DEFAULT_CALC_MODE;
		fullCalcOnLoad = false;
		refMode = DEFAULT_REF_MODE;
		iterate = false;
		iterateCount = 100;
		iterateDelta = 0.001;
		fullPrecision = true;
		calcCompleted = true;
		calcOnSave = true;
		concurrentCalc = true;
		concurrentManualCount = 4294967295L;
		forceFullCalc = -1;
	}

	@Override
	protected void initChildren()
	{
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
    public void write(String ns, XmlWriter writer, String tag)
	{
		writer.writeStartElement(ns, tag, null);
		if (BitOps.castToUInt32(Long.valueOf(calcId), 10) != BitOps.castToUInt32(Long.valueOf(4294967295L), 10)) // 0xFFFFFFFF mean unspecified
		{
			writer.writeAttribute("calcId", ValueConverter.formatUInt32(calcId));
		}
		if (calcMode != DEFAULT_CALC_MODE)
		{
			writer.writeAttribute("calcMode", CalcMode.format(calcMode));
		}
		// A flag that defaults to false is written only when true, so the ternary here always
		// yields "1"; the flags that default to true below are written only as "0".
		if (fullCalcOnLoad)
		{
			writer.writeAttribute("fullCalcOnLoad", (fullCalcOnLoad ? "1" : "0"));
		}
		if (refMode != DEFAULT_REF_MODE)
		{
			writer.writeAttribute("refMode", ReferenceStyle.format(refMode));
		}
		if (iterate)
		{
			writer.writeAttribute("iterate", (iterate ? "1" : "0"));
		}
		if (BitOps.castToUInt32(Long.valueOf(iterateCount), 10) != BitOps.castToUInt32(Long.valueOf(100L), 10))
		{
			writer.writeAttribute("iterateCount", ValueConverter.formatUInt32(iterateCount));
		}
		// Compared with != on doubles, so only a value exactly equal to the literal 0.001 is
		// omitted.
		if (iterateDelta != 0.001)
		{
			writer.writeAttribute("iterateDelta", ValueConverter.formatDouble(iterateDelta));
		}
		if (!fullPrecision)
		{
			writer.writeAttribute("fullPrecision", (fullPrecision ? "1" : "0"));
		}
		if (!calcCompleted)
		{
			writer.writeAttribute("calcCompleted", (calcCompleted ? "1" : "0"));
		}
		if (!calcOnSave)
		{
			writer.writeAttribute("calcOnSave", (calcOnSave ? "1" : "0"));
		}
		if (!concurrentCalc)
		{
			writer.writeAttribute("concurrentCalc", (concurrentCalc ? "1" : "0"));
		}
		if (BitOps.castToUInt32(Long.valueOf(concurrentManualCount), 10) != BitOps.castToUInt32(Long.valueOf(4294967295L), 10)) // 0xFFFFFFFF mean unspecified
		{
			writer.writeAttribute("concurrentManualCount", ValueConverter.formatUInt32(concurrentManualCount));
		}
		if (forceFullCalc != -1)
		{
			writer.writeAttribute("forceFullCalc", (forceFullCalc == 1 ? "1" : "0"));
		}
		writer.writeEndElement();
	}

	public abstract static class CalcPropertiesBuilder extends ElementBase
	{
	}

	public abstract static class CalcPropertiesHandler extends ElementBase
	{
		public abstract void apply(CalcProperties value);
	}
	
	/**
	 * Populates the instance from the reader through the inherited readElement; the parameterless
	 * constructor goes through init instead.
	 */
	public CalcProperties(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	public CalcProperties()
	{
		init();
	}
	private static final NameIndex attributeNames = new NameIndex("calcId", "calcMode", "fullCalcOnLoad", "refMode", "iterate", "iterateCount", "iterateDelta", "fullPrecision",
			"calcCompleted", "calcOnSave", "concurrentCalc", "concurrentManualCount", "forceFullCalc");

	/**
	 * The two blank finals get whatever codes CalcMode and ReferenceStyle assign to "auto" and
	 * "A1"; resetDefaults and write both compare against these codes.
	 */
	static
	{
		DEFAULT_CALC_MODE = CalcMode.parse("auto");
		DEFAULT_REF_MODE = ReferenceStyle.parse("A1");
	}
}
