/*
 * Holds the attributes and optional tmplLst child of one build-options element, filled either from
 * an XmlReader or from defaults, and writes them back through an XmlWriter. Reading runs
 * parseAttributes first and then scans the child elements, keeping a tmplLst child as a TmplList
 * and skipping all others. Writing emits spid and grpId unconditionally, emits each remaining
 * attribute only when its write test finds it differs from the value resetDefaults assigns, and
 * writes the TmplList last when one is held. The setters change the same fields write reads, so
 * values set after reading are what gets emitted.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlWriter;

/**
 * Build options.
 */
public class BuildOptions2 extends FormElementBase
{
	private String spid;
	private long grpId;
	private boolean uiExpand;
	private int build;
	private long bldLvl;
	private boolean animBg;
	private boolean autoUpdateAnimBg;
	private boolean rev;
	private String advAuto;
	
	private TmplList tmplList;
	private TmplList.TmplListProvider tmplListFactory;
	private TmplList.TmplListHandler tmplListHandler;
	
	/**
	 * Computed once when the class loads by converting "whole"; resetDefaults assigns it, and
	 * write leaves out the build attribute while the field still equals it.
	 */
	public static final int defaultBuild = BuildTypeConverter.fromText("whole");
	/**
	 * Mixes the one child element name at position 0 with the nine attribute names; readContent
	 * and parseAttributes switch on positions in this list, so reordering or inserting a name
	 * shifts every case number.
	 */
	private static final NameIndex attributeIndex = new NameIndex(
			"tmplLst", 
			"spid", 
			"grpId", 
			"uiExpand", 
			"build", 
			"bldLvl", 
			"animBg", 
			"autoUpdateAnimBg", 
			"rev", 
			"advAuto");
	
	/**
	 * Initializes a new instance of the {@link BuildOptions2} class.
	 * 
	 * @param reader
	 *            Xml reader.
	 */
	public BuildOptions2(XmlReader reader)
	{
		super();
		this.readElement(reader);
	}
	
	/**
	 * Initializes a new instance of the {@link BuildOptions2} class.
	 */
	public BuildOptions2()
	{
		super();
		this.init();
	}
		
	@Override
	protected void resetDefaults()
	{
		// Each value here is the one write treats as default and leaves out; changing a default
		// here without changing the matching test in write makes the written XML drop or add that
		// attribute.
		this.uiExpand = false;
		this.build = BuildOptions2.defaultBuild;
		this.bldLvl = 1;
		this.animBg = false;
		this.autoUpdateAnimBg = true;
		this.rev = false;
		this.advAuto = "indefinite";
	}

	@Override
	protected void initChildren()
	{
		this.tmplListFactory = new TmplList.TmplListProvider()
		{
		};
		
		this.tmplListHandler = new TmplList.TmplListHandler()
		{
		};
	}

	@Override
	protected void initLinks()
	{
	}
	
	@Override
	protected void readContent(XmlReader reader)
	{
		// Kept so the loop can stop at a type-15 node that carries this element's own name.
		final String elementName = reader.getName();
		this.parseAttributes(reader);
		
		// An empty element has no children, so only its attributes are kept.
		if (reader.isEmptyElement())
		{
			return;
		}
		
		boolean wasStartElement = false;
		// The loop continues while the reader sits on a start element or, right after an unknown
		// child was skipped, until the reader reports an end of element.
		while ((wasStartElement && !reader.isEndOfElement()) || reader.isStartOfElement())
		{
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName))
			{
				break;
			}
			
