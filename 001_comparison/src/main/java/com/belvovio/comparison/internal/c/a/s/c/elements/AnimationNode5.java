/*
 * Reads an animation timing element from an XmlReader: its attributes go into fields, and its
 * child elements go into one ordered child list. writeTo writes the same data back out. A single
 * name table drives all three switches. Its first twenty entries are attribute names and the rest
 * are child element names, so a parsed child's NamedObject id maps back to the same case when
 * written. Enumerated attributes are held as int codes whose defaults come from parsing the
 * default keyword, and writeTo leaves out any attribute still at its default. A seq child is
 * another instance of this class, so nested sequences recurse through both the constructor and
 * writeTo.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class AnimationNode5 extends OdfElementBase
{
	private int nodeType;
	private String presetId;
	private String presetSubType;
	private int presetClass;
	private String masterElement;
	private String groupId;
	private String animId;
	private int endSync;
	private String begin;
	private String end;
	private String dur;
	private String repeatDur;
	private String repeatCount;
	private int restart;
	private int restartDefault;
	private int fill;
	private int fillDefault;
	private double accelerate;
	private double decelerate;
	private boolean autoReverse;
	private com.belvovio.comparison.internal.lib.office.core.collections.generic.ItemList<NamedObject> children;

	/**
	 * Each default is found by parsing its keyword when the class loads, so it equals the code a
	 * document gives for that keyword. An explicit node-type "default" is therefore parsed,
	 * compared equal in writeTo and left out of the output.
	 */
	public static final int DEFAULT_NODE_TYPE = AnimationTypeEnum.parse("default");
	public static final int CUSTOM_PRESET_CLASS = AnimationPresetClass.indexOfPreset("custom");
	public static final int DEFAULT_RESTART = UpdateModeCodes.parseCode("default");
	public static final int INHERIT_RESTART_DEFAULT = ActivationMode.parseMode("inherit");

	/**
	 * Positions here are the case labels used below: 0 to 19 are attributes and 20 to 30 are child
	 * elements. Inserting or reordering a name shifts every later case in all three switches.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTE_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("presentation:node-type",
			"presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id",
			"smil:endsync", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault",
			"smil:accelerate", "smil:decelerate", "smil:autoReverse", "animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par",
			"seq", "iterate", "audio", "command");

	public AnimationNode5(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader reader)
	{
		// initFields must run before parsing because the child handler adds to children, which has
		// to exist already; it also sets the defaults that attributes missing from the document
		// keep.
		initFields();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// Names at index 20 or above, and names not in the table, reach default and return
				// false, so only the twenty attributes are taken here.
				switch (AnimationNode5.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0 :
					{
						nodeType = AnimationTypeEnum.parse(value);
						return true;
					}
					case 1 :
					{
						presetId = value;
						return true;
					}
					case 2 :
					{
						presetSubType = value;
						return true;
					}
					case 3 :
					{
						presetClass = AnimationPresetClass.indexOfPreset(value);
						return true;
					}
					case 4 :
					{
						masterElement = value;
						return true;
					}
					case 5 :
					{
						groupId = value;
						return true;
					}
					case 6 :
					{
						animId = value;
						return true;
					}
					case 7 :
					{
						endSync = SelectionScopes.fromName(value);
						return true;
					}
					case 8 :
					{
						begin = value;
						return true;
					}
					case 9 :
					{
						end = value;
						return true;
					}
					case 10 :
					{
						dur = value;
						return true;
					}
					case 11 :
					{
						repeatDur = value;
						return true;
					}
					case 12 :
					{
						repeatCount = value;
						return true;
					}
					case 13 :
					{
						restart = UpdateModeCodes.parseCode(value);
						return true;
					}
					case 14 :
					{
						restartDefault = ActivationMode.parseMode(value);
						return true;
					}
					case 15 :
					{
						fill = TimingFillValues.toIndex(value);
						return true;
					}
					case 16 :
					{
						fillDefault = TimingFillMap.parse(value);
						return true;
					}
					case 17 :
					{
						// A parsed 0 for accelerate or decelerate is treated by writeTo the same
						// as an absent attribute and is not written.
						accelerate = OdfElementBase.parseDouble(value);
						return true;
					}
					case 18 :
					{
						decelerate = OdfElementBase.parseDouble(value);
						return true;
					}
					case 19 :
					{
						// Only true survives a round trip, because writeTo emits smil:autoReverse
						// only when this field is true.
						autoReverse = com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlConvert.parseBoolean(value);
						return true;
					}
					default :
						return false;
				}
			}
		});

		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader elementReader)
			{
				// Each recognised child is stored as a NamedObject keyed by its element name.
				// writeTo looks that name up in the same table to pick the cast and the write
				// method.
				switch (AnimationNode5.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 20 :
					{
						AnimationBehavior animate = new AnimationBehavior(reader);
						children.addItem(new NamedObject("animate", animate));
						break;
					}
					case 21 :
					{
						AnimationBehavior3 set = new AnimationBehavior3(reader);
						children.addItem(new NamedObject("set", set));
						break;
					}
					case 22 :
					{
						AnimateMotion motion = new AnimateMotion(reader);
						children.addItem(new NamedObject("animateMotion", motion));
						break;
					}
					case 23 :
					{
						AnimationElement colorAnim = new AnimationElement(reader);
						children.addItem(new NamedObject("animateColor", colorAnim));
						break;
					}
					case 24 :
					{
						AnimationEffect transform = new AnimationEffect(reader);
						children.addItem(new NamedObject("animateTransform", transform));
						break;
					}
					case 25 :
					{
						TransitionFilter filter = new TransitionFilter(reader);
						children.addItem(new NamedObject("transitionFilter", filter));
						break;
					}
					case 26 :
					{
						AnimationNode3 parNode = new AnimationNode3(reader);
						children.addItem(new NamedObject("par", parNode));
						break;
					}
					case 27 :
					{
						// A seq child is parsed by this same class, so nested sequences recurse
						// through this constructor.
						AnimationNode5 seqNode = new AnimationNode5(reader);
						children.addItem(new NamedObject("seq", seqNode));
						break;
					}
					case 28 :
					{
						AnimationNode seqIterate = new AnimationNode(reader);
						children.addItem(new NamedObject("iterate", seqIterate));
						break;
					}
					case 29 :
					{
						AnimationNode2 audio = new AnimationNode2(reader);
						children.addItem(new NamedObject("audio", audio));
						break;
					}
					case 30 :
					{
						AnimationNode4 command = new AnimationNode4(reader);
						children.addItem(new NamedObject("command", command));
						break;
					}
					default :
						return false;
				}
				return true;
			}
		});
	}

	public AnimationNode5()
	{
		// The empty constructor also needs initFields, so that children is non-null for
		// getChildren and writeTo.
		initFields();
	}

	private void initFields()
	{
		this.nodeType = DEFAULT_NODE_TYPE;
		this.presetClass = CUSTOM_PRESET_CLASS;
		this.endSync = 0;
		this.restart = DEFAULT_RESTART;
		this.restartDefault = INHERIT_RESTART_DEFAULT;
		this.fill = 0;
		this.fillDefault = 0;
		this.accelerate = 0;
		this.decelerate = 0;
		this.autoReverse = false;
		this.children = new com.belvovio.comparison.internal.lib.office.core.collections.generic.ItemList<NamedObject>();
	}

	@Override
	public void writeTo(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
	{
		// Each attribute is written only when it is non-null or differs from its initFields
		// default, so the output drops anything the source left at its default.
		writer.writeStartElement(ns, name, null);
		if (this.nodeType != DEFAULT_NODE_TYPE)
			writer.writeAttributeString("presentation:node-type", AnimationTypeEnum.format(this.nodeType));
		if (this.presetId != null)
			writer.writeAttributeString("presentation:preset-id", this.presetId);
		if (this.presetSubType != null)
			writer.writeAttributeString("presentation:preset-sub-type", this.presetSubType);
		if (this.presetClass != CUSTOM_PRESET_CLASS)
			writer.writeAttributeString("presentation:preset-class", AnimationPresetClass.presetName(this.presetClass));
		if (this.masterElement != null)
			writer.writeAttributeString("presentation:master-element", this.masterElement);
		if (this.groupId != null)
			writer.writeAttributeString("presentation:group-id", this.groupId);
		if (this.animId != null)
			writer.writeAttributeString("anim:id", this.animId);
		if (this.endSync != 0)
			writer.writeAttributeString("smil:endsync", SelectionScopes.toName(this.endSync));
		if (this.begin != null)
			writer.writeAttributeString("smil:begin", this.begin);
		if (this.end != null)
			writer.writeAttributeString("smil:end", this.end);
		if (this.dur != null)
			writer.writeAttributeString("smil:dur", this.dur);
		if (this.repeatDur != null)
			writer.writeAttributeString("smil:repeatDur", this.repeatDur);
		if (this.repeatCount != null)
			writer.writeAttributeString("smil:repeatCount", this.repeatCount);
		if (this.restart != DEFAULT_RESTART)
			writer.writeAttributeString("smil:restart", UpdateModeCodes.formatCode(this.restart));
		if (this.restartDefault != INHERIT_RESTART_DEFAULT)
			writer.writeAttributeString("smil:restartDefault", ActivationMode.formatMode(this.restartDefault));
		if (this.fill != 0)
			writer.writeAttributeString("smil:fill", TimingFillValues.toName(this.fill));
		if (this.fillDefault != 0)
			writer.writeAttributeString("smil:fillDefault", TimingFillMap.format(this.fillDefault));
		if (this.accelerate != 0)
			writer.writeAttributeString("smil:accelerate", com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlConvert.formatDouble(this.accelerate));
		if (this.decelerate != 0)
			writer.writeAttributeString("smil:decelerate", com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlConvert.formatDouble(this.decelerate));
		if (this.autoReverse)
			writer.writeAttributeString("smil:autoReverse", this.autoReverse ? "true" : "false");
		// Children are written in list order, which is document order for parsed nodes, each with
		// the "anim" prefix whatever ns this node itself uses. The write method (writeTo,
		// writeElement or writeContents) differs by child type and must match the class cast to.
		Iterator iterator = this.children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject item = (NamedObject) iterator.next();
				// Ids outside cases 20 to 30 reach default and produce no output, so an item added
				// through getChildren with another id is dropped when written.
				switch (AnimationNode5.ATTRIBUTE_NAMES.indexOf(item.getId()))
				{
					case 20 :
					{
						((AnimationBehavior) item.getValue()).writeTo("anim", writer, item.getId());
						break;
					}
					case 21 :
					{
						((AnimationBehavior3) item.getValue()).writeElement("anim", writer, item.getId());
						break;
					}
					case 22 :
					{
						((AnimateMotion) item.getValue()).writeTo("anim", writer, item.getId());
						break;
					}
					case 23 :
					{
						((AnimationElement) item.getValue()).writeTo("anim", writer, item.getId());
						break;
					}
					case 24 :
					{
						((AnimationEffect) item.getValue()).writeElement("anim", writer, item.getId());
						break;
					}
					case 25 :
					{
						((TransitionFilter) item.getValue()).writeTo("anim", writer, item.getId());
						break;
					}
					case 26 :
					{
						((AnimationNode3) item.getValue()).writeTo("anim", writer, item.getId());
						break;
					}
					case 27 :
					{
						((AnimationNode5) item.getValue()).writeTo("anim", writer, item.getId());
						break;
					}
					case 28 :
					{
						((AnimationNode) item.getValue()).writeTo("anim", writer, item.getId());
						break;
					}
					case 29 :
					{
						((AnimationNode2) item.getValue()).writeElement("anim", writer, item.getId());
						break;
					}
					case 30 :
					{
						((AnimationNode4) item.getValue()).writeContents("anim", writer, item.getId());
						break;
					}
					default :
						break;
				}
			}
		}
		finally
		{
			// The iterator is disposed when it implements Disposable, even if a child's write
			// throws.
			if (com.belvovio.comparison.internal.holder.TypeChecks.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
		writer.writeEndElement();
	}

    public final int getNodeType()
    {
        return nodeType;
    }

    /**
     * Returns the field itself, so callers share the list and their additions are written by
     * writeTo. Each item needs an id from the table and a value of the class its case casts to, or
     * the cast throws ClassCastException.
     */
    public final com.belvovio.comparison.internal.lib.office.core.collections.generic.ItemList<NamedObject> getChildren()
    {
        return children;
    }
}
