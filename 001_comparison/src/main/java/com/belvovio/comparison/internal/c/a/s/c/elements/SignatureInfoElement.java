/*
 * Reads and writes a signature info element with Id and Target attributes and optional
 * SignatureTime and SignatureInfoV1 children. The reading constructor fills the fields from the
 * reader. The no-argument constructor leaves every field null, so the caller sets Target and uses
 * the add methods to build the children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class SignatureInfoElement extends OdfElementBase
{
	private String id;

	private String target;

	private DigitalSignatureInfo signatureTime;

	private SignatureSetup signatureInfo;

	/**
	 * Attribute names hold slots 0 and 1 and child names hold slots 2 and 3 of this shared index;
	 * the case labels in both handlers depend on that order.
	 */
	private static final NameIndex childNames = new NameIndex("Id", "Target", "SignatureTime", "SignatureInfoV1");

	public SignatureInfoElement(final XmlReader reader)
	{
		this.parseAttributes(reader, new AttributeValueHandler() { @Override
		public boolean handleAttribute(final String name, final String value) { switch (SignatureInfoElement.childNames.indexOf(name)) { case 0:
			id = value;
			return true;
		case 1:
			target = value;
			return true;
		default:
			return false;
	} } });
		// A repeated child overwrites the earlier one, so the last occurrence is kept.
		this.parseChildren(reader, new ElementHandler() { @Override
		public boolean handleElement(final XmlReader element) { switch (SignatureInfoElement.childNames.indexOf(reader.getCurrentName())) { case 2:
			signatureTime = new DigitalSignatureInfo(reader);
			break;
		case 3:
			signatureInfo = new SignatureSetup(reader);
			break;
		default:
			return false;
	} return true; } });
	}

	public SignatureInfoElement()
	{
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Id is optional and left out when null. Target below has no such check, so Target should
		// be set before writing.
		if (this.id != null)
		{
			writer.writeAttribute("Id", this.id);
		}

		writer.writeAttribute("Target", this.target);

		if (this.signatureTime != null)
		{
			// Children get an empty prefix, whatever prefix was passed for the outer element.
			this.signatureTime.writeElement("", writer, "SignatureTime");
		}

		if (this.signatureInfo != null)
		{
			this.signatureInfo.writeElement("", writer, "SignatureInfoV1");
		}

		writer.writeEndElement();
	}

	/**
	 * Creates the child only once; a second call throws DuplicateElementException instead of
	 * replacing it, and addSignatureInfo follows the same rule.
	 */
	public final DigitalSignatureInfo addSignatureTime()
	{
		if (this.signatureTime != null)
		{
			throw new DuplicateElementException("Only one <signatureTime> element can be added.");
		}

		this.signatureTime = new DigitalSignatureInfo();
		return this.signatureTime;
	}

	public final SignatureSetup addSignatureInfo()
	{
		if (this.signatureInfo != null)
		{
			throw new DuplicateElementException("Only one <signatureInfoV1> element can be added.");
		}

		this.signatureInfo = new SignatureSetup();
		return this.signatureInfo;
	}

	///	<summary>
	///	Gets or sets an optional identification for the element.
	///	</summary>
	public final String getId()
	{
		return this.id;
	}

	public final void setId(final String s)
	{
		this.id = s;
	}

	public final void setTarget(final String s)
	{
		this.target = s;
	}

	public final DigitalSignatureInfo getSignatureTime()
	{
		return this.signatureTime;
	}

	public final SignatureSetup getSignatureInfo()
	{
		return this.signatureInfo;
	}
}
