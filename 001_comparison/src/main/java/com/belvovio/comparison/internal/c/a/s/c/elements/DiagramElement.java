/*
 * Holds an id and a build step parsed from attributes, skips any child elements, and writes each
 * attribute only when it differs from its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.ValueConversions;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class DiagramElement extends OdfElementBase
{
	private Identifier identifier;
	private byte buildStep;

	public static final Identifier DEFAULT_ID = Identifier.EMPTY.copy();
	public static final byte DEFAULT_BUILD_STEP = SpBgEnum.parse("sp"); //$NON-NLS-1$

	private static final NameIndex NAMES = new NameIndex("id", //$NON-NLS-1$
		"bldStep"); //$NON-NLS-1$

	public DiagramElement(final XmlReader reader)
	{
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						identifier = new Identifier(value);
						return true;
					case 1:
						buildStep = SpBgEnum.parse(value);
						return true;
				}
				return false;
			}
		});

		skipChildren(reader);
	}

	public DiagramElement()
	{
		initFields();
	}

	private void initFields()
	{
		// Copying DEFAULT_ID into a fresh Identifier gives each instance its own object instead of
		// sharing the static constant.
		identifier = new Identifier();
		DEFAULT_ID.copyTo(identifier);
		buildStep = DEFAULT_BUILD_STEP;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// The id is written wrapped in braces, as {value}, and only when it differs from
		// DEFAULT_ID, so an instance that keeps the default id produces no id attribute.
		if (Identifier.notEquals(identifier, DEFAULT_ID))
		{
			writer.writeAttribute("id", //$NON-NLS-1$
				StringUtil.concatAll("{", //$NON-NLS-1$
					StringUtil.format(ValueConversions.convert(identifier.copy())), "}")); //$NON-NLS-1$
		}
		// A build step equal to DEFAULT_BUILD_STEP is omitted; any other value is turned back into
		// its name by SpBgEnum.format.
		if (buildStep != DEFAULT_BUILD_STEP)
		{
			writer.writeAttribute("bldStep", //$NON-NLS-1$
				SpBgEnum.format(buildStep));
		}
		writer.writeEndElement();
	}
}
