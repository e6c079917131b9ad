/*
 * Maps one XML element to five attribute-backed fields and writes them back. Reading goes through
 * readContent, which fills the fields in readAttributes and then skips every child element,
 * because the child switch has no case. resetDefaults supplies the values that write treats as
 * defaults, so write emits the optional attributes only when they differ from those values.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.presentation.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.NameIndex;

public class BuildShape extends FormElementBase
{
	private String shapeId;
	private long groupId;
	private boolean uiExpand;
	private int build;
	private boolean animBg;
	
	/**
	 * Index of "allAtOnce" in BuildEnum. resetDefaults starts build at this index, and write omits
	 * bld while build still equals it.
	 */
	public static final int DEFAULT_BUILD = BuildEnum.indexOf("allAtOnce");
	
	/**
	 * Positions 0 to 4 are the case labels in readAttributes, so reordering these names changes
	 * which field each attribute fills.
	 */
	private static final NameIndex NAMES = new NameIndex(
		"spid",
		"grpId",
		"uiExpand",
		"bld",
		"animBg"
		);
	
	@Override
	protected void readContent(XmlReader reader)
	{
		String xmlPath = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement()) return;
		
		boolean read = false;
		// After skip, read is true and the loop examines the node the reader is already on instead
		// of calling read() first. At end of input it falls back to read().
		while ((read && !reader.isEof()) || reader.read())
		{
			read = false;
			// node type 15: end of this element
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), xmlPath)) break;
			
			// node type 1: child element
			if (reader.getNodeType() != 1) continue;
			
			switch (NAMES.indexOf(reader.getLocalName()))
			{
				default:
					reader.skip();
					read = true;
					break;
			}
		}
	}
	
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations carry no field data and are passed over. Attribute names not
			// in NAMES match no case and are ignored.
			if ("xmlns".equals(reader.getPrefix())) continue;
			switch (NAMES.indexOf(getAttributeName(reader)))
			{
				case 0:
					shapeId = reader.getValue();
					break;
				
				case 1:
					groupId = BitOps.castToUInt(ValueConverter.toLong(reader.getValue()), 11);
					break;
				
				case 2:
					uiExpand = ValueConverter.toBoolean(reader.getValue());
					break;
				
				case 3:
					build = BuildEnum.indexOf(reader.getValue());
					break;
				
				case 4:
					animBg = ValueConverter.toBoolean(reader.getValue());
					break;
			}
		}
		// Returns from the last attribute to the element itself, so the isEmptyElement check in
		// readContent tests the element and not an attribute.
		reader.moveToElement();
	}
	
	public BuildShape(XmlReader reader)
	{
		readElement(reader);
	}
	
	public BuildShape()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		uiExpand = false;
		build = DEFAULT_BUILD;
		animBg = true;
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
	public void write(String ns, XmlWriter writer, String xmlPath)
	{
		writer.writeStartElement(ns, xmlPath, null);
		// spid and grpId are written every time, unlike the three optional attributes below.
		writer.writeAttribute("spid", shapeId);
		writer.writeAttribute("grpId", ValueConverter.fromLong(groupId));
		// Each optional attribute is written only when it differs from resetDefaults: uiExpand
		// when true, bld when it is not DEFAULT_BUILD, and animBg when false. An omitted attribute
		// leaves that field at its default.
		if (uiExpand) writer.writeAttribute("uiExpand", uiExpand ? "1" : "0");
		if (build != DEFAULT_BUILD) writer.writeAttribute("bld", BuildEnum.nameOf(build));
		if (!animBg) writer.writeAttribute("animBg", animBg ? "1" : "0");
		writer.writeEndElement();
	}
}
