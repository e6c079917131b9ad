/*
 * Models an element with an xml:id, a trace type, a continuation, several reference strings, and
 * duration and time offset attributes, plus optional text content. The reader constructor sets the
 * defaults, fills fields from recognised attributes, and keeps the value of the first child node.
 * writeElement writes them back, leaving out null strings and the two enum fields while they hold
 * their defaults. Trace type and continuation are stored as int indices from PenState and
 * PositionKind and turned back into names only on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ProgressTracker extends OdfElementBase
{
	/**
	 * The default trace type. writeElement leaves traceType out when it equals this value.
	 */
	public static final int penDown = PenState.indexOf("penDown");
	/**
	 * The default continuation. writeElement leaves continuation out when it equals this value.
	 */
	public static final int begin = PositionKind.indexOf("begin");

	private String xmlId;
	/**
	 * PenState index; while it equals penDown the attribute is omitted on write.
	 */
	private int traceType;
	/**
	 * PositionKind index; while it equals begin the attribute is omitted on write.
	 */
	private int continuation;
	private String priorRef;
	private String contextRef;
	private String brushRef;
	private String duration;
	private String timeOffset;
	/**
	 * Value of the first node after the start tag; null for a self-closing element or when never
	 * set.
	 */
	private String childText;

	public ProgressTracker(final XmlReader reader)
	{
		// Defaults come first so a missing traceType or continuation leaves the values
		// writeElement omits; parsing and writing again then adds no attributes.
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						xmlId = attrValue;
						break;
					case 1:
						// An explicit traceType="penDown" gives the same index as a missing one
						// and is likewise omitted on write.
						traceType = PenState.indexOf(attrValue);
						break;
					case 2:
						continuation = PositionKind.indexOf(attrValue);
						break;
					case 3:
						priorRef = attrValue;
						break;
					case 4:
						contextRef = attrValue;
						break;
					case 5:
						brushRef = attrValue;
						break;
					case 6:
						duration = attrValue;
						break;
					case 7:
						timeOffset = attrValue;
						break;
					default:
						return false;
				}
				return true;
			}
		});

		// A self-closing element has no content, so childText stays null.
		if (reader.isEmptyElement()) return;
		// Moves onto the first content node; only that node's value is kept, and the reader is
		// left on it.
		reader.read();
		childText = reader.getValue();
	}

	public ProgressTracker()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		traceType = penDown;
		continuation = begin;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix,localName, null);

		if (xmlId != null)
			writer.writeAttribute("xml:id",xmlId);
		// Only trace types other than the default are written, by name through PenState.nameOf.
		if (traceType != penDown)

			writer.writeAttribute("traceType",PenState.nameOf(traceType));
		if (continuation != begin)

			writer.writeAttribute("continuation",PositionKind.nameOf(continuation));
		if (priorRef != null)
			writer.writeAttribute("priorRef",priorRef);
		if (contextRef != null)
			writer.writeAttribute("contextRef",contextRef);
		if (brushRef != null)
			writer.writeAttribute("brushRef", brushRef);
		if (duration != null)
			writer.writeAttribute("duration",duration);
		if (timeOffset != null)
			writer.writeAttribute("timeOffset",timeOffset);

		// The text follows every attribute because attributes must all be written before element
		// content starts.
		writer.writeString(childText);
		writer.writeEndElement();
	}

	public final String getXmlId()
	{
		return xmlId;
	}

	public final void setXmlId(String value)
	{
		xmlId = value;
	}

	public final int getTraceType()
	{
		return traceType;
	}

	/**
	 * Takes a PenState index; penDown is not written out.
	 */
	public final void setTraceType(int value)
	{
		traceType = value;
	}

	public final int getContinuation()
	{
		return continuation;
	}

	public final void setContinuation(int value)
	{
		continuation = value;
	}

	public final String getPriorRef()
	{
		return priorRef;
	}

	public final void setPriorRef(String value)
	{
		priorRef = value;
	}

	public final String getContextRef()
	{
		return contextRef;
	}

	public final void setContextRef(String value)
	{
		contextRef = value;
	}

	public final String getBrushRef()
	{
		return brushRef;
	}

	public final void setBrushRef(String value)
	{
		brushRef = value;
	}

	public final String getDuration()
	{
		return duration;
	}

	public final void setDuration(String value)
	{
		duration = value;
	}

	public final String getTimeOffset()
	{
		return timeOffset;
	}

	public final void setTimeOffset(String value)
	{
		timeOffset = value;
	}

	public final String getChildText()
	{
		return childText;
	}

	public final void setChildText(String value)
	{
		childText = value;
	}

	private static final NameIndex attributeNames = new NameIndex(
		"xml:id",
		"traceType",
		"continuation",
		"priorRef",
		"contextRef",
		"brushRef",
		"duration",
		"timeOffset");
}
