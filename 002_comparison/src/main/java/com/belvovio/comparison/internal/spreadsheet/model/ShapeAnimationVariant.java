/*
 * Models a shape animation: the animated shape's id, effect, direction and speed codes, a start
 * delay, a start scale, a path id and an optional sound child. Attributes are read in
 * parseAttributes; readContent then builds a SoundElement from a sound child and steps over any
 * other child. write always emits the shape id and adds the remaining attributes only when they
 * differ from the values resetDefaults sets, ending with the sound element if there is one.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.odf.core.spreadsheet.base.collections.NameIndex;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.StyleValue;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.odf.core.spreadsheet.base.common.xml.XmlWriter;

public class ShapeAnimationVariant extends FormElementBase {

	private String shapeId;
	private int effect;
	private int direction;
	private int speed;
	/**
	 * Owned by this object and overwritten in place through copyTo, never reassigned.
	 */
	private StyleValue delay = new StyleValue();
	private String startScale;
	private String pathId;
	private SoundElement sound;
	private SoundElement.SoundElementAdapter soundAdapter;
	private SoundElement.SoundElementHandler soundHandler;
	/**
	 * Defaults shared by resetDefaults and write, which compares against them to decide what to
	 * leave out.
	 */
	public static final int EFFECT_NONE = EffectType.parse("none");
	public static final int DIRECTION_NONE = DirectionType.parse("none");
	public static final int SPEED_MEDIUM = SpeedType.parse("medium");
	public static final StyleValue defaultDelay = StyleValue.DEFAULT.copy();
	
	/**
	 * Index 0 is the sound child element, handled only in readContent; indexes 1 to 7 are
	 * attributes. An attribute named sound finds no case in parseAttributes and is dropped.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("sound", "draw:shape-id", "presentation:effect",
			"presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale",
			"presentation:path-id");
	
	@Override
	protected void readContent( XmlReader reader)
    {
        int state = 0;
        String elementName;
    	elementName = reader.getName();
    	parseAttributes(reader);
    	// Nothing to read inside a self-closing element.
    	if (reader.isEmptyElement()) return ;
    		// event type 15 is an end element, 1 a start element
    		while ((state != 0 && !reader.isComplete() || reader.hasMore()) && (reader.getEventType() != 15 || !StringUtil.isSameName(reader.getName(), elementName)))
    		{
    			state = 0;
    			if (reader.getEventType() == 1)
    			{
    				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
    				{
				    	case 0:
				    		// Each sound child overwrites the field, so with two sound children
				    		// only the second survives.
				    		this.sound = new SoundElement(reader);
				    		break;
				    	// Unknown children are skipped; state 1 keeps the loop from calling
				    	// hasMore() on its next test while the reader is not complete.
				    	default:
				    		reader.skipElement();
				    		state = 1;
				    		break;
    				}
    			}
    		}
    }

	private void parseAttributes(XmlReader reader) {
		while (reader.hasNextAttribute()) {
			// Namespace declarations carry no animation data and are skipped.
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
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
				// Copies the parsed duration into the existing delay object.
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

	public ShapeAnimationVariant( XmlReader reader) {
		readElement(reader);
	}

	public ShapeAnimationVariant() {
		init();
	}

	@Override
	protected void resetDefaults() {
		this.effect = EFFECT_NONE;
		this.direction = DIRECTION_NONE;
		this.speed = SPEED_MEDIUM;
		// The default is copied into this object's delay, so the shared defaultDelay is not
		// altered by later reads.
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
	protected void initLinks() {
	}

	@Override
	public void write( String namespacePrefix,  XmlWriter writer,  String elementName) {
		writer.writeStartElement(namespacePrefix, elementName, null);

		// shapeId has no default and is written on every call.
		writer.writeAttribute("draw:shape-id", this.shapeId);

		if (this.effect != EFFECT_NONE) {
			writer.writeAttribute("presentation:effect", EffectType.format(this.effect));
		}

		if (this.direction != DIRECTION_NONE) {
			writer.writeAttribute("presentation:direction", DirectionType.format(this.direction));
		}

		if (this.speed != SPEED_MEDIUM) {
			writer.writeAttribute("presentation:speed", SpeedType.format(this.speed));
		}

		if (!StyleValue.isEqual(this.delay, defaultDelay)) {
			writer.writeAttribute("presentation:delay", formatDuration(this.delay.copy()));
		}

		// Left out at the default "100%"; any other value, such as "150%", is written as read.
		if (!"100%".equals(this.startScale)) {
			writer.writeAttribute("presentation:start-scale", this.startScale);
		}

		if (this.pathId != null) {
			writer.writeAttribute("presentation:path-id", this.pathId);
		}

		// The sound child follows the attributes and is written as presentation:sound.
		if (this.sound != null) {
			this.sound.write("presentation", writer, "sound");
		}

		writer.writeEndElement();
	}
}
