/*
 * Holds a signature property container: an optional Id attribute and an ordered list of
 * SignatureProperty children, each a SignatureInfoElement. The list is created before parsing so
 * the child handler can append to it. Callers can also grow the list through addSignatureProperty,
 * and writeElement writes Id when it is set and then every entry in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Represents the signature property container.
 */
public class SignatureProperties extends ElementBase
{
	private String id;

	private ItemList<SignatureInfoElement> signatureProperties;

	/**
	 * Index 0 is looked up as an attribute name and index 1 as a child element name.
	 */
	private static final NameIndex SIGNATURE_ATTRIBUTES =
			new NameIndex("Id", "SignatureProperty");

	public SignatureProperties(final XmlReader reader)
	{
		initSignatureProperties();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String attributeValue)
			{
				switch (SIGNATURE_ATTRIBUTES.indexOf(localName))
				{
					case 0:
						SignatureProperties.this.id = attributeValue;

						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Each SignatureProperty child becomes a new entry appended after those already
				// read, so document order is kept.
				switch (SIGNATURE_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 1:
						SignatureInfoElement signatureProperty = new SignatureInfoElement(reader);
						SignatureProperties.this.signatureProperties.addItem(signatureProperty);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public SignatureProperties()
	{
		initSignatureProperties();
	}

	private void initSignatureProperties()
	{
		signatureProperties = new ItemList<SignatureInfoElement>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (id != null)
		{
			writer.writeAttribute("Id", id);
		}

		Iterator signatureInfoElementIterator = signatureProperties.iterator();
		try
		{
			while (signatureInfoElementIterator.hasNext())
			{
				SignatureInfoElement signatureInfoElement = (SignatureInfoElement)signatureInfoElementIterator.next();
				// Children are written with an empty prefix and the fixed local name
				// SignatureProperty, whatever prefix was given for the container.
				signatureInfoElement.writeElement("", writer, "SignatureProperty");
			}
		}
		finally
		{
			// Disposal sits in finally so the iterator is released even when writing an entry
			// fails, but only when the iterator implements Disposable.
			if (TypeChecks.isInstance(signatureInfoElementIterator, Disposable.class))
			{
				((Disposable)signatureInfoElementIterator).dispose();
			}

		}

		writer.writeEndElement();
	}

	/**
	 * Adds a new signature property.
	 */
	public final SignatureInfoElement addSignatureProperty()
	{
		// The new element starts empty and is returned so the caller can fill it in; it is written
		// after every entry added before it.
		SignatureInfoElement signatureProperty = new SignatureInfoElement();
		signatureProperties.addItem(signatureProperty);
		return signatureProperty;
	}

	/**
	 * Gets the signature properties.
	 */
	public final SignatureInfoElement[] getSignatureProperties()
	{
		return signatureProperties.toArray(new SignatureInfoElement[0]);
	}
}
