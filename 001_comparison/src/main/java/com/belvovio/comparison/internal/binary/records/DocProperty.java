/*
 * Holds one named property record: a deletion value, two names, an ID, an index and a set of
 * wrapped sub-values for prompts, note, alternative text, flags, locale and calendar. Each record
 * builds its own DocPropertyManager as its ElementContainer node; the manager answers isDefault by
 * asking the record and labels itself with the record's ID. The Value holder is bound to that
 * manager, so the manager must exist first. isDefault is true only while every checked field still
 * holds its unset marker, and copy rebuilds a detached record field by field.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.StringUtil;

import java.util.ArrayList;

public class DocProperty
{
	private ElementContainer manager;
	private OdfXmlException valueProp;
	private int del = 0;
	private String name = "";
	private String nameU = "";
	/**
	 * Integer.MIN_VALUE marks an unset ID or index; isDefault compares the ID against it.
	 */
	private int id = Integer.MIN_VALUE;
	private int ix = Integer.MIN_VALUE;
	private Str2Value prompt = new Str2Value("");
	private Str2Value promptAlt = new Str2Value("");
	private StrValue note = new StrValue("");
	private Str2Value altText = new Str2Value("");
	private FlagsProp flags = new FlagsProp(Integer.MIN_VALUE);
	private AutoGenSetting propH = new AutoGenSetting(0, Integer.MIN_VALUE);
	private AutoGenSetting propI = new AutoGenSetting(0, Integer.MIN_VALUE);
	private LocaleFormat langId = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);
	private Calendar calendar = new Calendar(Integer.MIN_VALUE);
	
	/**
	 * Package-visible fields that start at -1; copy carries typeA and typeB over, while children
	 * and items stay null in a copy.
	 */
	int typeA = -1;
	int typeB = -1;
	ArrayList children = null;
	ArrayList items = null;
	
	/**
	 * Creates a record whose manager has no parent container.
	 */
	public DocProperty()
	{
		this(null);
	}
	
	DocProperty(ElementContainer parent)
	{
		// The manager receives this record before the constructor finishes; the manager's
		// constructor only calls getTypeName, which needs no other field.
		this.manager = new DocProperty.DocPropertyManager(this, parent);
		// Must follow the manager assignment, because the Value holder is created against the
		// manager.
		this.valueProp = new OdfXmlException("Value", this.manager);
		// The ID becomes 1 here and isDefault needs Integer.MIN_VALUE, so a new record is not
		// default until setID(Integer.MIN_VALUE) is called.
		this.setID(1);
	}
	
	ElementContainer getManager()
	{
		return this.manager;
	}
	
	String getTypeName()
	{
		return "Prop";
	}
	
	/**
	 * True only when del is 0, both names are empty, the ID is unset and every holder reports
	 * itself unset or default; ix, typeA, typeB, children and items play no part.
	 */
	boolean isDefault()
	{
		return this.del == 0 && "".equals(this.name) && "".equals(this.nameU) && this.id == Integer.MIN_VALUE && this.valueProp.isDefault() && this.prompt.isUnset() && this.promptAlt.isUnset() && this.note.isUnset() && this.altText.isUnset() && this.flags.isUnset() && this.propH.isUnset() && this.propI.isUnset() && this.langId.isUnset() && this.calendar.isUnset();
	}
	
	public OdfXmlException getValue()
	{
		return this.valueProp;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName(String value)
	{
		this.name = value;
	}
	
	public String getNameU()
	{
		return this.nameU;
	}
	
	public void setNameU(String value)
	{
		this.nameU = value;
	}
	
	public int getIX()
	{
		return this.ix;
	}
	
	public void setIX(int value)
	{
		this.ix = value;
	}
	
	public int getID()
	{
		return this.id;
	}
	
	public void setID(int value)
	{
		this.id = value;
	}
	
	public int getDel()
	{
		return this.del;
	}
	
	public void setDel(int value)
	{
		this.del = value;
	}
	
	public Str2Value getPrompt()
	{
		return this.prompt;
	}
	
	public Str2Value getPromptAlt()
	{
		return this.promptAlt;
	}
	
	public StrValue getNote()
	{
		return this.note;
	}
	
	public Str2Value getAltText()
	{
		return this.altText;
	}
	
	public FlagsProp getFlags()
	{
		return this.flags;
	}
	
	public AutoGenSetting getPropH()
	{
		return this.propH;
	}
	
	public AutoGenSetting getPropI()
	{
		return this.propI;
	}
	
	public LocaleFormat getLangID()
	{
		return this.langId;
	}
	
	public Calendar getCalendar()
	{
		return this.calendar;
	}
	
	/**
	 * Builds the copy through the no-argument constructor, so its manager has no parent whatever
	 * this record's parent is. For each holder the raw value is copied and the attached Property
	 * is deep-cloned, except promptAlt and Value, which clone a LayoutNode instead; a failing
	 * deepClone propagates as the declared Exception. The index is set last, and children and
	 * items are not carried over.
	 */
	public DocProperty copy() throws Exception
	{
		DocProperty copy = new DocProperty();
		copy.setID(this.getID());
		copy.setDel(this.getDel());
		copy.setName(this.getName());
		copy.setNameU(this.getNameU());
		copy.typeA = this.typeA;
		copy.typeB = this.typeB;
		copy.getPrompt().setValue(this.getPrompt().getValue());
		copy.getPrompt().setProperty((Property)this.getPrompt().getProperty().deepClone());
		copy.getCalendar().setValue(this.getCalendar().getValue());
		copy.getCalendar().setProperty((Property)this.getCalendar().getProperty().deepClone());
		copy.getNote().setValue(this.getNote().getValue());
		copy.getNote().setProperty((Property)this.getNote().getProperty().deepClone());
		copy.getPropH().setValue(this.getPropH().getValue());
		copy.getPropH().setProperty((Property)this.getPropH().getProperty().deepClone());
		copy.getPromptAlt().setValue(this.getPromptAlt().getValue());
		copy.getPromptAlt().setLayoutNode((LayoutNode)this.getPromptAlt().getLayoutNode().deepClone());
		copy.getLangID().setValue(this.getLangID().getValue());
		copy.getLangID().setProperty((Property)this.getLangID().getProperty().deepClone());
		copy.getAltText().setValue(this.getAltText().getValue());
		copy.getAltText().setProperty((Property)this.getAltText().getProperty().deepClone());
		copy.getValue().setVal(this.getValue().getVal());
		copy.getValue().setLayoutNode((LayoutNode)this.getValue().getLayoutNode().deepClone());
		copy.getFlags().setValue(this.getFlags().getValue());
		copy.getFlags().setProperty((Property)this.getFlags().getProperty().deepClone());
		copy.getPropI().setValue(this.getPropI().getValue());
		copy.getPropI().setProperty((Property)this.getPropI().getProperty().deepClone());
		copy.setIX(this.getIX());
		
		return copy;
	}
	
	/**
	 * Ties a record into the ElementContainer tree under the type name "Prop" and hands the
	 * default check to its owner.
	 */
	class DocPropertyManager extends ElementContainer
	{
		private DocProperty owner;
		
		DocPropertyManager(DocProperty owner, ElementContainer parent)
		{
			super(owner.getTypeName(), parent);
			this.owner = owner;
		}
		
		@Override
		boolean isDefault()
		{
			return this.owner.isDefault();
		}
		
		/**
		 * Appends the owner's ID in square brackets to the base label, so ID 5 gives the base
		 * label followed by [5].
		 */
		@Override
		protected String getLabel()
		{
			return super.getLabel() + StringUtil.format("[{0}]", new Object[] {Integer.valueOf(this.owner.getID())});
		}
	}
}
