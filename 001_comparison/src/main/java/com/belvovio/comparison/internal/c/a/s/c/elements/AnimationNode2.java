/*
 * Models one animation node element: it reads up to fourteen presentation, anim, xlink and smil
 * attributes from an XmlReader into fields and writes them back through an XmlWriter. Both
 * constructors first call resetDefaults, so every field starts as "unset" (default enum index,
 * null string or NaN level) before parsing. The reading constructor fills fields from attributes
 * and then skips any child elements. writeElement emits only the attributes whose fields differ
 * from those unset markers, so a node read and then written keeps just the attributes it had.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.DoubleUtil;

public class AnimationNode2 extends ElementBase
{
	private int nodeType;
	private String presetId;
	private String presetSubType;
	private int presetClass;
	private String masterElement;
	private String groupId;
	private String animId;
	private String xlinkHref;
	private double audioLevel;
	private String begin;
	private String end;
	private String dur;
	private String repeatDur;
	private String repeatCount;
	public static final int DEFAULT_NODE_TYPE;
	public static final int DEFAULT_PRESET_CLASS;
	/**
	 * The order of names here fixes the case numbers in the parsing switch: index 0 is node-type
	 * through index 13 is repeatCount, so reordering this list changes which field each attribute
	 * sets.
	 */
	private static final NameIndex ATTRIBUTE_NAMES;
	
	static
	{
		// The defaults are computed once from the enum helpers, and writeElement compares against
		// these same values to decide whether an attribute is omitted.
		DEFAULT_NODE_TYPE = AnimationTypeEnum.parse("default");
		DEFAULT_PRESET_CLASS = AnimationPresetClass.indexOfPreset("custom");
		ATTRIBUTE_NAMES = new NameIndex("presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "xlink:href", "anim:audio-level", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount");
	}
	
	public AnimationNode2(XmlReader reader)
	{
		resetDefaults();
		// Each attribute is looked up by its position in ATTRIBUTE_NAMES; names not in the list
		// fall through to return false and are left to parseAttributes.
		parseAttributes(reader, new AttributeHandler() {
			
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (AnimationNode2.ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						nodeType = AnimationTypeEnum.parse(value);
						return true;
					case 1:
						presetId = value;
						return true;
					case 2:
						presetSubType = value;
						return true;
					case 3:
						presetClass = AnimationPresetClass.indexOfPreset(value);
						return true;
					case 4:
						masterElement = value;
						return true;
					case 5:
						groupId = value;
						return true;
					case 6:
						animId = value;
						return true;
					case 7:
						xlinkHref = value;
						return true;
					case 8:
						// The level is parsed to a double here, and NaN stays the marker for
						// "absent" when no audio-level attribute is present.
						audioLevel = ElementBase.parseDouble(value);
						return true;
					case 9:
						begin = value;
						return true;
					case 10:
						end = value;
						return true;
					case 11:
						dur = value;
						return true;
					case 12:
						repeatDur = value;
						return true;
					case 13:
						repeatCount = value;
						return true;
				}
				return false;
			}
		});
		// Child elements are not modelled; they are skipped so the reader ends past this element.
		skipChildren(reader);
	}
	
	public AnimationNode2()
	{
		resetDefaults();
	}
	
	/**
	 * Only the non-reference fields need explicit defaults; all string fields are already null,
	 * which writeElement treats as absent.
	 */
	private void resetDefaults()
	{
		nodeType = DEFAULT_NODE_TYPE;
		presetClass = DEFAULT_PRESET_CLASS;
		// NaN rather than 0 marks the level as unset, so an explicit level of 0 is still written.
		audioLevel = Double.NaN;
	}
	
	@Override
	public void writeElement(String qName, XmlWriter writer, String localName)
	{
		// Attributes are written in a fixed order regardless of the order they were read in.
		writer.writeStartElement(qName, localName, null);
		// A node type equal to DEFAULT_NODE_TYPE is omitted, so parsing "default" explicitly and
		// leaving it out produce the same output.
		if (nodeType != DEFAULT_NODE_TYPE)
		{
			writer.writeAttribute("presentation:node-type", AnimationTypeEnum.format(nodeType));
		}
		if (presetId != null)
		{
			writer.writeAttribute("presentation:preset-id", presetId);
		}
		if (presetSubType != null)
		{
			writer.writeAttribute("presentation:preset-sub-type", presetSubType);
		}
		if (presetClass != DEFAULT_PRESET_CLASS)
		{
			writer.writeAttribute("presentation:preset-class", AnimationPresetClass.presetName(presetClass));
		}
		if (masterElement != null)
		{
			writer.writeAttribute("presentation:master-element", masterElement);
		}
		if (groupId != null)
		{
			writer.writeAttribute("presentation:group-id", groupId);
		}
		if (animId != null)
		{
			writer.writeAttribute("anim:id", animId);
		}
		if (xlinkHref != null)
		{
			writer.writeAttribute("xlink:href", xlinkHref);
		}
		// DoubleUtil.isNaN is the test that matches the NaN default set in resetDefaults.
		if (!DoubleUtil.isNaN(audioLevel))
		{
			writer.writeAttribute("anim:audio-level", ValueConverter.formatDouble(audioLevel));
		}
		if (begin != null)
		{
			writer.writeAttribute("smil:begin", begin);
		}
		if (end != null)
		{
			writer.writeAttribute("smil:end", end);
		}
		if (dur != null)
		{
			writer.writeAttribute("smil:dur", dur);
		}
		if (repeatDur != null)
		{
			writer.writeAttribute("smil:repeatDur", repeatDur);
		}
		if (repeatCount != null)
		{
			writer.writeAttribute("smil:repeatCount", repeatCount);
		}
		writer.writeEndElement();
	}
}
