/*
 * Models an animation set element with string by, from and to values, calculation mode and value
 * type codes, an optional bounce-end value, and cBhvr and tavLst children. Both constructors first
 * call resetDefaults so that absent attributes carry sentinels. The reader constructor then fills
 * fields from attributes and children through one shared NameIndex. writeElement emits only the
 * attributes whose fields differ from those sentinels, followed by the children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.shared.office.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.shared.office.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.shared.office.system.array.xml.XmlReader;

public class SetBehavior extends OdfElementBase
{
	private String by;
	private String from;
	private String to;
	private byte calcMode;
	private byte valueType;
	private float bounceEnd;
	private AnimationBehavior2 cBhvr;
	private TabStopList2 tavLst;

	/**
	 * Indices 0 to 5 are attribute names and 6 to 7 are child local names; the attribute handler
	 * only accepts the first group and the child handler only the second.
	 */
	private static final NameIndex attributeNames = new NameIndex("by", "from", "to", "calcmode", "valueType",
		"p14:bounceEnd", "cBhvr", "tavLst");

	public SetBehavior(final XmlReader reader)
	{
		resetDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (attributeNames.indexOf(name))
				{
					case 0:
						by = value;
						return true;
					case 1:
						from = value;
						return true;
					case 2:
						to = value;
						return true;
					case 3:
						calcMode = InterpolationType.parseInterpolation(value);
						return true;
					case 4:
						valueType = ValueType.parseValueType(value);
						return true;
					case 5:
						// Either a percentage with a trailing '%' or a value in thousandths
						if (value.charAt(value.length() - 1) == '%')
						{
							// For example, "50%" is stored as 50.0.
							bounceEnd = (float)ValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1));
						}
						else
						{
							// For example, "50000" becomes 50000 / 1000.0 = 50.0, so both input
							// forms share one scale.
							bounceEnd = ValueConverter.parseInt(value) / 1000.0f;
						}
						return true;
				}
				return false;
	}
	});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// A repeated cBhvr or tavLst child replaces the earlier one; any other child is
				// refused.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 6:
						cBhvr = new AnimationBehavior2(reader);
						break;
					case 7:
						tavLst = new TabStopList2(reader);
						break;
					default: return false;
				}
				return true;
			}
		});
	}

	/**
	 * cBhvr is created here so that new elements write it; the reader constructor sets it only
	 * when that child is present.
	 */
	public SetBehavior()
	{
		resetDefaults();
		cBhvr = new AnimationBehavior2();
	}

	/**
	 * The -1 codes and NaN mark attributes as absent, and writeElement relies on these exact
	 * values to decide what to omit, so setting calcMode or valueType back to -1 drops that
	 * attribute.
	 */
	private void resetDefaults()
	{
		calcMode = (byte)-1;
		valueType = (byte)-1;
		bounceEnd = Float.NaN;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// The start element is written with a null namespace URI, so only the given prefix and
		// local name identify it.
		writer.writeStartElement(prefix, localName, null);

		if (by != null)
		{
			writer.writeAttributeString("by", by);
		}
		if (from != null)
		{
			writer.writeAttributeString("from", from);
		}
		if (to != null)
		{
			writer.writeAttributeString("to", to);
		}
		if (calcMode != (byte)-1)
		{
			writer.writeAttributeString("calcmode", InterpolationType.formatInterpolation(calcMode));
		}
		if (valueType != (byte)-1)
		{
			writer.writeAttributeString("valueType", ValueType.valueTypeName(valueType));
		}
		if (!FloatHelper.isNaN(bounceEnd))
		{
			// The writer's usePercentFormat flag picks the output form; the else branch undoes the
			// thousandths scaling, so 50.0 is written as round(50.0 * 1000) = 50000.
			if (writer.usePercentFormat)
			{
				writer.writeAttributeString("p14:bounceEnd", StringUtil.concat(ValueConverter.formatFloat(bounceEnd), "%"));
			}
			else
			{
				writer.writeAttributeString(
					"p14:bounceEnd",
					ValueConverter.format(TypeChecks.cast(MathUtil.round(bounceEnd * 1000.0f), 14)));
			}
		}
		// Written with the "p" prefix, and before tavLst.
		if (cBhvr != null)
		{
			cBhvr.writeElement("p", writer, "cBhvr");
		}
		if (tavLst != null)
		{
			tavLst.writeElement("p", writer, "tavLst");
		}

		writer.writeEndElement();
	}

	/**
	 * Throws when a tavLst already exists, including one parsed from the reader.
	 */
	public final TabStopList2 addTavLst()
	{
		if (tavLst != null)
		{
			throw new InvalidOperationException("Only one <tavLst> element can be added.");
		}
		tavLst = new TabStopList2();
		return tavLst;
	}

	public final String getBy()
	{
		return by;
	}

	public final void setBy(String value)
	{
		by = value;
	}

	public final String getFrom()
	{
		return from;
	}

	public final void setFrom(String value)
	{
		from = value;
	}

	public final String getTo()
	{
		return to;
	}

	public final void setTo(String value)
	{
		to = value;
	}

	public final byte getCalcMode()
	{
		return calcMode;
	}

	public final void setCalcMode(byte value)
	{
		calcMode = value;
	}

	public final byte getValueType()
	{
		return valueType;
	}

	public final void setValueType(byte value)
	{
		valueType = value;
	}

	public final AnimationBehavior2 getCBhvr()
	{
		return cBhvr;
	}

	public final TabStopList2 getTavLst()
	{
		return tavLst;
	}
}