			wasStartElement = false;
			if (reader.getNodeType() == 1)
			{
				switch (BuildOptions2.attributeIndex.indexOf(reader.getName()))
				{
					case 0:
						// Built from the same reader; a second tmplLst child replaces the first.
						this.tmplList = new TmplList(reader);
						break;
					default:
						// Unknown children are skipped whole, and the flag keeps the loop running
						// even when the reader is not on another start element afterwards.
						reader.skipElement();
						wasStartElement = true;
						break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			// Namespace declarations named xmlns are passed over; any other name without a case
			// below, tmplLst included, is ignored as well.
			if ("xmlns".equals(reader.getRawAttributeName()))
			{
				continue;
			}
			
			switch (BuildOptions2.attributeIndex.indexOf(this.getAttributeName(reader)))
			{
				case 1:
					this.spid = reader.getAttributeValue();
					break;
				case 2:
					this.grpId = BitOps.checkBits(ValueConverter.parseLong(reader.getAttributeValue()), 11);
					break;
				case 3:
					this.uiExpand = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 4:
					// BuildTypeConverter turns the text into the int kept in build, and write
					// turns it back with toText.
					this.build = BuildTypeConverter.fromText(reader.getAttributeValue());
					break;
				case 5:
					this.bldLvl = BitOps.checkBits(ValueConverter.parseLong(reader.getAttributeValue()), 11);
					break;
				case 6:
					this.animBg = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 7:
					this.autoUpdateAnimBg = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 8:
					this.rev = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 9:
					this.advAuto = reader.getAttributeValue();
					break;
			}
		}
		
		// Called once every attribute has been seen, before readContent checks for an empty
		// element or children.
		reader.finishAttributes();
	}
		
	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.startElement(ns, name, null);
		// spid and grpId are written even when never read or set, grpId then from a field still at
		// 0.
		writer.writeAttribute("spid", this.spid);
		writer.writeAttribute("grpId", ValueConverter.formatLong(this.grpId));
		
		if (this.uiExpand)
		{
			// Reached only when uiExpand is true, so the attribute is always written as "1".
			writer.writeAttribute("uiExpand", this.uiExpand ? "1" : "0");
		}
		
		if (this.build != BuildOptions2.defaultBuild)
		{
			writer.writeAttribute("build", BuildTypeConverter.toText(this.build));
		}
		
		// Both sides pass through BitOps.checkBits with 10 before comparing, so bldLvl is written
		// when its checked value differs from that of the default 1.
		if (BitOps.checkBits(Long.valueOf(this.bldLvl), 10) != BitOps.checkBits(Long.valueOf(1L), 10))
		{
			writer.writeAttribute("bldLvl", ValueConverter.formatLong(this.bldLvl));
		}
		
		if (this.animBg)
		{
			writer.writeAttribute("animBg", this.animBg ? "1" : "0");
		}
		
		if (!this.autoUpdateAnimBg)
		{
			// Only a false value reaches this line, so it always writes "0".
			writer.writeAttribute("autoUpdateAnimBg", this.autoUpdateAnimBg ? "1" : "0");
		}
		
		if (this.rev)
		{
			writer.writeAttribute("rev", this.rev ? "1" : "0");
		}
		
		// Any value other than the default text, null included, reaches writeAttribute.
		if (!"indefinite".equals(this.advAuto))
		{
			writer.writeAttribute("advAuto", this.advAuto);
		}
		
		if (this.tmplList != null)
		{
			// The child goes out after all attributes, in namespace "p" as tmplLst.
			this.tmplList.write("p", writer, "tmplLst");
		}
		
		writer.endElement();
	}
	
	public String getSpid()
	{
		return this.spid;
	}
	
	public void setSpid(final String value)
	{
		this.spid = value; 
	}
	
	public long getGrpId()
	{
		return this.grpId;
	}
	
	public void setGrpId(final long value)
	{
		this.grpId = value; 
	}
	
	public boolean isUiExpand()
	{
		return this.uiExpand;
	}
	
	public void setUiExpand(final boolean value)
	{
		this.uiExpand = value; 
	}
	
	public int getBuild()
	{
		return this.build;
	}
	
	public void setBuild(final int value)
	{
		this.build = value; 
	}
	
	public long getBldLvl()
	{
		return this.bldLvl;
	}
	
	public void setBldLvl(final long value)
	{
		this.bldLvl = value; 
	}
	
	public boolean isAnimBg()
	{
		return this.animBg;
	}
	
	public void setAnimBg(final boolean value)
	{
		this.animBg = value; 
	}
	
	public boolean isAutoUpdateAnimBg()
	{
		return this.autoUpdateAnimBg;
	}
	
	public boolean isRev()
	{
		return this.rev;
	}
	
	public void setRev(final boolean value)
	{
		this.rev = value; 
	}
	
	public String getAdvAuto()
	{
		return this.advAuto;
	}
	
	public void setAdvAuto(final String value)
	{
		this.advAuto = value; 
	}
}
