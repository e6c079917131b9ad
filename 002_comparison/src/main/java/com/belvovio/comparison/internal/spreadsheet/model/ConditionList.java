/*
 * Collects the cond children of one element as EventTrigger objects in document order and writes
 * them back in the same order. Triggers enter the list either from readContent while parsing or
 * through createCondition, which the provider from getConditionFactory calls from its getOwner
 * method; both append to the end. resetDefaults replaces the list with a new empty one, and
 * getConditions hands out the current entries as an array.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlWriter;

import java.util.Iterator;

/**
 * Condition List.
 */
public class ConditionList extends FormElementBase
{
	public abstract static class ConditionListProvider extends ElementBase
	{
		public abstract ConditionList getOwner();
	}
	
	public abstract static class ConditionListHandler extends ElementBase
	{
		public abstract void handle(ConditionList elementInList);
	}
	
	/**
	 * write emits entries in the order they were added, which is document order for parsed
	 * triggers.
	 */
	private ItemList<EventTrigger> conditions;
	private EventTrigger.TriggerProvider conditionFactory;
	private EventTrigger.TriggerTargetBase conditionHandler;
	
	private static final NameIndex attributeIndex = new NameIndex("cond");
	
	/**
	 * Initializes a new instance of the {@link ConditionList} class.
	 * 
	 * @param reader
	 *            Xml reader.
	 */
	public ConditionList(XmlReader reader)
	{
		super();
		this.readElement(reader);
	}
	
	/**
	 * Initializes a new instance of the {@link ConditionList} class.
	 */
	public ConditionList()
	{
		super();
		this.init();
	}
		
	@Override
	protected void resetDefaults()
	{
		// A fresh empty list, so a reset discards any triggers held before.
		this.conditions = new ItemList<EventTrigger>();
	}

	@Override
	protected void initChildren()
	{
		this.conditionFactory = new EventTrigger.TriggerProvider()
		{
			@Override
			public EventTrigger getOwner()
			{
				// Each call on this provider creates and appends a new trigger rather than
				// returning an existing one.
				return createCondition();
			}
		};
		
		this.conditionHandler = new EventTrigger.TriggerTargetBase()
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
		final String elementName = reader.getName();
		this.parseAttributes(reader);
		
		if (reader.isEmptyElement())
		{
			return;
		}
		
		boolean wasStartElement = false;
		while ((wasStartElement && !reader.isEndOfElement()) || reader.isStartOfElement())
		{
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName))
			{
				break;
			}
			
			wasStartElement = false;
			if (reader.getNodeType() == 1)
			{
				switch (ConditionList.attributeIndex.indexOf(reader.getName()))
				{
					case 0:
					{
						// Each cond child becomes a new trigger; duplicates are all kept, and none
						// replaces another.
						EventTrigger instance = new EventTrigger(reader);
						this.conditions.addItem(instance);
						break;
					}
					default:
						// Children other than cond are skipped whole, and the flag keeps the scan
						// going.
						reader.skipElement();
						wasStartElement = true;
						break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader)
	{
	}
		
	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.startElement(ns, name, null);
		
		// An empty list still produces this element's start and end with no children between them.
		Iterator iterator = this.conditions.iterator();
		while (iterator.hasNext())
		{
			((EventTrigger) iterator.next()).write("p", writer, "cond");
		}
		
		writer.endElement();
	}
	
	public EventTrigger.TriggerProvider getConditionFactory()
	{
		return this.conditionFactory;
	}
	
	private EventTrigger createCondition()
	{
		EventTrigger instance = new EventTrigger();
		this.conditions.addItem(instance);
		return instance;
	}
	
	public EventTrigger[] getConditions()
	{
		// Returns the triggers in list order, including those added through the factory.
		return this.conditions.toArray(new EventTrigger[0]);
	}
}
