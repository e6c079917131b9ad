/*
 * Models one shape animation: the id of the animated shape, effect, direction and speed codes, a
 * start delay, a start scale, a path id and an optional sound child. readContent reads the
 * attributes through parseAttributes, then builds a SoundElement from a sound child and skips
 * every other child. write emits the shape id, then only the attributes that differ from the
 * defaults set in resetDefaults, and finally the sound if one is present.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.odf.core.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.StyleValue;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlWriter;

public class ShapeAnimation extends FormElementBase
{
	private String shapeId;
	private int effect;
	private int direction;
	private int speed;
	/**
	 * Filled in place by copyTo in parseAttributes and resetDefaults, so this object owns its own
	 * instance.
	 */
	private StyleValue delay = new StyleValue();
	private String startScale;
	private String pathId;
	private SoundElement sound;
	private SoundElement.SoundElementAdapter soundAdapter;
	private SoundElement.SoundElementHandler soundHandler;
	/**
	 * Default codes shared by resetDefaults and write; an attribute still equal to its default is
	 * left out when writing.
	 */
	public static final int EFFECT_NONE = EffectType.parse("none");
	public static final int DIRECTION_NONE = DirectionType.parse("none");
	public static final int SPEED_MEDIUM = SpeedType.parse("medium");
	public static final StyleValue defaultDelay = StyleValue.DEFAULT.copy();
	
	/**
	 * Index 0 names the sound child element and indexes 1 to 7 the attributes. parseAttributes has
	 * no case 0, so an attribute called sound is ignored.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("sound","draw:shape-id","presentation:effect","presentation:direction","presentation:speed","presentation:delay","presentation:start-scale","presentation:path-id");
	
	@Override
	protected void readContent(XmlReader reader)
	{
        int state = 0;
	    String elementName;
	    elementName = reader.getName();
	        parseAttributes(reader);
	        // A self-closing element has no sound child to read.
	        if (reader.isEmptyElement()) return ;
	        // event type 15 is an end element, 1 a start element
	        while ((state != 0 && !reader.isComplete() || reader.hasMore()) && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getName(), elementName)))
	        {
	        	state = 0;
	
	        	if (reader.getEventType() == 1)
	        	{
	        		switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
	        		{
	        			// A later sound child replaces an earlier one, so only the last is kept.
	        			case 0:
	        				this.sound = new SoundElement(reader);
	        				break;
	
	        			// Any other child is skipped; state 1 stops the next loop test from
	        			// calling hasMore() while the reader is not complete.
	        			default:
	        				reader.skipElement();
	        				state = 1;
	        				break;
	        		}
	        	}
	    	}
	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 1:
					this.shapeId = reader.getAttributeValue();
					break;
				case 2:
					this.effect = EffectType.parse(reader.getAttributeValue());
					break;
				case 3:
					this.direction = DirectionType.parse(reader.getAttributeValue());
					break;
				case 4:
					this.speed = SpeedType.parse(reader.getAttributeValue());
					break;
				case 5:
					// The parsed duration is copied into this.delay instead of replacing the
					// reference.
					parseDuration(reader.getAttributeValue()).copyTo(this.delay);
					break;
				case 6:
					this.startScale = reader.getAttributeValue();
					break;
				case 7:
					this.pathId = reader.getAttributeValue();
					break;
			}
		}
		reader.endAttributes();
	}
	
	public ShapeAnimation( XmlReader reader)
	{
		readElement(reader);
	}
	
	public ShapeAnimation()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		this.effect = EFFECT_NONE;
		this.direction = DIRECTION_NONE;
		this.speed = SPEED_MEDIUM;
		// Copies the shared default into this object's delay rather than sharing the instance, so
		// later copyTo calls leave defaultDelay unchanged.
		defaultDelay.copyTo(this.delay);
		this.startScale = "100%";
	}
	
    @Override
    protected void initChildren()
    {
        this.soundAdapter = new SoundElement.SoundElementAdapter()
        {
        };
        this.soundHandler = new SoundElement.SoundElementHandler()
        {
        };
    }
	
	@Override
	protected void initLinks() {}	
	
	@Override
	public void write( String namespacePrefix,  XmlWriter writer,  String elementName)
	{
		writer.writeStartElement(namespacePrefix, elementName, null);
	
		// The shape id is written on every call, whatever its value.
		writer.writeAttribute("draw:shape-id", this.shapeId);
	
		if (this.effect != EFFECT_NONE)
		{
			writer.writeAttribute("presentation:effect", EffectType.format(this.effect));
		}
	
		if (this.direction != DIRECTION_NONE)
		{
			writer.writeAttribute("presentation:direction", DirectionType.format(this.direction));
		}
	
		if (this.speed != SPEED_MEDIUM)
		{
			writer.writeAttribute("presentation:speed", SpeedType.format(this.speed));
		}
	
		if (!StyleValue.isEqual(this.delay, defaultDelay))
		{
			writer.writeAttribute("presentation:delay", formatDuration(this.delay.copy()));
		}
	
		// startScale is written only when it differs from the default "100%"; for example "50%" is
		// written and "100%" is not.
		if (!"100%".equals(this.startScale))
		{
			writer.writeAttribute("presentation:start-scale", this.startScale);
		}
	
		if (this.pathId != null)
		{
			writer.writeAttribute("presentation:path-id", this.pathId);
		}
	
		// The sound is written last, as a presentation:sound child after all attributes.
		if (this.sound != null)
		{
			this.sound.write("presentation", writer, "sound");
		}
	
		writer.writeEndElement();
	}
}
