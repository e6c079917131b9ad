/*
 * Models one trigger element: an evt attribute turned into a byte by EventTypeConverter, an
 * optional delay text, and at most one target child chosen from tgtEl, tn and rtn, stored with its
 * name in a ChildElement. Reading fills the attributes first and then the target; building in code
 * goes through the factory from getTriggerFactory, which creates the target once and refuses a
 * second. write emits evt and delay only when they were set, followed by the target cast back to
 * its class by its stored name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlWriter;

/**
 * Event Trigger.
 */
public class EventTrigger extends FormElementBase
{
	public abstract static class TriggerBase extends ElementBase
	{
		
	}
	
	public abstract static class TriggerTargetBase extends ElementBase
	{
		
	}
	
	public abstract static class TriggerProvider extends ElementBase
	{
		public abstract EventTrigger getOwner();
	}
	
	/**
	 * write leaves out evt while this holds -1, the value resetDefaults assigns.
	 */
	private byte event;
	/**
	 * Kept as raw text and never parsed; while it is null, write leaves delay out.
	 */
	private String delay;
	
	private ChildElement triggerTarget;
	
	private ChildElement.ActionFactory triggerFactory;
	
	/**
	 * Positions 0 to 2 are the target child names and 3 and 4 the attribute names; the case
	 * numbers in readContent, parseAttributes, write and createTrigger rely on this order.
	 */
	private static final NameIndex attributeIndex = new NameIndex(
		"tgtEl", 
		"tn", 
		"rtn",
		"evt", 
		"delay");
	
	/**
	 * Initializes a new instance of the {@link EventTrigger} class.
	 * 
	 * @param reader
	 *            Xml reader.
	 */
	public EventTrigger(XmlReader reader)
	{
		super();
		this.readElement(reader);
	}
	
	/**
	 * Initializes a new instance of the {@link EventTrigger} class.
	 */
	public EventTrigger()
	{
		super();
		this.init();
	}
		
	@Override
	protected void resetDefaults()
	{
		this.event = -1;
	}

	@Override
	protected void initChildren()
	{
		this.triggerFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement createChild(String name)
			{
				return createTrigger(name);
			}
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
				switch (EventTrigger.attributeIndex.indexOf(reader.getName()))
				{
					case 0:
						// A later target child of any of the three kinds replaces an earlier one,
						// so only the last survives reading.
						this.triggerTarget = ChildElement.of("tgtEl", new TargetElement(reader));
						break;
					case 1:
						this.triggerTarget = ChildElement.of("tn", new TimeNodeTarget(reader));
						break;
					case 2:
						this.triggerTarget = ChildElement.of("rtn", new RuntimeNodeTarget(reader));
						break;
					default:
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
			if ("xmlns".equals(reader.getRawAttributeName()))
			{
				continue;
			}
			
			// An attribute named tgtEl, tn or rtn matches positions 0 to 2, which have no case
			// here, and is ignored like any unknown name.
			switch (EventTrigger.attributeIndex.indexOf(this.getAttributeName(reader)))
			{
				case 3:
					this.event = EventTypeConverter.fromText(reader.getAttributeValue());
					break;
				case 4:
					this.delay = reader.getAttributeValue();
					break;
			}
		}
		
		reader.finishAttributes();
	}
		
	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.startElement(ns, name, null);
		
		// A trigger whose event was never read or set still holds -1 and is written without evt.
		if (this.event != -1)
		{
			writer.writeAttribute("evt", EventTypeConverter.toText(this.event));
		}
		
		if (this.delay != null)
		{
			writer.writeAttribute("delay", this.delay);
		}
		
		if (this.triggerTarget != null)
		{
			// The stored name picks the cast; a trigger with no target writes only its attributes.
			switch (EventTrigger.attributeIndex.indexOf(this.triggerTarget.getName()))
			{
				case 0:
					((TargetElement)this.triggerTarget.getElement()).write("p", writer, this.triggerTarget.getName());
					break;
				case 1:
					((TimeNodeTarget)this.triggerTarget.getElement()).write("p", writer, this.triggerTarget.getName());
					break;
				case 2:
					((RuntimeNodeTarget)this.triggerTarget.getElement()).write("p", writer, this.triggerTarget.getName());
					break;
			}
		}
		
		writer.endElement();
	}
	
	public ChildElement.ActionFactory getTriggerFactory()
	{
		return this.triggerFactory;
	}
	
	private ChildElement createTrigger(String name)
	{
		if (this.triggerTarget != null)
		{
			// Creating a target a second time throws, even when the same kind is requested again.
			throw new InvalidElementException("Trigger already is initialized.");
		}
		
		switch (EventTrigger.attributeIndex.indexOf(name))
		{
			case 0:
				this.triggerTarget = ChildElement.of("tgtEl", new TargetElement());
				break;
			case 1:
				this.triggerTarget = ChildElement.of("tn", new TimeNodeTarget());
				break;
			case 2:
				this.triggerTarget = ChildElement.of("rtn", new RuntimeNodeTarget());
				break;
			default:
				// Names outside the three target kinds, evt and delay included, throw "Wrong
				// element: " followed by the name.
				throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
		}
		
		return this.triggerTarget;
	}
	
	public byte getEvent()
	{
		return this.event;
	}
	
	public void setEvent(final byte value)
	{
		this.event = value; 
	}
	
	public String getDelay()
	{
		return this.delay;
	}
	
	public void setDelay(final String value)
	{
		this.delay = value; 
	}
	
	public ChildElement getTrigger()
	{
		return this.triggerTarget;
	}
}
