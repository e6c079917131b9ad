/*
 * Reads a media element's volume, mute, slide count and show-when-stopped settings plus its cTn
 * and tgtEl children, and writes them back, leaving out each attribute that equals its default
 * from initDefaults. writeElement writes both children unconditionally, so both must be non-null.
 * The no-argument constructor creates empty ones, while the reader constructor sets each only when
 * its child element appears.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class MediaElement extends OdfElementBase
{
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"vol",
		"mute",
		"numSld",
		"showWhenStopped",
		"cTn",
		"tgtEl");

	private float volume;
	private boolean mute;
	private long numSlide;
	private boolean showWhenStopped;
	private TimeNode commonTimeNode;
	private AnimationTarget targetElement;

	public MediaElement(XmlReader reader)
	{
		this.initDefaults();
		this.parseAttributes(
			reader,
			new AttributeValueHandler()
			{

				@Override
				public boolean handleAttribute(String name, String value)
				{

				switch (ATTRIBUTE_NAMES.indexOf(name))
				{

				case 0:
					// Accepts either a percent or thousandths: "50%" and "50000" both give 50. An
					// empty value makes charAt throw StringIndexOutOfBoundsException.
					MediaElement.this.volume = value.charAt(value.length() - 1) == '%' ? (float) ValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : ValueConverter.parseFloat(value) / 1000f;
					return true;

				case 1:
					MediaElement.this.mute = ValueConverter.parseBoolean(value);
					return true;

				case 2:
					MediaElement.this.numSlide = parseUnsignedLong(value);
					return true;

				case 3:
					MediaElement.this.showWhenStopped = ValueConverter.parseBoolean(value);
					return true;

				default:
					return false;
				}
			}
		});

		this.parseChildren(
			reader,
			new ElementHandler()
			{

				@Override
				public boolean handleElement(XmlReader child)
				{

				// Local name only; a repeated child replaces the one read earlier.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{

				case 4:
					MediaElement.this.commonTimeNode = new TimeNode(reader);
					break;

				case 5:
					MediaElement.this.targetElement = new AnimationTarget(reader);
					break;

				default:
					return false;
				}

				return true;
				}
		});
	}

	public MediaElement()
	{
		this.initDefaults();
		this.commonTimeNode = new TimeNode();
		this.targetElement = new AnimationTarget();
	}

	private void initDefaults()
	{
		this.volume = 50f;
		this.mute = false;
		this.numSlide = 1;
		this.showWhenStopped = true;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// writer.percentMode picks the form, so volume 75.5 is written either as "75.5%" or as
		// 75500.
		if (this.volume != 50f)
		{
			if (writer.percentMode)
			{
				writer.writeAttribute("vol", StringUtil.concat(ValueConverter.formatFloat(this.volume), "%"));
			}
			else
			{
				writer.writeAttribute("vol", ValueConverter.formatInt(TypeChecks.convertToType(MathUtil.roundFloat(this.volume * 1000f), 14)));
			}
		}

		// Mute, default false, is written only when true, as "1"; showWhenStopped, default true,
		// only when false, as "0".
		if (this.mute)
		{
			writer.writeAttribute("mute", this.mute ? "1" : "0");
		}

		// Only the low 32 bits are compared with 1, so for example 0x100000001 counts as the
		// default and is not written.
		if ((this.numSlide & 0xFFFFFFFFL) != 1)
		{
			writer.writeAttribute("numSld", ValueConverter.formatLong(this.numSlide));
		}

		if (!this.showWhenStopped)
		{
			writer.writeAttribute("showWhenStopped", this.showWhenStopped ? "1" : "0");
		}

		// Both children use prefix "p" and are written after all attributes.
		this.commonTimeNode.writeElement("p", writer, "cTn");
		this.targetElement.writeElement("p", writer, "tgtEl");
		writer.writeEndElement();
	}

    public final float getVolume()
	{
		return this.volume;
	}

	public final void setVolume(float value)
	{
		this.volume = value;
	}

	public final boolean isMute()
	{
		return this.mute;
	}

	public final void setMute(boolean value)
	{
		this.mute = value;
	}

	public final long getNumSlide()
	{
		return this.numSlide;
	}

	public final void setNumSlide(long value)
	{
		this.numSlide = value;
	}

	public final boolean isShowWhenStopped()
	{
		return this.showWhenStopped;
	}

	public final void setShowWhenStopped(boolean value)
	{
		this.showWhenStopped = value;
	}

	public final TimeNode getCommonTimeNode()
	{
		return this.commonTimeNode;
	}

	public final AnimationTarget getTargetElement()
	{
		return this.targetElement;
	}
}
